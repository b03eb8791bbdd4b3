package com.crm.hds1.loopme.directorio.dialogs;

import com.crm.hds1.loopme.expedientes.dialogs.DialogoResolveViewer;

/**
 * Visor de los atributos de un contacto en la pagina /resolve/ del servidor. Necesita los argumentos
 * "idCto", "idOrg" e "idUsr".
 */
public class DialogoResolveSkyCatViewer extends DialogoResolveViewer {

    @Override
    protected String getConsultaVisor() {
        return "task=skycatviewer&perm=view&cto=" + getArguments().getInt("idCto") + "&idOrg=" + getArguments().getInt("idOrg")
                + "&idUser=" + getArguments().getInt("idUsr");
    }
}

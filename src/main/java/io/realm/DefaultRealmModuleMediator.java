/*
 * Lists each model class that belongs to the app's default Realm module in one fixed, read-only
 * list, ordered alphabetically by simple name.
 */
package io.realm;

import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;
import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;
import com.crm.hds1.loopme.models.MiembrosModel;
import com.crm.hds1.loopme.models.ModulosAppsModel;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.models.TareaModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The model classes of the app's default Realm module; each has its proxy, io.realm.<Model>RealmProxy.
 */
class DefaultRealmModuleMediator {

    /**
     * Fourteen classes in all. The list is unmodifiable, so any attempt to add or remove entries
     * throws UnsupportedOperationException.
     */
    static final List<Class<? extends RealmObject>> MODEL_CLASSES = Collections.unmodifiableList(Arrays.<Class<? extends RealmObject>>asList(
            CategoriaModel.class, CategoriasDocModel.class, DirectorioModel.class, DocumentoModel.class,
            ExpedienteModel.class, GrupoModel.class, HistorialModel.class, InfoPendienteModel.class,
            MiembrosModel.class, ModulosAppsModel.class, PiezaDocumentalModel.class, TareaModel.class,
            UsuarioModel.class, VentasModel.class));
}

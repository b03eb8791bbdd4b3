/*
 * Looks up the InfoPendienteModel whose "id" equals the "idTarea" argument and shows its first
 * requester, a DirectorioModel. The view displays name, company, email, main phone and mobile.
 * Tapping the email hands it to Utils.mostrarEmailIntent, and tapping either number hands it to
 * Utils.mostrarCallIntent with a different type value for each. When the pending task or its
 * requester is not stored, the layout is returned with only the toolbar working.
 */
package com.crm.hds1.loopme.directorio.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Ficha de solo lectura del remitente de un pendiente (argumento "idTarea"): su telefono y correo
 * abren el marcador y el correo.
 */
public class DialogoFichaContacto extends DialogFragment {

    /**
     * Reference to this fragment for the toolbar listener, where this means the listener.
     */
    private DialogoFichaContacto dialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ficha_contacto_dialog, container, false);
        dialogFragment = this;

        Toolbar toolbar = v.findViewById(R.id.toolbarDialogFichaContacto);
        toolbar.setTitle(getResources().getString(R.string.remitente));
        // Only action_close acts, but every item click is consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_close) {
                    Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                }
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_dialog);

        // A Realm instance is opened with the schema version from resources each time the view is
        // built.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(getActivity().getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        // findFirst returns null when no pending task with that id is stored, for example when
        // getInt gives 0 for a missing argument.
        InfoPendienteModel infoPendienteModel = realm.where(InfoPendienteModel.class).equalTo("id", getArguments().getInt("idTarea")).findFirst();
        // El remitente solo se guarda al consultar el detalle del pendiente.
        if (infoPendienteModel == null || infoPendienteModel.getSolicitanteModel().size() == 0) {
            // The fields stay at their layout defaults, while the close action still works.
            return v;
        }
        // Only the first requester is shown, even if the list holds more.
        final DirectorioModel remitente = infoPendienteModel.getSolicitanteModel().get(0);

        ((TextView) v.findViewById(R.id.textView_nombre_directorio)).setText(remitente.getNombreCto());
        ((TextView) v.findViewById(R.id.textView_empresa_directorio)).setText(remitente.getEmpresa());

        // Each value is captured in a final local so its click listener uses the value read here.
        final String email = remitente.getEmail();
        TextView textViewEmail = v.findViewById(R.id.textView_email_directorio);
        textViewEmail.setText(email);
        textViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.mostrarEmailIntent(email, getActivity());
            }
        });

        final String telPrincipal = remitente.getTelPrincipal();
        TextView textViewTelefono = v.findViewById(R.id.textView_principal_directorio);
        textViewTelefono.setText(telPrincipal);
        textViewTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 is passed for the main phone and type 2 for the mobile below.
                Utils.mostrarCallIntent(telPrincipal, 1, getActivity());
            }
        });

        final String celular = remitente.getCelular();
        TextView textViewCelular = v.findViewById(R.id.textView_movil_directorio);
        textViewCelular.setText(celular);
        textViewCelular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.mostrarCallIntent(celular, 2, getActivity());
            }
        });

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window title is hidden because the toolbar shows it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}

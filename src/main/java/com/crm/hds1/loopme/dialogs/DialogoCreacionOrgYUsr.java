/*
 * Collects a new user's name, phone, email, identifier, password (twice) and an optional promo
 * code, checks them, and sends a pre-registration request to a SOAP service. The toolbar's save
 * item runs five checks, marks each failing field with an error, and starts
 * AsyncCallWSCreacionUsrOrg only when all five pass. That task's background step builds and sends
 * the request and stores the reply in resultadoCreacionUsrOrg. onPostExecute reads the reply on
 * the main thread and, on success, passes the returned organisation, user and password to the
 * hosting InicioSesion activity to sign in. Focusing the identifier field fills it from the name.
 */
package com.crm.hds1.loopme.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.InicioSesion;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DialogoCreacionOrgYUsr extends DialogFragment {
    private EditText editTextNombreApellido, editTextEmail, editTextTelefono, editTextIdentificador, editTextContra1, editTextContra2, editTextCodPromo;
    /**
     * Written by the background request and read in onPostExecute after doInBackground returns. It
     * stays unassigned if the call throws first.
     */
    private SoapObject resultadoCreacionUsrOrg;
    private DialogFragment dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dialogFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.creacion_usr_org_dialog, container, false);

        //Obtenemos cada una de los EditText que contienen la información sobre el nuevo usuario que se creará.
        editTextNombreApellido = (EditText) rootView.findViewById(R.id.editTextNombreApe);
        editTextTelefono = (EditText) rootView.findViewById(R.id.editTextTelPr);
        editTextEmail = (EditText) rootView.findViewById(R.id.editTextEmail);
        editTextIdentificador = (EditText) rootView.findViewById(R.id.editTextIdentificador);
        editTextContra1 = (EditText) rootView.findViewById(R.id.editTextContra1);
        editTextContra2 = (EditText) rootView.findViewById(R.id.editTextContra2);
        editTextCodPromo = (EditText) rootView.findViewById(R.id.editTextCodPromo);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbarDialogCreacionUsrOrg);
        toolbar.setTitle(getResources().getString(R.string.probarAmbiente));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Counts passed checks. All five checks always run, so every bad field shows its
                // error at once, and the request starts only when the count reaches 5.
                int comprobador = 0;
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                switch (item.getItemId()) {
                    case R.id.action_save:
                        //Comprobamos que ambas contraseñas coinciden.
                        if (editTextContra1.getText().toString().equals(editTextContra2.getText().toString())) {
                            comprobador++;
                        } else {
                            editTextContra2.setError(getResources().getString(R.string.confirmacion_incorrecta));
                        }
                        //Comprobamos que no exista campo vacío en contraseña.
                        if (!TextUtils.isEmpty(editTextContra1.getText().toString())) {
                            comprobador++;
                        } else {
                            editTextContra1.setError(getResources().getString(R.string.campo_vacio));
                        }
                        //Comprobamos que no exista campo vacío en contraseña.
                        if (!TextUtils.isEmpty(editTextContra2.getText().toString())) {
                            comprobador++;
                        } else {
                            editTextContra2.setError(getResources().getString(R.string.campo_vacio));
                        }
                        //Comprobamos que el email sea válido

                        if (!TextUtils.isEmpty(editTextEmail.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(editTextEmail.getText().toString()).matches()) {
                            comprobador++;
                        } else {
                            editTextEmail.setError(getResources().getString(R.string.email_incorrecto));
                        }
                        //Comprobamos que exista identificador
                        if (!TextUtils.isEmpty(editTextIdentificador.getText().toString())) {
                            comprobador++;
                        } else {
                            editTextIdentificador.setError(getResources().getString(R.string.campo_vacio));
                        }

                        // The keyboard is hidden whether or not validation passed, so the field
                        // errors stay visible.
                        if (imm != null)
                            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        if (comprobador == 5) {
                            new AsyncCallWSCreacionUsrOrg().execute();
                        }
                        return true;
                    case R.id.action_close:
                        // Closing goes through Utils.closeDialogAnimator with this fragment rather
                        // than calling dismiss directly.
                        Utils.closeDialogAnimator(rootView, dialogFragment, getContext());
                        return true;
                }
                return true;
            }
        });
        // The menu is inflated straight into the toolbar, so the click listener above receives its
        // items.
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);
        //Al enfocar el identificador, lo generamos a partir del nombre y apellido.
        editTextIdentificador.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A suggestion is made only when the name is non-empty and contains a space.
                    // Otherwise the name field is flagged.
                    if (!editTextNombreApellido.getText().toString().equals("") && editTextNombreApellido.getText().toString().contains(" ")) {
                        String nombre_org = editTextNombreApellido.getText().toString();
                        // The suggestion is the lowercased first character plus the second
                        // space-separated word as typed. For example, "Ana Ruiz" splits into
                        // ["Ana","Ruiz"] and gives "aRuiz". It replaces whatever the identifier
                        // held.
                        String letra = nombre_org.substring(0, 1).toLowerCase();
                        String[] apellido = nombre_org.split(" ");
                        if (apellido.length > 1) {

                            editTextIdentificador.setText(letra + apellido[1]);
                        } else {
                            // Reached when split drops trailing empty pieces. For example, "Ana "
                            // splits to ["Ana"] and gives just "a".
                            editTextIdentificador.setText(letra);
                        }

                    } else {
                        editTextNombreApellido.setError(getString(R.string.error_full_name));
                    }
                }
            }
        });

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Drops the window title bar, leaving the layout's own toolbar as the only header.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home dismisses the dialog and then still falls through to the default handling.
            case android.R.id.home:
                dismiss();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the AsyncTask worker thread. It builds a preRegOrganizacion request whose positional
     * arguments are, in order: name, email, identifier, first password, phone, the PerfilUsr
     * string resource, device country, device language, the constant 1 and the promo code. It
     * sends the request and stores the reply. Exceptions are printed and leave the result field
     * unassigned.
     */
    private void realizarPeticionCreacionContacto() {
        try {
            String METHOD_NAME = "preRegOrganizacion";
            String NAMESPACE = "http://ws.access.webservice.model.hdsolve.hdsoluciones.com/";
            String SOAP_ACTION = "com.hdsoluciones.hdsolve.model.webservice.access.ws.PreRegOrganizacion";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo pInfo = new PropertyInfo();
            pInfo.setName("arg0");
            pInfo.setValue(editTextNombreApellido.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg1");
            pInfo.setValue(editTextEmail.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg2");
            pInfo.setValue(editTextIdentificador.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg3");
            pInfo.setValue(editTextContra1.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg4");
            pInfo.setValue(editTextTelefono.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg5");
            pInfo.setValue(getString(R.string.PerfilUsr));
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg6");
            // Country and language come from the device's default locale. For example, a Spanish
            // (Mexico) locale sends "MX" here and "es" in arg7.
            pInfo.setValue(Locale.getDefault().getCountry());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg7");
            pInfo.setValue(Locale.getDefault().getLanguage());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg8");
            pInfo.setValue(1);
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg9");
            pInfo.setValue(editTextCodPromo.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            SharedPreferences preferences = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);

            // Uses the saved "ip" preference, or the first entry of string_array_ambientes when
            // none is saved, with the "usersServices" name.
            resultadoCreacionUsrOrg = Utils.httpTransportCall(preferences.getString("ip", getResources().getStringArray(R.array.string_array_ambientes)[0]), SOAP_ACTION, envelope, "INFO", "usersServices", getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class AsyncCallWSCreacionUsrOrg extends AsyncTask<Void, Void, Void> {
        /**
         * Created and shown in onPreExecute, and dismissed at the end of onPostExecute.
         */
        ProgressDialog dialogProgressCrearOrgUser;

        @Override
        protected void onPreExecute() {
            dialogProgressCrearOrgUser = new ProgressDialog(getContext());
            dialogProgressCrearOrgUser.setMessage(getString(R.string.creando_acceso));
            dialogProgressCrearOrgUser.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            realizarPeticionCreacionContacto();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            try {
                if (resultadoCreacionUsrOrg != null) {
                    // Property 0 of the reply is a JSON text. A missing key throws JSONException,
                    // which is only logged.
                    JSONObject jObject = new JSONObject(resultadoCreacionUsrOrg.getProperty(0).toString());

                    if (jObject.getString("ok").equals("true")) {
                        String org = jObject.getString("org");
                        String user = jObject.getString("user");
                        String pass = jObject.getString("pass");
                        // The host activity must be InicioSesion: the next line casts to it to
                        // start a session with the org, user and pass the server returned.
                        Utils.generarMensaje(getActivity(), getString(R.string.bienvenida), Toast.LENGTH_SHORT);
                        ((InicioSesion) getActivity()).iniciarSesionTestItFree(org, user, pass);
                        dismiss();
                    } else {
                        // On failure, the server's msg text is shown and the form stays open for
                        // correction.
                        Toast.makeText(getContext(), jObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on the success, failure and JSON-error paths alike, so the progress dialog
            // is closed on all three.
            if (dialogProgressCrearOrgUser.isShowing())
                dialogProgressCrearOrgUser.dismiss();

        }
    }
}

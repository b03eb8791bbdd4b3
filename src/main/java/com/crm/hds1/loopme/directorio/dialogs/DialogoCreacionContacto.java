/*
 * Registers a new directory contact through a form for name, phones, email, address, company and
 * division, whose Save action hands every field, the chosen ids and any images to
 * CrearContactoTask. On creation it reads the organisation id from shared preferences and the user
 * id from the arguments. It then starts two background SOAP lookups whose onPostExecute fills the
 * parallel company lists and binds the company autocomplete. Picking a company resets the division
 * and starts a third lookup that fills the division lists. The argument typeAction selects an
 * optional prefill: 2 opens a picker over the phone's contacts once READ_CONTACTS is granted, and
 * 3 copies scanned-document fields from the arguments. The id and name fields are shared by the
 * list callbacks and the save handler, so Save sends whatever the last selection left there.
 */
package com.crm.hds1.loopme.directorio.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.task.CrearContactoTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Argument keys read: idUsuario and typeAction always, and for typeAction 3 also nombre, pais, cp,
 * colonia, municipio, estado, calleNumero, frontImgPath, backImgUri and portraitImgPath.
 */
public class DialogoCreacionContacto extends DialogFragment {

    private EditText editTextPais;
    private EditText editTextEstado;
    private EditText editTextMunicipio;
    private EditText editTextColonia;
    private EditText editTextCalle;
    private EditText editTextCP;
    private EditText editTextNombreApellido;
    private EditText editTextTelefono;
    private EditText editTextMovil;
    private EditText editTextFax;
    private EditText editTextEmail;

    /**
     * Chosen division id. It is 0 until a division is picked and goes back to 0 whenever a new
     * company is picked, so a division that is only typed is saved with id 0.
     */
    private int idDiv_t16c1;
    /**
     * Chosen company id. It stays 0 until an item is picked from the company list, and is also the
     * arg1 of the division lookup.
     */
    private int idEmp_t8c1;
    /**
     * User id from the argument idUsuario, with 0 when absent, forwarded unchanged to
     * CrearContactoTask.
     */
    private int idUser_t3c1;
    /**
     * Organisation id from the preference idOrg, with 0 when absent. It is sent in all three SOAP
     * requests and passed to the type-of-organisation dialog.
     */
    private int idOrg_t1c1;
    /**
     * Parallel to listaEmpresas: index i of one list holds the id of the company named at index i
     * of the other. Both are always rebuilt together in onPostExecute.
     */
    private ArrayList<Integer> listaEmpresasId;
    private ArrayList<String> listaEmpresas;
    /**
     * Raw SOAP replies, written on the background thread and read later in onPostExecute. A reply
     * stays null when its call throws before assignment.
     */
    private SoapObject resultadoConsultaEmpresas, resultadoConsultaFeatures;
    /**
     * Parallel division lists, with the same index pairing as the company lists, rebuilt on every
     * division lookup.
     */
    private ArrayList<Integer> listaDivisionesId;
    private ArrayList<String> listaDivisiones;
    SoapObject resultadoConsultaDivisiones;
    /**
     * Holds this fragment so the anonymous listeners, where this would mean the listener, can pass
     * it to Utils and CrearContactoTask.
     */
    private DialogoCreacionContacto dialogFragment;
    private AutoCompleteTextView autoTextViewEmpresa;
    private AutoCompleteTextView autoTextViewDivision;
    /**
     * Camera thumbnail from onActivityResult. It is null until a photo is taken and is sent on
     * Save either way.
     */
    private Bitmap photoCto;
    private ImageView imageViewFoto;
    /**
     * Request code used to match the camera result in onActivityResult.
     */
    private final int CAMERA_REQUEST = 1888;
    private ProgressBar progressBar;
    /**
     * These three are set only by the typeAction 3 prefill and otherwise stay null when forwarded
     * on Save.
     */
    private String strPathFrontImg;
    private byte[] strUriBackImg;
    /**
     * Names sent on Save. A list pick sets them, and if none has happened the Save handler fills
     * them from the autocomplete's typed text.
     */
    private String strDiv;
    private String strEmp;
    private String strPortraitImgPath;
    /**
     * Request codes that onRequestPermissionsResult uses to tell the contacts grant from the
     * camera grant.
     */
    private final int REQUEST_PERMISSION_READ_CONTACTS = 1;
    private final int REQUEST_PERMISSION_CAMERA = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks for the fragment; the toolbar's own menu is wired
        // separately in crearMenu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogFragment = this;
        // The same PENDIENTESPREFERENCES file also supplies the server ip that each SOAP lookup
        // reads.
        SharedPreferences preferencesPendientes = getActivity().getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg_t1c1 = preferencesPendientes.getInt("idOrg", 0);
        idUser_t3c1 = getArguments().getInt("idUsuario", 0);
        View layout = inflater.inflate(R.layout.creacion_contacto_dialog, container, false);
        // Start empty so the autocompletes have lists before any lookup returns; the tasks later
        // replace them with new instances.
        listaEmpresas = new ArrayList<>();
        listaDivisiones = new ArrayList<>();
        progressBar = layout.findViewById(R.id.progressBar_crear_contacto);
        editTextNombreApellido = layout.findViewById(R.id.editTextNombreApe);
        editTextTelefono = layout.findViewById(R.id.editTextTelPr);
        editTextMovil = layout.findViewById(R.id.editTextTelMovil);
        editTextFax = layout.findViewById(R.id.editTextTelFax);
        editTextEmail = layout.findViewById(R.id.editTextEmail);
        editTextPais = layout.findViewById(R.id.editTextPais);
        editTextEstado = layout.findViewById(R.id.editTextEstado);
        editTextMunicipio = layout.findViewById(R.id.editTextMunicipio);
        editTextColonia = layout.findViewById(R.id.editTextColonia);
        editTextCalle = layout.findViewById(R.id.editTextCalle);
        editTextCP = layout.findViewById(R.id.editTextCP);
        autoTextViewEmpresa = layout.findViewById(R.id.autoTextView_empresa);
        autoTextViewDivision = layout.findViewById(R.id.autoTextView_division);
        imageViewFoto = layout.findViewById(R.id.imageViewCTO);
        imageViewFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tomarFotoPeticionPermiso();
            }
        });

        ImageView agregar = layout.findViewById(R.id.imageView_agregarOrg);
        agregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoCreacionTipoOrg();
            }
        });
        crearMenu(layout);
        // execute() runs on AsyncTask's serial executor, so the company call finishes before the
        // features call starts. Both tasks rebuild the company lists and rebind the company
        // picker, so the one that posts last decides what the list shows.
        AsyncCallWSConsultaEmpresas task = new AsyncCallWSConsultaEmpresas();
        task.execute();
        AsyncCallWSConsultaFeatures task2 = new AsyncCallWSConsultaFeatures();
        task2.execute();
        if (getArguments() != null) {
            // 2: fill from the phone's contacts, 3: fill from the scanned document data
            int open_type = getArguments().getInt("typeAction", 0);
            if (open_type == 2) {
                crearDialogoDirectorioInfoPermiso();
            }
            if (open_type == 3) {
                setDataFromRegula();
            }
        }
        return layout;
    }

    /**
     * Copies scanned-document fields from the arguments into the form; a missing text key leaves
     * that field empty. The image paths and back-image bytes are only stored here, to be forwarded
     * on Save.
     */
    private void setDataFromRegula() {
        if (getArguments() != null) {
            String nombre = getArguments().getString("nombre", "");
            editTextNombreApellido.setText(nombre);

            String pais = getArguments().getString("pais", "");
            editTextPais.setText(pais);
            String cp = getArguments().getString("cp", "");
            editTextCP.setText(cp);
            String colonia = getArguments().getString("colonia", "");
            editTextColonia.setText(colonia);
            String municipio = getArguments().getString("municipio", "");
            editTextMunicipio.setText(municipio);
            String estado = getArguments().getString("estado", "");
            editTextEstado.setText(estado);
            String calle = getArguments().getString("calleNumero", "");
            editTextCalle.setText(calle);
            strPathFrontImg = getArguments().getString("frontImgPath");
            strUriBackImg = getArguments().getByteArray("backImgUri");
            strPortraitImgPath = getArguments().getString("portraitImgPath");
            // decodeFile yields null when the file can't be decoded, and the photo view then shows
            // no image.
            Bitmap bitmap = BitmapFactory.decodeFile(strPortraitImgPath);
            imageViewFoto.setImageBitmap(bitmap);
        }
    }

    /**
     * Wires the toolbar: Close animates the dialog away through Utils, and Save builds and runs
     * CrearContactoTask from the current form.
     */
    private void crearMenu(View layout) {
        Toolbar toolbar = layout.findViewById(R.id.toolbarDialogCreacionContacto);
        toolbar.setTitle(getResources().getString(R.string.registrar_cto));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_close:
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());

                        break;
                    case R.id.action_save:
                        // A picked name wins over later typing, because the fields are only filled
                        // here while still null. Unpicked, the typed text is sent together with
                        // the id left by earlier picks, which is 0 if there were none.
                        if (strDiv == null) {
                            strDiv = autoTextViewDivision.getText().toString();
                        }
                        if (strEmp == null) {
                            strEmp = autoTextViewEmpresa.getText().toString();
                        }
                        // Positional arguments must follow CrearContactoTask's constructor order
                        // exactly. Many neighbours are Strings, so swapping two would still
                        // compile and send values in the wrong slots.
                        CrearContactoTask crearContactoTask = new CrearContactoTask(
                                dialogFragment,
                                getActivity(),
                                getContext(),
                                photoCto,
                                editTextNombreApellido.getText().toString(),
                                null,
                                editTextMovil.getText().toString(),
                                null,
                                editTextFax.getText().toString(),
                                null,
                                editTextTelefono.getText().toString(),
                                null,
                                editTextEmail.getText().toString(),
                                editTextPais.getText().toString(),
                                editTextEstado.getText().toString(),
                                editTextMunicipio.getText().toString(),
                                editTextColonia.getText().toString(),
                                editTextCalle.getText().toString(),
                                editTextCP.getText().toString(),
                                strDiv,
                                strEmp,
                                idOrg_t1c1,
                                idEmp_t8c1,
                                idDiv_t16c1,
                                idUser_t3c1,
                                0,
                                strPathFrontImg,
                                strUriBackImg,
                                strPortraitImgPath,
                                false
                        );
                        // Runs asynchronously; this handler doesn't dismiss the dialog itself and
                        // instead passes the fragment to the task.
                        crearContactoTask.execute();

                        break;
                }
                // Returning true reports every menu item as handled, including ids that neither
                // case matches.
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_nuevo_contacto);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail Bitmap under the
        // extra data. With no extras, photoCto keeps its previous value, which is shown again
        // (null on the first try).
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null) {
                photoCto = (Bitmap) data.getExtras().get("data");
            }

            imageViewFoto.setImageBitmap(photoCto);

        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the window title leaves the layout's toolbar as the only header;
        // requestWindowFeature must come before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    /**
     * Runs on the background thread. It sends a SOAP 1.1 getEmpresasDirectorio request with arg0
     * set to the organisation id, to the ip stored in preferences, via Utils.httpTransportCall.
     * Any exception is swallowed, leaving resultadoConsultaEmpresas unchanged; when that is null,
     * onPostExecute shows the error toast.
     */
    private void realizarPeticionConsultaEmpresas() {
        try {
            SoapObject request_DVT = new SoapObject("http://ws.directorio.model.service.example/", "getEmpresasDirectorio");
            PropertyInfo piArg0 = new PropertyInfo();
            piArg0.setName("arg0");
            piArg0.setValue(idOrg_t1c1);
            piArg0.setType(BigDecimal.class);
            request_DVT.addProperty(piArg0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request_DVT);
            SharedPreferences preferences = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = preferences.getString("ip", "");
            resultadoConsultaEmpresas = Utils.httpTransportCall(ip, "com.hdsoluciones.hdsolve.model.directorio.ws.GetEmpresasDirectorio", envelope, "INFO", "directorioService", getContext());
        } catch (Exception ex) {
        }
    }

    /**
     * Binds the current listaEmpresas to the company autocomplete, from onPostExecute on the UI
     * thread. A threshold of 1 opens suggestions after the first typed character.
     */
    private void cargaEjecucionSpinnerEmpresa() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, listaEmpresas);
        autoTextViewEmpresa.setThreshold(1);
        autoTextViewEmpresa.setAdapter(adapter);
        autoTextViewEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered suggestions, not listaEmpresas, so the name is
                // looked up again to get its full-list index. Example: with [Acme, Beta, Bolt] and
                // "B" typed, suggestions are [Beta, Bolt]; position 1 gives Bolt, found at index
                // 2, so the id comes from listaEmpresasId index 2. Duplicate names resolve to the
                // first match.
                String selected = adapter.getItem(position);
                Iterator<String> iteratorEmpresas = listaEmpresas.iterator();
                int posicion = 0;
                boolean esIgual = false;
                while (iteratorEmpresas.hasNext() && !esIgual) {
                    String empresa = iteratorEmpresas.next();
                    if (empresa.equals(selected)) {
                        esIgual = true;
                    } else {
                        posicion++;
                    }
                }
                idEmp_t8c1 = listaEmpresasId.get(posicion);
                strEmp = listaEmpresas.get(posicion);
                // The old company's division doesn't belong to the new one.
                idDiv_t16c1 = 0;
                strDiv = null;
                autoTextViewDivision.setText("");
                // The background request reads idEmp_t8c1, so the new company id has to be stored
                // before this task starts.
                AsyncCallWSConsultaDivisiones task = new AsyncCallWSConsultaDivisiones();
                task.execute();
            }

        });
    }

    /**
     * Background division lookup: getDivisionesDirectorio with arg0 set to the organisation id and
     * arg1 to the chosen company id. Failures are swallowed as in the company lookup.
     */
    private void realizarPeticionConsultaDivisiones() {
        try {
            SoapObject request_DVT = new SoapObject("http://ws.directorio.model.service.example/", "getDivisionesDirectorio");
            PropertyInfo piArg0 = new PropertyInfo();
            piArg0.setName("arg0");
            piArg0.setValue(idOrg_t1c1);
            piArg0.setType(BigDecimal.class);
            request_DVT.addProperty(piArg0);

            PropertyInfo piArg1 = new PropertyInfo();
            piArg1.setName("arg1");
            piArg1.setValue(idEmp_t8c1);
            piArg1.setType(BigDecimal.class);
            request_DVT.addProperty(piArg1);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request_DVT);
            SharedPreferences preferences = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = preferences.getString("ip", "");
            resultadoConsultaDivisiones = Utils.httpTransportCall(ip, "com.hdsoluciones.hdsolve.model.directorio.ws.GetDivisionesDirectorio", envelope, "INFO", "directorioService", getContext());
        } catch (Exception ex) {
        }
    }

    /**
     * Binds the current division lists to the division autocomplete and maps a picked suggestion
     * back to its id.
     */
    private void cargaEjecucionSpinnerDivisiones() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, listaDivisiones);
        autoTextViewDivision.setThreshold(1);
        autoTextViewDivision.setAdapter(adapter);
        autoTextViewDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup by name as in the company list: the filtered position is turned into
                // a full-list index, and the first of any duplicate names wins.
                String selected = adapter.getItem(position);
                Iterator<String> iteratorDivisiones = listaDivisiones.iterator();
                int posicion = 0;
                boolean esIgual = false;
                while (iteratorDivisiones.hasNext() && !esIgual) {
                    String empresa = iteratorDivisiones.next();
                    if (empresa.equals(selected)) {
                        esIgual = true;
                    } else {
                        posicion++;
                    }
                }
                // Setting both id and name here means Save skips the typed-text fallback for the
                // division.
                idDiv_t16c1 = listaDivisionesId.get(posicion);
                strDiv = listaDivisiones.get(posicion);
            }
        });
    }

    /**
     * Opens DialogoCreacionTipoOrg with the organisation id as argument idOrg, adding it into the
     * activity's content container under tag FragmentoCrearTipoOrg.
     */
    private void crearDialogoCreacionTipoOrg() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogoCreacionTipoOrg dialogFragment = new DialogoCreacionTipoOrg();
        Bundle args = new Bundle();
        args.putInt("idOrg", idOrg_t1c1);
        dialogFragment.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogFragment, "FragmentoCrearTipoOrg").commit();
    }

    /**
     * On API 23 and above it requests READ_CONTACTS when not yet granted, or opens the contact
     * picker at once. After a later grant, onRequestPermissionsResult opens the picker.
     */
    private void crearDialogoDirectorioInfoPermiso() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            showWriteStorageStatePermission();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            crearDialogoDirectorioInfo();
        }
    }

    /**
     * Clears the form, then lists every device contact that has a phone number, sorted by display
     * name, in an autocomplete inside a separate Dialog. Picking a name copies that contact's
     * postal, email and phone rows into the form.
     */
    private void crearDialogoDirectorioInfo() {
        editTextPais.setText("");
        editTextEstado.setText("");
        editTextCP.setText("");
        editTextCalle.setText("");
        editTextMunicipio.setText("");
        editTextEmail.setText("");
        editTextMovil.setText("");
        editTextTelefono.setText("");
        editTextFax.setText("");
        editTextNombreApellido.setText("");
        // Parallel lists: index i holds one contact's display name and its _ID, used later to
        // query that contact's data rows.
        ArrayList<String> contactListNombre = new ArrayList<>();
        ArrayList<String> contactListId = new ArrayList<>();
        final ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        // With no contacts, no picker appears and the form stays cleared.
        if ((cursor != null ? cursor.getCount() : 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
                // HAS_PHONE_NUMBER comes back as text and is parsed. Contacts with no number are
                // left out, so each listed contact is expected to have Phone rows.
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasPhoneNumber > 0) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    contactListNombre.add(cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME)));
                    contactListId.add(id);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // The picker is built only after the contacts cursor is closed, using just the
            // collected lists.
            final Dialog dialogAgregarPrCto = new Dialog(getContext());
            dialogAgregarPrCto.setContentView(R.layout.agregar_ctos_info_dialog);
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, contactListNombre);
            AutoCompleteTextView autoTextViewContactos = dialogAgregarPrCto.findViewById(R.id.autoTextView_nombre_cto);
            autoTextViewContactos.setThreshold(1);
            autoTextViewContactos.setAdapter(adapter);
            autoTextViewContactos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int listPosition, long rowId) {
                    // The filtered position is mapped back to the full name list to find the index
                    // into contactListId; two contacts with the same display name resolve to the
                    // first.
                    String selected = adapter.getItem(listPosition);
                    Iterator<String> iteratorNombres = contactListNombre.iterator();
                    int posicion = 0;
                    boolean esIgual = false;
                    while (iteratorNombres.hasNext() && !esIgual) {
                        String empresa = iteratorNombres.next();
                        if (empresa.equals(selected)) {
                            esIgual = true;
                        } else {
                            posicion++;
                        }
                    }
                    String id = contactListId.get(posicion);
                    Cursor cursor1 = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    if (cursor1 != null) {
                        // The form's name comes from the first Phone row of the chosen contact.
                        cursor1.moveToNext();
                        String nombre = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        Cursor cur = contentResolver.query(
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?",
                                new String[]{id},
                                null);
                        // Only the first postal row is used; country, region, postcode, street and
                        // city fill their fields, and colonia is not touched.
                        if (cur != null && cur.getCount() > 0) {
                            cur.moveToNext();
                            String pais;
                            String estado;
                            String cp;
                            String street;
                            String ciudad;
                            pais = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                            estado = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                            cp = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                            street = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                            ciudad = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                            editTextPais.setText(pais);
                            editTextEstado.setText(estado);
                            editTextCP.setText(cp);
                            editTextCalle.setText(street);
                            editTextMunicipio.setText(ciudad);
                            cur.close();
                        }
                        Cursor cur2;
                        String email;
                        cur2 = contentResolver.query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        if (cur2 != null && cur2.getCount() > 0) {
                            // Each email row overwrites the field, so the last row returned wins.
                            while (cur2.moveToNext()) {
                                email = cur2.getString(cur2.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                editTextEmail.setText(email);
                            }
                            cur2.close();
                        }

                        cur2 = contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        if (cur2 != null && cur2.getCount() > 0) {
                            while (cur2.moveToNext()) {
                                String telefono = cur2.getString(cur2.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                // data2 is the phone-type column. Home goes to Telefono, mobile to
                                // Movil, work to Fax, and other types are ignored; with two
                                // numbers of one type, the later row wins.
                                int type = cur2.getInt(cur2.getColumnIndex("data2"));
                                switch (type) {
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                        editTextTelefono.setText(telefono);

                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                        editTextMovil.setText(telefono);
                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                        editTextFax.setText(telefono);
                                        break;
                                }

                            }
                            cur2.close();
                        }
                        editTextNombreApellido.setText(nombre);
                        // Closes the picker and hides the soft keyboard its autocomplete raised.
                        dialogAgregarPrCto.dismiss();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            if (imm.isActive()) {
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            } else {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                            }
                        }
                        // Closes the Phone cursor opened to read the name, after the other cursors
                        // are done.
                        cursor1.close();
                    }
                }
            });
            dialogAgregarPrCto.show();
        }
    }

    /**
     * Shows a rationale AlertDialog first when the system says one is due, then requests
     * READ_CONTACTS. Either way the answer arrives in onRequestPermissionsResult under
     * REQUEST_PERMISSION_READ_CONTACTS.
     */
    private void showWriteStorageStatePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle(R.string.permiso_necesario)
                        .setMessage(R.string.permiso_read_ctos)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissionContact(REQUEST_PERMISSION_READ_CONTACTS);

                            }
                        });
                alertDialogBuilder.create().show();
            } else {
                requestPermissionContact(REQUEST_PERMISSION_READ_CONTACTS);
            }
        }
    }

    private void requestPermissionContact(int requestCode) {
        // The fragment's requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    private void requestPermissionCamera(int requestCode) {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for one permission, so only the first result is checked; a denial does
        // nothing further.
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_CONTACTS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    crearDialogoDirectorioInfo();

                }
                break;
            case REQUEST_PERMISSION_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
                break;
        }
    }

    /**
     * Starts the photo flow. Below API 23, or with CAMERA granted, it launches the camera at once;
     * otherwise it asks for permission and the camera starts from onRequestPermissionsResult.
     */
    public void tomarFotoPeticionPermiso() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            showCameraPermission();
        } else {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }

    }

    /**
     * Same rationale-then-request flow as for contacts, ending under REQUEST_PERMISSION_CAMERA.
     */
    private void showCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.permiso_necesario)
                        .setMessage(R.string.permiso_camara)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissionCamera(REQUEST_PERMISSION_CAMERA);
                            }
                        });
                alertDialogBuilder.create().show();
            } else {
                requestPermissionCamera(REQUEST_PERMISSION_CAMERA);
            }
        }
    }

    /**
     * Company lookup: the progress bar is shown on the UI thread, the SOAP call runs in the
     * background, and the reply is parsed back on the UI thread. The reply is JSON in the first
     * SOAP property; an ok of true carries the array empresas of {nombreEmp, idEmp}, otherwise msg
     * is toasted.
     */
    private class AsyncCallWSConsultaEmpresas extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            realizarPeticionConsultaEmpresas();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (resultadoConsultaEmpresas != null) {
                    String strJSON = resultadoConsultaEmpresas.getProperty(0).toString();
                    JSONObject json = new JSONObject(strJSON);
                    String strOk = json.getString("ok");
                    if (strOk.equals("true")) {
                        String strElementosEmp = json.getString("empresas");
                        JSONArray jsonArrayEmp = new JSONArray(strElementosEmp);
                        JSONObject jsonObjectEmp;
                        // Fresh lists are built so the adapter created next wraps the new data;
                        // the previous adapter keeps pointing at the old lists.
                        listaEmpresas = new ArrayList<>();
                        listaEmpresasId = new ArrayList<>();
                        for (int i = 0; i < jsonArrayEmp.length(); i++) {
                            jsonObjectEmp = (JSONObject) jsonArrayEmp.get(i);
                            listaEmpresas.add(jsonObjectEmp.getString("nombreEmp"));
                            listaEmpresasId.add(jsonObjectEmp.getInt("idEmp"));
                        }
                    } else {
                        Toast.makeText(getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_obteniendo_empresas), Toast.LENGTH_LONG).show();
                }
                // Runs after an error toast too, rebinding the picker to whatever lists exist at
                // that point.
                cargaEjecucionSpinnerEmpresa();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All tasks share one progress bar, so with several running it hides as soon as the
            // first one finishes.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Division lookup, started from the company list; it follows the same show, call, parse and
     * rebind steps as the company task.
     */
    private class AsyncCallWSConsultaDivisiones extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            realizarPeticionConsultaDivisiones();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Lists are reset before parsing, so an error or rejected reply leaves the
                // division picker empty rather than keeping the previous company's divisions.
                listaDivisiones = new ArrayList<>();
                listaDivisionesId = new ArrayList<>();
                if (resultadoConsultaDivisiones != null) {
                    String strJSON = resultadoConsultaDivisiones.getProperty(0).toString();
                    JSONObject json = new JSONObject(strJSON);
                    String strOk = json.getString("ok");

                    if (strOk.equals("true")) {
                        String strElementosDiv = json.getString("divisiones");
                        JSONArray jsonArrayDiv = new JSONArray(strElementosDiv);
                        JSONObject jsonObjectDiv;

                        for (int i = 0; i < jsonArrayDiv.length(); i++) {
                            jsonObjectDiv = (JSONObject) jsonArrayDiv.get(i);
                            listaDivisiones.add(jsonObjectDiv.getString("nombreDiv"));
                            listaDivisionesId.add(jsonObjectDiv.getInt("idDiv"));
                        }
                    } else {
                        Toast.makeText(getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_obteniendo_divisiones), Toast.LENGTH_LONG).show();
                }
                cargaEjecucionSpinnerDivisiones();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends getTipoPersonaYCamposV and parses its reply with the same keys as the company lookup.
     * It refills the company lists and rebinds the company picker.
     */
    private class AsyncCallWSConsultaFeatures extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            realizarPeticionConsultaFeatures();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (resultadoConsultaFeatures != null) {
                    String strJSON = resultadoConsultaFeatures.getProperty(0).toString();
                    JSONObject json = new JSONObject(strJSON);
                    String strOk = json.getString("ok");
                    if (strOk.equals("true")) {
                        String strElementosEmp = json.getString("empresas");
                        JSONArray jsonArrayEmp = new JSONArray(strElementosEmp);
                        JSONObject jsonObjectEmp;
                        listaEmpresas = new ArrayList<>();
                        listaEmpresasId = new ArrayList<>();
                        for (int i = 0; i < jsonArrayEmp.length(); i++) {
                            jsonObjectEmp = (JSONObject) jsonArrayEmp.get(i);
                            listaEmpresas.add(jsonObjectEmp.getString("nombreEmp"));
                            listaEmpresasId.add(jsonObjectEmp.getInt("idEmp"));
                        }
                    } else {
                        Toast.makeText(getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_obteniendo_empresas), Toast.LENGTH_LONG).show();
                }
                cargaEjecucionSpinnerEmpresa();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * arg0 is a fixed value and arg1 the organisation id; the endpoint, preferences and exception
     * handling match the other two lookups.
     */
    private void realizarPeticionConsultaFeatures() {
        try {
            SoapObject request_DVT = new SoapObject("http://ws.directorio.model.service.example/", "getTipoPersonaYCamposV");
            PropertyInfo piArg0 = new PropertyInfo();
            piArg0.setName("arg0");
            piArg0.setValue(4242);
            piArg0.setType(BigDecimal.class);
            request_DVT.addProperty(piArg0);

            PropertyInfo piArg1 = new PropertyInfo();
            piArg1.setName("arg1");
            piArg1.setValue(idOrg_t1c1);
            piArg1.setType(BigDecimal.class);
            request_DVT.addProperty(piArg1);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request_DVT);
            SharedPreferences preferences = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = preferences.getString("ip", "");
            resultadoConsultaFeatures = Utils.httpTransportCall(ip, "com.hdsoluciones.hdsolve.model.directorio.ws.GetTipoPersonaYCamposV", envelope, "INFO", "directorioService", getContext());
        } catch (Exception ex) {
        }
    }
}

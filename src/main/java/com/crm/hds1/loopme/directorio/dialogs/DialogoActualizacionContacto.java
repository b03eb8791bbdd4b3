/*
 * Lets the user edit an existing contact in a dialog, prefilled from the fragment arguments, and
 * sends the changes through CrearContactoTask. On creation it reads the organization id from
 * shared preferences, fills the form, decodes a Base64 photo, and starts a background SOAP query
 * for the organization's companies. When that query finishes and the preset company name matches a
 * loaded company, a second query fetches that company's divisions. The fields idEmp_t8c1,
 * idDiv_t16c1, strEmp and strDiv are shared state: the query callbacks and dropdown listeners
 * write them, and the save action reads them. A camera capture can replace the photo before
 * saving.
 */
package com.crm.hds1.loopme.directorio.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.task.CrearContactoTask;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DialogoActualizacionContacto extends DialogFragment {

    /**
     * Request code checked in onActivityResult, so only the result of the camera intent started
     * here updates the photo.
     */
    private final int CAMERA_REQUEST = 1888;
    private EditText editTextNombreApellido,editTextTelefono,editTextMovil,editTextFax,editTextEmail,editTextPais,editTextEstado,editTextMunicipio,editTextColonia;
    private EditText editTextCalle,editTextCP;
    private ArrayList<String> listaEmpresas,listaDivisiones;
    private ArrayList<Integer> listaEmpresasId,listaDivisionesId;
    private AutoCompleteTextView autoTextViewEmpresa,autoTextViewDivision;
    /**
     * Lets the anonymous listeners pass the fragment itself to Utils.closeDialogAnimator and
     * CrearContactoTask; assigned at the start of onCreateView, before any listener exists.
     */
    private DialogoActualizacionContacto dialogFragment;
    private ImageView imageViewFoto;
    /**
     * Start as the values received in the arguments and are compared with the edited text on save;
     * the save action then overwrites them with the outgoing value, so they hold the originals
     * only until the first save press.
     */
    private String telefono,movil,fax,email;
    /**
     * Photo sent on save: the decoded argument photo (null when it does not decode), or a later
     * camera capture.
     */
    private Bitmap photoCto;
    /**
     * Id of the contact being updated, from the "idCto" argument, 0 when absent.
     */
    private int idCto=0;
    private ProgressBar progressBar;
    /**
     * Organization id from the "idOrg" preference, default 0; sent as arg0 in both SOAP queries.
     */
    private int idOrg_t1c1;
    /**
     * Raw SOAP responses written on the background thread and read in onPostExecute; when a
     * request throws, the field keeps its previous value, null on the first run, and a toast
     * reports the error.
     */
    private SoapObject resultadoConsultaEmpresas;
    SoapObject resultadoConsultaDivisiones;
    /**
     * Selected ids start at 0 and change only when a name matches an entry in the loaded lists.
     */
    private int idEmp_t8c1, idDiv_t16c1,idUser_t3c1;
    /**
     * Seeded from the "emp" and "div" arguments and replaced when the user picks from a dropdown.
     */
    private String strEmp, strDiv;

    public DialogoActualizacionContacto() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogFragment=this;
        // The same preferences file also supplies the server address ("ip") used by both SOAP
        // requests.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg_t1c1 = preferences.getInt("idOrg", 0);
        // getArguments() must not be null here: the fragment has to be created with an arguments
        // Bundle.
        idUser_t3c1 = getArguments().getInt("idUsuario",0);
        idCto=getArguments().getInt("idCto",0);
        Bundle mArgs = getArguments();
        String nombreApellido=mArgs.getString("nomApe","");
        telefono=mArgs.getString("telefono","");
        movil=mArgs.getString("movil","");
        fax=mArgs.getString("fax","");
        email=mArgs.getString("email","");
        String pais=mArgs.getString("pais","");
        String estado=mArgs.getString("estado","");
        String municipio=mArgs.getString("municipio","");
        String colonia=mArgs.getString("colonia","");
        String calleNum=mArgs.getString("calleNum","");
        String cp=mArgs.getString("cp","");
        String photoData=mArgs.getString("photoData","");
        strDiv=mArgs.getString("div","");
        strEmp=mArgs.getString("emp","");
        // Reuses the contact-creation layout; the toolbar title set in crearMenu is what marks the
        // dialog as an update.
        View view = inflater.inflate(R.layout.creacion_contacto_dialog, container,false);
        // Empty lists so the company adapter still has data when the company query fails and the
        // list is not replaced.
        listaEmpresas= new ArrayList<>();
        listaDivisiones= new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_crear_contacto);
        editTextNombreApellido =(EditText) view.findViewById(R.id.editTextNombreApe);
        editTextTelefono=(EditText)view.findViewById(R.id.editTextTelPr);
        editTextMovil=(EditText)view.findViewById(R.id.editTextTelMovil);
        editTextFax=(EditText)view.findViewById(R.id.editTextTelFax);
        editTextEmail=(EditText)view.findViewById(R.id.editTextEmail);
        editTextPais=(EditText)view.findViewById(R.id.editTextPais);
        editTextEstado=(EditText)view.findViewById(R.id.editTextEstado);
        editTextMunicipio=(EditText)view.findViewById(R.id.editTextMunicipio);
        editTextColonia=(EditText)view.findViewById(R.id.editTextColonia);
        editTextCalle=(EditText)view.findViewById(R.id.editTextCalle);
        editTextCP=(EditText)view.findViewById(R.id.editTextCP);
        editTextNombreApellido.setText(nombreApellido);
        editTextTelefono.setText(telefono);
        editTextMovil.setText(movil);
        editTextFax.setText(fax);
        editTextEmail.setText(email);
        editTextPais.setText(pais);
        editTextEstado.setText(estado);
        editTextMunicipio.setText(municipio);
        editTextColonia.setText(colonia);
        editTextCalle.setText(calleNum);
        editTextCP.setText(cp);
        autoTextViewEmpresa=(AutoCompleteTextView) view.findViewById(R.id.autoTextView_empresa);
        autoTextViewDivision=(AutoCompleteTextView) view.findViewById(R.id.autoTextView_division);
        imageViewFoto = (ImageView) view.findViewById(R.id.imageViewCTO);
        imageViewFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The result returns to this fragment's onActivityResult with CAMERA_REQUEST as
                // its request code.
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });
        // If the bytes do not form an image, decodeByteArray returns null and the image view is
        // sized to 300 by 300 as a placeholder.
        byte[] bien = Base64.decode(photoData, Base64.DEFAULT);
        Bitmap photo= BitmapFactory.decodeByteArray(bien, 0, bien.length);
        photoCto=photo;
        if(photoCto!=null) {
            imageViewFoto.setImageBitmap(photoCto);
        }else {
            imageViewFoto.getLayoutParams().height = 300;
            imageViewFoto.getLayoutParams().width = 300;
        }
        // The company query starts only after every view is bound, because its callback writes
        // into autoTextViewEmpresa and autoTextViewDivision.
        crearMenu(view);
        AsyncCallWSConsultaEmpresas task=new AsyncCallWSConsultaEmpresas();
        task.execute();
        return view;
    }

    private void crearMenu(View view) {
        Toolbar toolbar;
        toolbar = (Toolbar) view.findViewById(R.id.toolbarDialogCreacionContacto);
        // The title and item listener are set before the menu items are inflated from
        // R.menu.menu_agregar_cerrar.
        toolbar.setTitle(getResources().getString(R.string.actualizar_cto));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_close:
                        // Closes through the shared animation helper, not by calling dismiss
                        // directly.
                        Utils.closeDialogAnimator(getView(),dialogFragment,getContext());
                        return true;
                    case R.id.action_save:
                        // Unchanged values are sent empty; changed ones carry the new text
                        if(editTextTelefono.getText().toString().equals(telefono)){
                            telefono="";
                        }else{
                            telefono=editTextTelefono.getText().toString();
                        }
                        if(editTextMovil.getText().toString().equals(movil)){
                            movil="";
                        }else{
                            movil=editTextMovil.getText().toString();
                        }
                        if(editTextFax.getText().toString().equals(fax)){
                            fax="";
                        }else{
                            fax=editTextFax.getText().toString();
                        }
                        if(editTextEmail.getText().toString().equals(email)){
                            email="";
                        }else{
                            email=editTextEmail.getText().toString();
                        }
                        // Each contact channel is passed twice: the current text and the change
                        // marker computed above. The company and division ids may still be 0 when
                        // no name matched a loaded entry.
                        new CrearContactoTask(dialogFragment,getActivity(),getContext(),photoCto,
                                editTextNombreApellido.getText().toString(),editTextMovil.getText().toString(),movil,
                                editTextFax.getText().toString(),fax, editTextTelefono.getText().toString(),
                                telefono,editTextEmail.getText().toString(),email,editTextPais.getText().toString(),
                                editTextEstado.getText().toString(),editTextMunicipio.getText().toString(),
                                editTextColonia.getText().toString(), editTextCalle.getText().toString(),
                                editTextCP.getText().toString(),strDiv,strEmp,idOrg_t1c1,idEmp_t8c1,idDiv_t16c1,idUser_t3c1,
                                idCto,null,null,null,false).execute();
                        return true;
                }
                // Items other than close and save are consumed as well.
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture fails the RESULT_OK check and leaves the current photo unchanged.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null) {
                // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small thumbnail bitmap
                // under the "data" extra.
                photoCto = (Bitmap) data.getExtras().get("data");
            }
            // When the extras are null, this sets the photo already held again, which may be null.
            imageViewFoto.setImageBitmap(photoCto);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, so this runs right
        // after the base dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the blocking request in
     * doInBackground, so views are touched only on the UI thread.
     */
    private class AsyncCallWSConsultaEmpresas extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            realizarPeticionConsultaEmpresas();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                if (resultadoConsultaEmpresas!=null){
                    // The first response property is a JSON string with "ok" plus either
                    // "empresas" or "msg". For example,
                    // {"ok":"true","empresas":"[{\"nombreEmp\":\"A\",\"idEmp\":5}]"} yields
                    // listaEmpresas ["A"] and listaEmpresasId [5].
                    JSONObject object = new JSONObject(resultadoConsultaEmpresas.getProperty(0).toString());
                    if (object.getString("ok").equals("true")) {
                        String empresas = object.getString("empresas");
                        JSONArray array = new JSONArray(empresas);
                        // Parallel lists: index i of the names matches index i of the ids, and
                        // every lookup by name relies on this.
                        listaEmpresas= new ArrayList<>();
                        listaEmpresasId= new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject empresa = (JSONObject) array.get(i);
                            listaEmpresas.add(empresa.getString("nombreEmp"));
                            listaEmpresasId.add(Integer.valueOf(empresa.getInt("idEmp")));
                        }
                    }else{
                        Toast.makeText(getContext(),object.getString("msg"),Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getContext(),getContext().getResources().getString(R.string.error_obteniendo_empresas),Toast.LENGTH_LONG).show();
                }
                // Also runs after a failure toast, so the dropdown always gets an adapter,
                // possibly over an empty list.
                cargaEjecucionSpinnerEmpresa();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the background thread. The result is stored in a field rather than returned, and
     * onPostExecute reads it.
     */
    private void realizarPeticionConsultaEmpresas(){
        try {
            SoapObject envio;
            String SOAP_ACTION = "com.hdsoluciones.hdsolve.model.directorio.ws.GetEmpresasDirectorio";
            String METHOD_NAME = "getEmpresasDirectorio";
            String NAMESPACE = "http://ws.directorio.model.service.example/";
            envio = new SoapObject(NAMESPACE, METHOD_NAME);
            PropertyInfo param1= new PropertyInfo();
            param1.setName("arg0");
            param1.setValue(idOrg_t1c1);
            // The int organization id is declared with BigDecimal type for serialization in the
            // envelope.
            param1.setType(BigDecimal.class);
            envio.addProperty(param1);
            SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            sobre.setOutputSoapObject(envio);
            // The server address comes from the "ip" preference; the remaining arguments go to
            // Utils.httpTransportCall as they are.
            resultadoConsultaEmpresas= Utils.httpTransportCall(getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip",""),SOAP_ACTION,sobre,"INFO","directorioService",getContext());
        }catch (Exception e){
        }
    }

    /**
     * Looks up the preset company name to find its index; j ends equal to the list size when
     * nothing matches. With ["A","B"] and strEmp "B", j is 1, so the id at index 1 is taken and
     * divisions are queried. With "C", j is 2 and no query starts.
     */
    private void cargaEjecucionSpinnerEmpresa(){
        if (!strEmp.equals("")){
            int j=0;
            for(String empresa:listaEmpresas){
                if(empresa.equals(strEmp)){
                    break;
                }
                j++;
            }
            // The preset name is shown even when it matches no loaded company.
            autoTextViewEmpresa.setText(strEmp);
            // A preset company that isn't among the loaded ones (or none loaded) keeps idEmp_t8c1.
            if (j < listaEmpresas.size()) {
                idEmp_t8c1=listaEmpresasId.get(j);
                strEmp=listaEmpresas.get(j);
                // Divisions are queried only once the company resolves to an id, because the query
                // sends idEmp_t8c1 as arg1.
                AsyncCallWSConsultaDivisiones task=new AsyncCallWSConsultaDivisiones();
                task.execute();
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, listaEmpresas);
        // Suggestions appear after the first typed character.
        autoTextViewEmpresa.setThreshold(1);
        autoTextViewEmpresa.setAdapter(adapter);
        autoTextViewEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the filtered adapter, not to listaEmpresas, so the name is
                // looked up again in the full list to find the matching id. If names repeat, the
                // first match's id is used.
                String seleccionarEmp = adapter.getItem(position);
                int j=0;
                for(String empresa:listaEmpresas){
                    if(empresa.equals(seleccionarEmp)){
                        break;
                    }
                    j++;
                }
                idEmp_t8c1=listaEmpresasId.get(j);
                strEmp=listaEmpresas.get(j);
                // The old company's division doesn't belong to the new one.
                idDiv_t16c1=0;
                strDiv="";
                AsyncCallWSConsultaDivisiones task=new AsyncCallWSConsultaDivisiones();
                task.execute();
            }
        });
    }

    /**
     * Same thread pattern as the company query, triggered once a company id is known.
     */
    private class AsyncCallWSConsultaDivisiones extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            realizarPeticionConsultaDivisiones();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                // The lists are reset before parsing, so a failed response also clears the
                // divisions of a previously chosen company.
                listaDivisiones = new ArrayList<>();
                listaDivisionesId= new ArrayList<>();
                if (resultadoConsultaDivisiones!=null) {
                    JSONObject object = new JSONObject(resultadoConsultaDivisiones.getProperty(0).toString());
                    if (object.getString("ok").equals("true")) {
                        String divisiones = object.getString("divisiones");
                        JSONArray array = new JSONArray(divisiones);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject division = (JSONObject) array.get(i);
                            listaDivisiones.add(division.getString("nombreDiv"));
                            // Keeps the id at the same index as its name, as the selection lookup
                            // requires.
                            listaDivisionesId.add(division.getInt("idDiv"));
                        }
                    } else {
                        Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getContext(),getContext().getResources().getString(R.string.error_obteniendo_divisiones),Toast.LENGTH_LONG).show();
                }
                // Runs on failure too, rebinding the division dropdown to the empty lists.
                cargaEjecucionSpinnerDivisiones();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the organization as arg0 and the selected company as arg1; idEmp_t8c1 must be set
     * before the task starts.
     */
    private void realizarPeticionConsultaDivisiones(){
        try {
            SoapObject envio;
            String SOAP_ACTION = "com.hdsoluciones.hdsolve.model.directorio.ws.GetDivisionesDirectorio";
            String METHOD_NAME = "getDivisionesDirectorio";
            String NAMESPACE = "http://ws.directorio.model.service.example/";
            envio = new SoapObject(NAMESPACE, METHOD_NAME);
            PropertyInfo param1= new PropertyInfo();
            param1.setName("arg0");
            param1.setValue(idOrg_t1c1);
            param1.setType(BigDecimal.class);
            envio.addProperty(param1);
            PropertyInfo emp= new PropertyInfo();
            emp.setName("arg1");
            emp.setValue(idEmp_t8c1);
            emp.setType(BigDecimal.class);
            envio.addProperty(emp);
            SoapSerializationEnvelope sobre = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            sobre.setOutputSoapObject(envio);
            resultadoConsultaDivisiones= Utils.httpTransportCall(getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip",""),SOAP_ACTION,sobre,"INFO","directorioService",getContext());
        }catch (Exception e){
        }
    }

    /**
     * Called after each division load: it builds a new adapter and listener over the fresh lists.
     */
    private void cargaEjecucionSpinnerDivisiones(){
        // Shows the division from the arguments or the last pick; picking a company clears it.
        autoTextViewDivision.setText(strDiv);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, listaDivisiones);
        autoTextViewDivision.setThreshold(1);
        autoTextViewDivision.setAdapter(adapter);
        autoTextViewDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with companies, the filtered position is mapped back to the full list by name
                // before the parallel id is read.
                String seleccionarDiv = adapter.getItem(position);
                int j=0;
                for(String division:listaDivisiones){
                    if(division.equals(seleccionarDiv)){
                        break;
                    }
                    j++;
                }
                // Until the user picks a division, idDiv_t16c1 stays 0.
                idDiv_t16c1=listaDivisionesId.get(j);
                strDiv=listaDivisiones.get(j);
            }
        });
    }
}

/*
 * Collects a piece name plus an optional camera photo and an optional file for the document given
 * by the arguments. Tapping the image asks for camera permission if needed, and the camera opens
 * either right away or once permission is granted. onActivityResult stores the returned thumbnail,
 * or copies the chosen file into the cache. Save requires only the name and passes the photo, the
 * file and its path to SubirPiezaDocumentalTask together with the progress bar and this dialog.
 * Either the photo or the file may be null.
 */
package com.crm.hds1.loopme.expedientes.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.task.SubirPiezaDocumentalTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dialogo que agrega una pieza a un documento: un nombre y una foto de la camara o un archivo.
 * Necesita los argumentos "idDoc", "idOrg" e "idUser"; SubirPiezaDocumentalTask la sube y refresca
 * la pantalla.
 */
public class DialogoCreacionPiezaDocumental extends DialogFragment {

    /**
     * The request codes only have to differ from each other so each result reaches the right
     * branch.
     */
    private final int CAMERA_REQUEST = 1888;
    private final int ARCHIVO_REQUEST = 1889;
    private final int REQUEST_PERMISSION_CAMERA = 2;

    private DialogoCreacionPiezaDocumental dialogFragment;
    private ProgressBar progressBar;
    private EditText editTextNombrePieza;
    private ImageView imageViewFoto;
    private TextView textViewArchivo;
    /**
     * Photo and file stay null until a camera result or a complete copy arrives; a failed copy
     * sets the file back to null.
     */
    private Bitmap fotoPieza;
    private File archivoPieza;
    private int idDoc, idOrg, idUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInt gives 0 for any missing argument.
        idDoc = getArguments().getInt("idDoc");
        idOrg = getArguments().getInt("idOrg");
        idUser = getArguments().getInt("idUser");

        View v = inflater.inflate(R.layout.creacion_pieza_dialog, container, false);
        dialogFragment = this;
        progressBar = v.findViewById(R.id.progressBar_crear_pieza);
        editTextNombrePieza = v.findViewById(R.id.editTextNombrePieza);
        imageViewFoto = v.findViewById(R.id.imageViewPieza);
        textViewArchivo = v.findViewById(R.id.textView_archivoPieza);

        imageViewFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission the request is made, and onRequestPermissionsResult opens the
                // camera when it is granted, so the user does not need to tap again.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                }
            }
        });

        v.findViewById(R.id.button_elegirArchivo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, ARCHIVO_REQUEST);
            }
        });

        Toolbar toolbar = v.findViewById(R.id.toolbarDialogCreacionPieza);
        toolbar.setTitle(getResources().getString(R.string.registrar_pieza));
        // Every item click is consumed; only close and save act.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_close:
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        break;
                    case R.id.action_save:
                        subirPieza();
                        break;
                }
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);

        return v;
    }

    /**
     * Only the name is checked: a piece with neither photo nor file is still sent.
     */
    private void subirPieza() {
        String nombrePieza = editTextNombrePieza.getText().toString();
        if (nombrePieza.equals("")) {
            editTextNombrePieza.setError(getResources().getString(R.string.campo_vacio));
            return;
        }
        // With no file the path is "", so the task receives an empty path and a null file
        // together.
        String rutaArchivo = archivoPieza == null ? "" : archivoPieza.getAbsolutePath();
        new SubirPiezaDocumentalTask(dialogFragment, progressBar, getActivity(), idDoc, idOrg, fotoPieza, nombrePieza,
                idUser, rutaArchivo, archivoPieza).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, and only the first entry is read
        // because one permission was requested.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves any earlier photo or file in place.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            // Sin URI de salida la camara devuelve una miniatura en el extra "data".
            fotoPieza = (Bitmap) data.getExtras().get("data");
            imageViewFoto.setImageBitmap(fotoPieza);
        } else if (requestCode == ARCHIVO_REQUEST && data.getData() != null) {
            // El archivo elegido se copia a la cache para subirlo desde su ruta.
            archivoPieza = new File(getActivity().getCacheDir(), "pieza_" + data.getData().getLastPathSegment());
            // The cache name is "pieza_" plus the last URI segment, so picking the same file again
            // overwrites the same copy. Both streams are closed by try-with-resources. The loop
            // copies up to 8192 bytes per read until read returns -1: a 20000-byte file is written
            // as 8192, 8192 and 3616 bytes.
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(archivoPieza)) {
                byte[] buffer = new byte[8192];
                for (int leidos; (leidos = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, leidos);
                }
                // The label changes only after the whole copy has succeeded.
                textViewArchivo.setText(data.getData().getLastPathSegment());
            } catch (IOException e) {
                // The reference is dropped so subirPieza sends no file path after a failed copy.
                archivoPieza = null;
                Toast.makeText(getActivity(), getResources().getString(R.string.error_verifique_pz), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window title is hidden because the toolbar shows it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action dismisses at once, without the close animation.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }
}

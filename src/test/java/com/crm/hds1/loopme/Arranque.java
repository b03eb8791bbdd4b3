/*
 * Walks the app's first run end to end under Robolectric with native graphics on a fixed 360x640dp
 * xhdpi screen, so the drawn screens have real pixels and a stable size. The single test fills the
 * configuration dialog with an address built from servidor's port, then fills the login form, and
 * calls pantalla once each screen is ready. idle() from PruebaApp runs between interactions, and
 * siguiente returns the activity that login opened.
 */
package com.crm.hds1.loopme;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, outside the default test run (mvn -B test -Dtest=Arranque): launches InicioSesion
 * against the server stand-in, sets the server in the configuration dialog as a user would, logs in
 * and writes a PNG of each screen it shows to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Arranque extends PruebaApp {

    @Test
    public void arranca() throws IOException {
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();
        Dialog configuracion = ShadowDialog.getLatestDialog();
        ((Spinner) configuracion.findViewById(R.id.spinner_ambientes)).setSelection(1);
        // Lets the spinner's selection callback run before the text fields are filled in.
        idle();
        ((EditText) configuracion.findViewById(R.id.editTextIP)).setText("127.0.0.1:" + servidor.getPuerto());
        ((EditText) configuracion.findViewById(R.id.editTextOrg)).setText("Demo");
        ((CheckBox) configuracion.findViewById(R.id.checkbox_aceptoTerminos)).setChecked(true);
        idle();
        // Captured before the accept button is clicked, while the dialog's window is still there
        // to draw.
        pantalla(configuracion.getWindow().getDecorView(), "1-configuracion");
        configuracion.findViewById(R.id.button_aceptarConfig).performClick();
        idle();

        ((EditText) inicio.findViewById(R.id.editTextUsuario)).setText("juan");
        ((EditText) inicio.findViewById(R.id.editTextPassword)).setText("secreto");
        pantalla(inicio.getWindow().getDecorView(), "2-inicio-sesion");
        inicio.findViewById(R.id.buttonInicioSesion).performClick();
        idle();
        Activity modulo = siguiente(inicio);
        idle();
        // The file name comes from the opened activity's class, because the app, not this test,
        // decides which module login opens.
        pantalla(modulo.getWindow().getDecorView(), "3-" + modulo.getClass().getSimpleName());
    }

    private static void pantalla(View vista, String nombre) throws IOException {
        // Sized from the view's laid-out width and height; Bitmap.createBitmap throws if either is
        // zero, so the view must already be measured.
        Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        // The relative path resolves against the working directory. mkdirs below creates the
        // folder on the first run and does nothing when it already exists.
        File archivo = new File("target/screens", nombre + ".png");
        archivo.getParentFile().mkdirs();
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Pantalla: " + archivo.getAbsolutePath());
    }
}

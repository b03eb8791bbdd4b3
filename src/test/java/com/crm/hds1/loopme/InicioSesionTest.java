package com.crm.hds1.loopme;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.ModulosAppsModel;
import com.crm.hds1.loopme.models.UsuarioModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InicioSesionTest extends PruebaApp {

    @Test
    public void iniciaSesionYGuardaUsuarioModulosYCatalogos() {
        Activity inicio = iniciarSesion();

        assertTrue(inicio instanceof MainActivity);
        Realm realm = realm();
        assertEquals(7, realm.allObjects(UsuarioModel.class).get(0).getIdUsuario());
        assertEquals(8, realm.allObjects(ModulosAppsModel.class).size());
        assertEquals(2, realm.allObjects(CategoriaModel.class).size());
        assertEquals(2, realm.allObjects(GrupoModel.class).get(0).getMiembros().size());
        assertEquals(2, ((ListView) inicio.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void contraseniaIncorrectaNoEntra() {
        configurarServidor();
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();
        ((EditText) inicio.findViewById(R.id.editTextUsuario)).setText("juan");
        ((EditText) inicio.findViewById(R.id.editTextPassword)).setText("otra");
        inicio.findViewById(R.id.buttonInicioSesion).performClick();
        idle();

        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(inicio).getNextStartedActivity());
        assertEquals(0, realm().allObjects(UsuarioModel.class).size());
    }
}

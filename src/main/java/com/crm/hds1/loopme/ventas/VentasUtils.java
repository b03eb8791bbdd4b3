/*
 * Opens a sale's detail fragment inside a given container, passing it the container and sale ids,
 * and adds it to the back stack so Back returns to the previous content.
 */
package com.crm.hds1.loopme.ventas;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crm.hds1.loopme.ventas.fragments.DetalleVentaFragment;

public class VentasUtils {

    /**
     * Replace removes whatever the container held, and the container id is also given to the
     * fragment through its arguments.
     */
    public static void abrirDialogDetalle(FragmentManager mFragmentManager, int idContainer,
                                          int idVenta) {
        Fragment mDetalleVentaFragment = new DetalleVentaFragment();
        Bundle mDetalleVentaBundle = new Bundle();
        mDetalleVentaBundle.putInt("ARG_IDCONTAINER", idContainer);
        mDetalleVentaBundle.putInt("ARG_IDVENTA", idVenta);
        mDetalleVentaFragment.setArguments(mDetalleVentaBundle);
        mFragmentManager.beginTransaction()
                .replace(idContainer, mDetalleVentaFragment, "detalleVenta")
                .addToBackStack(null)
                .commit();
    }

}

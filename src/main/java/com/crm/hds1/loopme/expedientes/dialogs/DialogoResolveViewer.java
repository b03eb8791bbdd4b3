/*
 * Shows a document piece in a WebView inside a dialog. The URL joins the scheme and host stored in
 * the PENDIENTESPREFERENCES preferences, the path /resolve/Extr.hd and the query from
 * getConsultaVisor. That query carries the piece, document and organisation ids from the arguments
 * and the id of the first stored user. A progress dialog appears while a page loads and closes
 * when it finishes. Followed links load in the same WebView, and the toolbar keeps only a close
 * action.
 */
package com.crm.hds1.loopme.expedientes.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.UsuarioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DialogoResolveViewer extends DialogFragment {

    private static final String TAG = "DialogoResolveViewer";
    /**
     * Set from the arguments in onCreateView and read by getConsultaVisor, so they must be filled
     * before the URL is built.
     */
    private int idPze;
    private int idDoc;
    private int idOrg;
    /**
     * Id of the first UsuarioModel in Realm, sent as the viewing user.
     */
    private int idUsuario;

    /**
     * Holds this fragment for the toolbar listener's close call.
     */
    DialogoResolveViewer dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Source of the server host under "ip" and the scheme under "protocoloHttp".
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);

        idOrg = getArguments().getInt("idOrg");
        idDoc = getArguments().getInt("idDoc");
        idPze = getArguments().getInt("idPze");
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(getActivity().getApplicationContext())
                .schemaVersion(getActivity().getResources().getInteger(R.integer.bd_version)).build());
        // Expects at least one UsuarioModel stored; get(0) on an empty result throws.
        idUsuario = realm.allObjects(UsuarioModel.class).get(0).getIdUsuario();

        View view = inflater.inflate(R.layout.resolve_viewer_dialog, container, false);
        dialogFragment = this;
        WebView mWebView;
        // Shown before the first load starts; being cancelable, the user can close it while
        // waiting.
        final ProgressDialog progDailog = ProgressDialog.show(getActivity(), getString(R.string.cargando),
                getString(R.string.espere), true);
        progDailog.setCancelable(true);
        String ipSpinner = preferences.getString("ip", "");

        mWebView = (WebView) view.findViewById(R.id.webView_resolve);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport fits the page width to the screen on first load, and
        // built-in zoom lets the user enlarge it.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        WebViewClient client = new WebViewClient() {
            // Each navigation reshows the progress dialog and loads in this WebView; returning
            // true tells the WebView the load is handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                view.loadUrl(url);

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // An IllegalArgumentException from dismiss is swallowed, so a page finishing after
                // the dialog's window is gone does not propagate.
                try {
                    progDailog.dismiss();

                } catch (IllegalArgumentException ex) {

                }
            }
        };
        mWebView.setWebViewClient(client);
        String urlToLoad = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("protocoloHttp", "https") + "://" + ipSpinner + "/resolve/Extr.hd?" + getConsultaVisor();
        mWebView.loadUrl(urlToLoad);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarDialogResolveViewer);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        return true;
                    case R.id.action_close:
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        return true;
                    default:
                        return true;
                }
            }
        });
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);
        // The shared menu includes a save item; it is removed because this viewer has nothing to
        // save.
        toolbar.getMenu().removeItem(R.id.action_save);


        return view;
    }

    /**
     * Consulta de la pagina del visor: la pieza idPze del documento idDoc.
     */
    protected String getConsultaVisor() {
        // Example: idPze 3, idDoc 12, idOrg 1, idUsuario 7 give
        // task=visorselect&sub=1&perm=view&pze=3&doc=12&idOrg=1&idUser=7; being protected, a
        // subclass can supply another query.
        return "task=visorselect&sub=1&perm=view&pze=" + idPze + "&doc=" + idDoc + "&idOrg=" + idOrg + "&idUser=" + idUsuario;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // dialog without title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            dismiss(); // close this dialog
        }
        return super.onOptionsItemSelected(item);

    }
}

/*
 * A dialog for editing a sale's amount and estimated date. It reads the process id, current value
 * and date from its arguments and the organization id from shared preferences, then fills the
 * fields. The toolbar save action hands those ids and the two fields' text to ActualizarMontoTask,
 * along with the progress bar and the dialog itself. Tapping the date field opens
 * DialogoDatePicker, and setDateViewEstimado writes a year, month and day into that field as
 * yyyy-MM-dd. Close hides the keyboard, shrinks and fades the view over 500 ms, then dismisses.
 */
package com.crm.hds1.loopme.ventas.dialogs;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Dialogs.DialogoDatePicker;
import com.crm.hds1.loopme.ventas.task.ActualizarMontoTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DialogoActualizacionValor extends DialogFragment {
    private TextView editTextDateEstimado;
    private EditText editTextValor;

    private ProgressBar progressBar;

    /**
     * Holds this dialog so the menu listener can pass it to the task.
     */
    private DialogoActualizacionValor dialogFragment;
    /**
     * Read from the "idOrg" preference, and 0 when that key is absent.
     */
    private int idOrg_t1c1;

    private int idPrc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives menu events.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogFragment = this;
        View view;
        // Obtener id Organizacion
        SharedPreferences sharedPreferencesPendientes = getActivity().getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg_t1c1 = sharedPreferencesPendientes.getInt("idOrg", 0);
        // getArguments must not be null. Missing keys fall back to 0 and "0000-00-00".
        idPrc = getArguments().getInt("idPrc", 0);
        Double valor = getArguments().getDouble("valor", 0);
        String date = getArguments().getString("date", "0000-00-00");

        view = inflater.inflate(R.layout.actualizacion_monto_dialog, container, false);

        progressBar = view.findViewById(R.id.progressBar_actualizacion_monto);
        editTextValor = view.findViewById(R.id.editTextValor);
        // String.valueOf on a Double always shows a decimal part, so 1500 appears as "1500.0".
        editTextValor.setText(String.valueOf(valor));
        editTextDateEstimado = view.findViewById(R.id.fechaEstimadoPicker);
        editTextDateEstimado.setText(date);
        editTextDateEstimado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogoDatePicker dialogoDatePicker = new DialogoDatePicker();
                dialogoDatePicker.show(getFragmentManager(), "DatePickerEstimado");
            }
        });

        crearMenu(view);
        return view;
    }

    //Crear barra de menu
    private void crearMenu(View view) {
        Toolbar myToolbar = view.findViewById(R.id.toolbarDialogActualizacionMonto);
        String titulo = getResources().getString(R.string.actualizar_monto);
        myToolbar.setTitle(titulo);
        myToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        // Both fields are passed as raw text with no checks here; the progress bar
                        // and this dialog go along for the task to use.
                        new ActualizarMontoTask(progressBar, getActivity(), dialogFragment, idOrg_t1c1, idPrc, editTextValor.getText().toString(), editTextDateEstimado.getText().toString()).execute();
                        break;
                    case R.id.action_close:
                        // Cerrar teclado virtual
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Animación de salida y cerrar dialog
                        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(getView(),
                                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f),
                                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
                        // Dismissal waits for the animation to end; a cancelled animation leaves
                        // the dialog open.
                        a.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        a.setDuration(500);
                        a.start();
                        break;
                }
                return true;
            }
        });
        // The listener set above handles items from this menu: save and close.
        myToolbar.inflateMenu(R.menu.menu_agregar_cerrar);
    }

    // Dialog sin barra de titulo
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item dismisses at once, without the close animation, and still falls through to
        // super.
        if (id == android.R.id.home) {
            this.dismiss();
        }

        return super.onOptionsItemSelected(item);
    }

    public void setDateViewEstimado(int year, int month, int day) {
        final Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so a month argument of 0 is formatted as "01".
        c.set(year, month, day);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(c.getTime());
        editTextDateEstimado.setText(date);
    }

}

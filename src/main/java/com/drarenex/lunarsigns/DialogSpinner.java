/*
 * Replaces the spinner's own popup with a single-choice AlertDialog built from its adapter, with
 * the current selection checked.
 */
package com.drarenex.lunarsigns;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose choices open in a dialog that it keeps, so dismiss() can close it.
 */
public class DialogSpinner extends AppCompatSpinner {
    private AlertDialog dialog;

    public DialogSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // A new dialog is built on each click and replaces the field, so dismiss() closes only the
        // most recent one.
        dialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems((ListAdapter) getAdapter(), getSelectedItemPosition(),
                        (d, which) -> {
                            // The dialog closes before the spinner's selection moves to the chosen
                            // row.
                            d.dismiss();
                            setSelection(which);
                        })
                .show();
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

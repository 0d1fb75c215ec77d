/*
 * Reuses the alert dialog's layout with its text field made visible. The wrapped confirm listener
 * reads the field when confirm is tapped and passes on its text, which may be empty. The base
 * dialog then closes.
 */
package com.rw.omismartbulb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.rw.omismartbulb.R;

/**
 * SweetAlertDialog with a text field; confirm hands the typed text to the listener.
 */
public class InputDialog extends SweetAlertDialog<InputDialog> {

    public InputDialog(Context context) {
        super(context);
        findViewById(R.id.editText).setVisibility(View.VISIBLE);
    }

    public InputDialog setConfirmClickListener(final OnClickListener listener) {
        return setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                listener.onClick(InputDialog.this, ((EditText) findViewById(R.id.editText)).getText().toString());
            }
        });
    }

    public interface OnClickListener {
        void onClick(InputDialog mDialog, String value);
    }
}

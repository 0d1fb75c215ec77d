package com.rw.omismartbulb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rw.omismartbulb.R;

/**
 * A dialog with a title, a content text, a confirm button ("OK" unless set) and a cancel button that
 * shows only once its text is set. Confirm calls the listener, then closes; cancel closes. The setters
 * return the dialog as T, so that a subclass chains its own calls.
 */
@SuppressWarnings("unchecked")
public class SweetAlertDialog<T extends SweetAlertDialog<T>> extends Dialog implements View.OnClickListener {

    private OnClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, or the window throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        findViewById(R.id.confirmButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
    }

    public T setTitleText(String text) {
        ((TextView) findViewById(R.id.titleTextView)).setText(text);
        // The cast holds only while T is the concrete subclass, as InputDialog declares itself.
        return (T) this;
    }

    public T setContentText(String text) {
        ((TextView) findViewById(R.id.contentTextView)).setText(text);
        return (T) this;
    }

    public T setConfirmText(String text) {
        ((TextView) findViewById(R.id.confirmButton)).setText(text);
        return (T) this;
    }

    public T setCancelText(String text) {
        TextView cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return (T) this;
    }

    public T setConfirmClickListener(OnClickListener listener) {
        mConfirmClickListener = listener;
        return (T) this;
    }

    @Override
    public void onClick(View sender) {
        // Cancel never reaches the listener. With no listener set, confirm only closes.
        if (sender.getId() == R.id.confirmButton && mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        }
        // Dismisses after the listener, so the listener can still read the dialog's views.
        dismiss();
    }

    public interface OnClickListener {
        void onClick(SweetAlertDialog sDialog);
    }
}

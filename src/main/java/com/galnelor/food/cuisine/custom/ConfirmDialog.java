/*
 * Shows an AlertDialog built from four strings kept in the fragment's arguments, which survive
 * recreation, and passes button taps to a ConfirmListener. It must be made through newInstance,
 * because onCreateDialog requires the arguments stored there. The listener is a plain field that
 * is not saved with the arguments, so after the system recreates the dialog it is null and taps
 * only close the dialog.
 */
package com.galnelor.food.cuisine.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with up to two buttons; an empty title or label leaves that part out.
 */
public class ConfirmDialog extends DialogFragment {

    private ConfirmListener listener;

    public static ConfirmDialog newInstance(String title, String message, String ok, String cancel) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle arguments = new Bundle();
        // Every key must be put, even as an empty string: onCreateDialog calls isEmpty on title,
        // ok and cancel without checking for null.
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("ok", ok);
        arguments.putString("cancel", cancel);
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws when the dialog was made without newInstance.
        Bundle arguments = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(arguments.getString("message"));
        if (!arguments.getString("title").isEmpty()) {
            builder.setTitle(arguments.getString("title"));
        }
        if (!arguments.getString("ok").isEmpty()) {
            builder.setPositiveButton(arguments.getString("ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The null check lets the dialog show without a listener; either button still
                    // closes it.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
        if (!arguments.getString("cancel").isEmpty()) {
            builder.setNegativeButton(arguments.getString("cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        return builder.create();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}

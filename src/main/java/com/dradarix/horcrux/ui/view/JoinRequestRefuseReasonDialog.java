/*
 * Builds an alert dialog around a single EditText. OK reads the text, passes it to the callback if
 * one is set, and then empties the field so a reshown dialog starts blank. Cancel has no listener
 * and just closes, keeping whatever was typed.
 */
package com.dradarix.horcrux.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dradarix.horcrux.R;

/**
 * Asks for the reason a join request is refused; the reason goes to the callback on confirm.
 */
public class JoinRequestRefuseReasonDialog extends AlertDialog {
    private final EditText reasonInput;
    private ReasonCallback reasonCallback;

    public JoinRequestRefuseReasonDialog(Activity activity) {
        super(activity, R.style.GreenDialog);
        reasonInput = new EditText(activity);
        setView(reasonInput);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (reasonCallback != null) {
                    // The text may be empty; it is passed on as it is, with no trimming or check.
                    reasonCallback.onReason(reasonInput.getText().toString());
                }
                reasonInput.setText("");
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public void setReasonCallback(ReasonCallback reasonCallback) {
        this.reasonCallback = reasonCallback;
    }

    public interface ReasonCallback {
        void onReason(String reason);
    }
}

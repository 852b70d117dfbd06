/*
 * Starts verification when the keyboard's done action is pressed in the input field, hiding the
 * keyboard first.
 */
package com.zaldevio.global;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class VerifyEditorActionListener implements TextView.OnEditorActionListener {
    final VerifyActivity activity;

    VerifyEditorActionListener(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions return false, so the field handles them
        // itself.
        if (actionId != 6) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService("input_method");
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
        }
        // verifying is cleared before doVerify(2) is called.
        this.activity.verifying = false;
        this.activity.doVerify(2);
        // Returning true marks the action as handled.
        return true;
    }
}

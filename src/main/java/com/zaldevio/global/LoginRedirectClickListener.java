/*
 * The login snackbar's action opens LoginActivity, then finishes every activity held by
 * ActivityStack.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.view.View;

import com.zaldevio.utils.ActivityStack;

class LoginRedirectClickListener implements View.OnClickListener {

    final HeartButtonClickListener owner;

    LoginRedirectClickListener(HeartButtonClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The login activity is started before the stack is cleared, while the heart activity is
        // still valid to launch from.
        owner.activity.startActivity(new Intent(owner.activity, LoginActivity.class));
        ActivityStack.finishAll();
    }
}

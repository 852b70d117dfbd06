/*
 * Makes a span of text render underlined in the allow_xieyi color. When the span is tapped, it
 * opens AgreementActivity from the guide activity that owns it and passes an int "id" extra of 2.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementSpan extends ClickableSpan {
    final GuideActivity activity;

    AgreementSpan(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.activity.getResources().getColor(R.color.allow_xieyi));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity, AgreementActivity.class);
        intent.putExtra("id", 2);
        this.activity.startActivity(intent);
    }
}

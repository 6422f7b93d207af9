/*
 * Clickable text span that opens the details screen using the id, title, time and type from the
 * clicked view's tag map, and draws link text in a fixed colour with no underline.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.HashMap;

class InformationLinkSpan extends ClickableSpan {
    private Context context;

    public InformationLinkSpan(Context context) {
        this.context = context;
    }

    public void onClick(View view) {
        // The clicked view's background is set fully transparent before the screen opens.
        view.setBackgroundColor(Color.parseColor("#00000000"));
        Intent intent = new Intent(context, InformationDetailsActivity.class);
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = (HashMap<String, String>) view.getTag();
        // All four extras come from the tag map. A key that is missing makes its extra null.
        intent.putExtra("id", map.get("id"));
        intent.putExtra("title", map.get("title"));
        intent.putExtra("time", map.get("time"));
        intent.putExtra("type", map.get("type"));
        context.startActivity(intent);
    }

    public void updateDrawState(TextPaint textPaint) {
        // This colour replaces the default link colour, and setUnderlineText(false) removes the
        // underline.
        textPaint.setColor(Color.parseColor("#3ea6e7"));
        textPaint.setUnderlineText(false);
    }
}

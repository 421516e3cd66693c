package com.v1.newlinephone.im.resource;

import android.app.Activity;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.ProgressButton;

import java.lang.reflect.Field;

/** The text the detail screen's ProgressButton draws itself (it keeps it apart from its TextView text). */
final class PayButton {
    private PayButton() {
    }

    static String text(Activity details) {
        try {
            Field f = ProgressButton.class.getDeclaredField("text");
            f.setAccessible(true);
            return String.valueOf(f.get(details.findViewById(R.id.btn_source_pay)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

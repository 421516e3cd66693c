/*
 * TextView whose setText runs Linkify over web URLs, phone numbers and email addresses.
 * LinkMovementMethod is installed only when a link is found, so plain text keeps normal touch
 * handling.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动识别网址、电话、邮箱并可点击的文本（评论、动态内容）。
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // null goes straight through, since it cannot be wrapped in a SpannableString.
        if (text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        boolean hasLinks = Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        // Always stored as SPANNABLE, whatever type was requested, so the link spans are kept.
        super.setText(spannable, BufferType.SPANNABLE);
        if (hasLinks) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

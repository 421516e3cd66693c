/*
 * Builds test picture bytes: an ARGB_8888 bitmap of the given size, filled with one colour and
 * compressed to PNG.
 */
package com.v1.newlinephone.im.picture;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A plain picture of one colour, as PNG bytes. */
final class Png {
    private Png() {
    }

    static byte[] of(int width, int height, int color) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

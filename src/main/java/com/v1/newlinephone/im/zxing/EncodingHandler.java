/*
 * Encodes a string as a QR code with UTF-8 and a one-module margin, then paints each matrix cell
 * black or white into a new ARGB bitmap. Any WriterException from encoding is passed to the
 * caller.
 */
package com.v1.newlinephone.im.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片。
 */
public class EncodingHandler {

    /**
     * @param str  二维码内容（UTF-8）
     * @param size 边长（像素）
     */
    public static Bitmap createQRCode(String str, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
        // The dimensions come from the matrix rather than from size, because QRCodeWriter can
        // return a matrix larger than requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row at y * width + x, matching the stride that
                // setPixels is given.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

/*
 * Maps each character of a text to itself or, for a Chinese character in the table's range, to a
 * lowercase initial letter. It does this by encoding the character in GBK and looking up its
 * section code in SECTION_START.
 */
package com.v1.newlinephone.im.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（用于按字母排序和检索）：常用汉字（GB2312 一级字库，按拼音排列）
 * 换成小写首字母，其他字符原样保留。例如 "张三abc" 得 "zsabc"。
 */
public class PinYinClassUtil {

    /** 各声母段在 GB2312 一级字库中的起始区位码，最后一项为一级字库末字之后 */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Letter i covers codes from SECTION_START[i] up to SECTION_START[i + 1], so this array needs
     * exactly one entry fewer; the letters i, u and v have no section.
     */
    private static final char[] SECTION_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static String getPinYin(CharSequence text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(firstLetter(text.charAt(i)));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        // ASCII is kept as is, upper case included.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Characters that GBK does not encode as two bytes are returned unchanged.
        if (bytes.length != 2) {
            return c;
        }
        // Subtracts 160 from each byte and combines the two: bytes 0xB0 and 0xA1 give 16*100 + 1 =
        // 1601, the first section start, so letter a.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < SECTION_LETTER.length; i++) {
            if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                return SECTION_LETTER[i];
            }
        }
        // Codes below 1601 or from 5590 on fall outside the table and stay unchanged.
        return c;
    }
}

/*
 * Eagerly created singleton whose getSelling returns whatever PinYinClassUtil.getPinYin returns
 * for the text.
 */
package com.v1.newlinephone.im.customview.city;

import com.v1.newlinephone.im.utils.PinYinClassUtil;

/**
 * 汉字转拼音（首字母），供联系人排序与检索，实际转换见 PinYinClassUtil。
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String chs) {
        return PinYinClassUtil.getPinYin(chs);
    }
}

/*
 * Builds the two pages of the chat expression panel. There are two fixed arrays of 21 drawable
 * ids, each ending with the delete key, and two parallel arrays of 20 display texts. Text index i
 * on a page matches drawable index i, and the delete cell at index 20 has no text entry.
 */
package com.BraveNia;

import android.text.TextUtils;

import com.v1.newlinephone.im.R;

/**
 * 聊天表情面板: 两页, 每页20个表情加一个删除键(第21格). 点击表情时把它的显示文字
 * (表情表里 pic_m 相同那一项的 realName)插入输入框, 显示时 ClubExpressionUtil 再换回图片.
 */
public class Expressions {

    public static int[] newExpressionImgs = {
            R.drawable.f000, R.drawable.f001, R.drawable.f002, R.drawable.f003, R.drawable.f004,
            R.drawable.f005, R.drawable.f006, R.drawable.f007, R.drawable.f008, R.drawable.f009,
            R.drawable.f010, R.drawable.f011, R.drawable.f012, R.drawable.f013, R.drawable.f014,
            R.drawable.f015, R.drawable.f016, R.drawable.f017, R.drawable.f018, R.drawable.f019,
            R.drawable.icon_delete
    };

    public static int[] newExpressionImgs2 = {
            R.drawable.f020, R.drawable.f021, R.drawable.f022, R.drawable.f023, R.drawable.f024,
            R.drawable.f025, R.drawable.f026, R.drawable.f027, R.drawable.f028, R.drawable.f029,
            R.drawable.f030, R.drawable.f031, R.drawable.f032, R.drawable.f033, R.drawable.f034,
            R.drawable.f035, R.drawable.f036, R.drawable.f037, R.drawable.f038, R.drawable.f039,
            R.drawable.icon_delete
    };

    /**
     * Computed per instance at construction by scanning ClubExpressionUtil's list. If that list is
     * empty then, every slot falls back to its image name.
     */
    public String[] newExpressionImgNames = names(0);

    /**
     * Start 20 yields f020 to f039, matching the second drawable array.
     */
    public String[] newExpressionImgNames2 = names(20);

    /**
     * 表情表里找不到显示文字时直接用图片名, 它本身也会被显示成表情
     */
    private static String[] names(int start) {
        String[] names = new String[20];
        for (int i = 0; i < names.length; i++) {
            // Example: start 20 and i 3 give "f023".
            String picName = String.format("f%03d", start + i);
            names[i] = picName;
            for (Expression expression : ClubExpressionUtil.getClubExpressionUtil().getExpressions()) {
                if (picName.equals(expression.getPic_m()) && !TextUtils.isEmpty(expression.getRealName())) {
                    names[i] = expression.getRealName();
                    // The first entry with a non-empty realName wins; later entries with the same
                    // pic_m are ignored.
                    break;
                }
            }
        }
        return names;
    }
}

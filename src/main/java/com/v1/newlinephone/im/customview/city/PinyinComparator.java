/*
 * Orders FriendInvite entries by sort letters, with "@" first, "#" last and the rest by
 * String.compareTo.
 */
package com.v1.newlinephone.im.customview.city;

import com.v1.newlinephone.im.modeldata.FriendInvite;

import java.util.Comparator;

/**
 * 按 sortLetters 排序联系人："@" 排最前，"#" 排最后，其余按字母。
 */
public class PinyinComparator implements Comparator<FriendInvite> {

    @Override
    public int compare(FriendInvite o1, FriendInvite o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (l1.equals(l2)) {
            return 0;
        }
        // Equal strings already returned 0, so from here an "@" on the left or a "#" on the right
        // puts o1 first.
        if ("@".equals(l1) || "#".equals(l2)) {
            return -1;
        }
        if ("#".equals(l1) || "@".equals(l2)) {
            return 1;
        }
        return l1.compareTo(l2);
    }
}

package com.v1.newlinephone.im.customview.city;

/**
 * 手机联系人（FriendInvite）的字母排序，规则同 PinyinComparator。
 */
public class PinyinFriendInviteComparator extends PinyinComparator {
}

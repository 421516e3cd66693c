/*
 * Fixes ContactFriendAdapter's type argument to 1 and passes the caller's list through unchanged.
 * Everything else is inherited.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;

import com.v1.newlinephone.im.customview.city.SortModel;

import java.util.ArrayList;

/**
 * 群成员列表：按首字母分组的头像和昵称，不带拨号按钮（即通讯录好友列表的 type 1 样式）。
 */
public class GroupMemberListAdapter extends ContactFriendAdapter {

    public GroupMemberListAdapter(Context context, ArrayList<SortModel> list) {
        super(context, list, 1);
    }
}

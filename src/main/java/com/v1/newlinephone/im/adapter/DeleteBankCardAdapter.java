/*
 * Adds nothing to TakeCashAdapter: it passes the context and the caller's card list straight
 * through, so rows render the same way in both lists.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;

import com.v1.newlinephone.im.modeldata.BankCardListInfo;

import java.util.ArrayList;

/**
 * 银行卡管理列表（左滑删除由 SwipeMenuListView 提供），行的内容与提现选卡列表相同。
 */
public class DeleteBankCardAdapter extends TakeCashAdapter {

    public DeleteBankCardAdapter(Context context, ArrayList<BankCardListInfo> list) {
        super(context, list);
    }
}

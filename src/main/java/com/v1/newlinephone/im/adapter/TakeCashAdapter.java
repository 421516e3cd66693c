/*
 * Fills one ListView row per bound bank card with its icon, bank name and masked number. getView
 * inflates a row only when no recycled one is given, then finds the three child views through
 * ViewHolderUtil and binds the card at that position.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.BankCardListInfo;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.ArrayList;

/**
 * 已绑定银行卡列表：银行图标、银行名、打码卡号（提现时选卡）。直接持有调用方的列表。
 */
public class TakeCashAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show up after
     * notifyDataSetChanged; a null list yields zero rows in getCount.
     */
    private ArrayList<BankCardListInfo> mList;
    private LayoutInflater mInflater;

    public TakeCashAdapter(Context context, ArrayList<BankCardListInfo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so the row takes the list's layout params without being added
            // to the parent twice.
            convertView = mInflater.inflate(R.layout.item_bank_card, parent, false);
        }
        ImageView icon = ViewHolderUtil.get(convertView, R.id.iv_icon);
        TextView name = ViewHolderUtil.get(convertView, R.id.tv_name);
        TextView num = ViewHolderUtil.get(convertView, R.id.tv_num);
        BankCardListInfo card = mList.get(position);
        // If the bank picture fails to load, the UnionPay drawable is shown instead; the load is
        // bound to mContext's lifecycle.
        Glide.with(mContext).load(card.getBankPic()).error(R.drawable.icon_unionpay).into(icon);
        name.setText(card.getBankName());
        num.setText(card.getFakeNum());
        return convertView;
    }
}

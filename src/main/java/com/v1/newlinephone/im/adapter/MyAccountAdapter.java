/*
 * Binds a list of wallet transaction records to list rows, one inflated item layout per record.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. For each record it sets
 * a signed, coloured amount, a description, and a month/day label and an hour:minute label cut out
 * of the record's time string. The list given to the constructor is held by reference, so later
 * changes to it appear once the adapter is told its data changed.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.WalletListBean;

import java.util.List;

/**
 * 钱包账户明细适配器
 */

public class MyAccountAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The backing list is shared with the caller and may be null; getCount treats null as empty.
     */
    private List<WalletListBean> mList;
    private Context mContext;

    public MyAccountAdapter(Context context, List<WalletListBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the list never asks getView for a
        // row.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes straight into the list; the list only passes positions below getCount().
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a record's id shifts when records before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The inflate and view lookups run only for a new row; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout_* attributes on the item's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.item_account_detail, null);
            viewHolder.mRl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            viewHolder.mTv_month = (TextView) convertView.findViewById(R.id.tv_month);
            viewHolder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);

            viewHolder.mRl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            viewHolder.mView = convertView.findViewById(R.id.view);
            viewHolder.mIv_point = (ImageView) convertView.findViewById(R.id.iv_point);
            viewHolder.mView_two = convertView.findViewById(R.id.view_two);
            viewHolder.mTv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.mTv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WalletListBean bean = mList.get(position);
        // The type is compared as a string. Only "1" gives a red amount with a leading "+"; any
        // other value gives the second colour with "-".
        if (bean.getTradingType().equals("1")) {//1表示收入，否则为支出
            viewHolder.mTv_money.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            viewHolder.mTv_money.setText("+" + bean.getAmount());
        } else {
            viewHolder.mTv_money.setTextColor(mContext.getResources().getColor(R.color.text_color22));
            viewHolder.mTv_money.setText("-" + bean.getAmount());
        }
        viewHolder.mTv_type.setText(bean.getResultDesc());
        if (!TextUtils.isEmpty(bean.getTradingTime())) {
            // Fixed indexes read characters 5–6 as the month and 8–9 as the day, so the string
            // must follow a "yyyy-MM-dd HH:mm" layout at least 16 characters long.
            String month = bean.getTradingTime().substring(5, 7);
            String day = bean.getTradingTime().substring(8, 10);
            // Drops one leading zero: a month of "07" becomes "7", while "10" is left as it is.
            if (month.startsWith("0")) {
                month = month.substring(1, 2);
            }
            if (day.startsWith("0")) {
                day = day.substring(1, 2);
            }
            viewHolder.mTv_month.setText(month + "月" + day + "日");
            // Characters 11–15 are the "HH:mm" part of the time string.
            viewHolder.mTv_time.setText(bean.getTradingTime().subSequence(11, 16));
        } else {
            // Both labels are cleared so a recycled row does not keep the previous record's time.
            viewHolder.mTv_month.setText("");
            viewHolder.mTv_time.setText("");
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row. getView writes only the month, time, money and
     * type views; the rest are looked up but not changed.
     */
    class ViewHolder {

        private RelativeLayout mRl_time;
        private TextView mTv_month;
        private TextView mTv_time;
        private RelativeLayout mRl_right;
        private View mView;
        private ImageView mIv_point;
        private View mView_two;
        private TextView mTv_money;
        private TextView mTv_type;
    }
}

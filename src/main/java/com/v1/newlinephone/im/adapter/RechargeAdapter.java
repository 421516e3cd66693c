/*
 * Supplies a fixed three-row list of payment options for a recharge choice, building each row's
 * icon, name and description from its position alone. One selected row is tracked in
 * chosePosition, and getView shows the check mark on that row and hides it on the others.
 * setChosePosition only stores the index, so the caller must call notifyDataSetChanged for the
 * check marks to move.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

public class RechargeAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflater;
    //判断当前选中的位置  不可多选
    private int chosePosition=0;
    public RechargeAdapter(Context context) {
        this.mContext=context;
       inflater= (LayoutInflater) mContext.
               getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Always three rows, matching the three position branches in getView.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // No data objects back the rows; getView builds every row from its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Stores the index without refreshing the list. A value outside 0 to 2 leaves no row checked.
     */
    public void setChosePosition(int position){
        chosePosition=position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=inflater.inflate(R.layout.item_lsit_recharge_choose_type,null);

                viewHolder.mIv_recharge_headicon= (ImageView) convertView.findViewById(R.id.iv_type_icon);
                viewHolder.mTv_recharge_name= (TextView) convertView.findViewById(R.id.tv_item_recharge_name);
                viewHolder.mTv_recharge_des= (TextView) convertView.findViewById(R.id.tv_item_recharge_des);
                viewHolder.mIv_chose=(ImageView)convertView.findViewById(R.id.iv_chose);

                convertView.setTag(viewHolder);

            }else {
                viewHolder= (ViewHolder) convertView.getTag();


            }
            // Each position sets the icon and both texts, which overwrites whatever a recycled row
            // showed for another option.
            if (position==0){
                viewHolder.mIv_recharge_headicon.setImageResource(R.drawable.icon_alipay);
                viewHolder.mTv_recharge_name.setText("支付宝充值");
                viewHolder.mTv_recharge_des.setText("推荐有支付宝账号的用户使用");
            }if (position==1){
                viewHolder.mIv_recharge_headicon.setImageResource(R.drawable.icon_jd);
                viewHolder.mTv_recharge_name.setText("京东充值");
                viewHolder.mTv_recharge_des.setText("推荐有京东账号的用户使用");
            }
            if (position==2){
                viewHolder.mIv_recharge_headicon.setImageResource(R.drawable.icon_unionpay);
                viewHolder.mTv_recharge_name.setText("银联卡支付");
                viewHolder.mTv_recharge_des.setText("只支持储蓄卡支付");
            }
            // Visibility is set in both branches so a recycled row never keeps a check mark from
            // the position it held before.
            if (chosePosition==position){
                //显示打钩
                viewHolder.mIv_chose.setVisibility(View.VISIBLE);
            }else {
                //隐藏打钩
                viewHolder.mIv_chose.setVisibility(View.GONE);
            }
        return convertView;
    }
    class ViewHolder{
        private ImageView mIv_recharge_headicon;
        private TextView mTv_recharge_name;
        private TextView mTv_recharge_des;
        private ImageView mIv_chose;

    }
}

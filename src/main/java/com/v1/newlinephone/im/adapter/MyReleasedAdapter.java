/*
 * Binds the user's released posts into list rows, one MyReleasedBean per position. getView reuses
 * a ViewHolder stored as the row's tag and calls controlStatus to set the status label. It then
 * calls controlType to pick the type icon and to fill or hide the detail views by info type, and
 * finally sets content, creation time and counts. addUrl picks image paths, and the first one is
 * loaded into the main image with Glide. addUrl writes the shared urlList field, which getView
 * reads straight afterwards, so the two calls must stay in that order.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.MyReleasedBean;

import java.util.ArrayList;
import java.util.List;

public class MyReleasedAdapter extends BaseAdapter {
    /**
     * Used for the inflater, for Glide requests and for color lookups.
     */
    private Context mContext;
    /**
     * Held by reference as passed in. Every method indexes it by list position, so its contents
     * must match what getCount last reported to the list.
     */
    private List<MyReleasedBean> mList;
    private LayoutInflater inflater;
    /**
     * Rebuilt by each addUrl call, so it only ever holds the image paths of the row bound most
     * recently.
     */
    private List<String> urlList;

    public MyReleasedAdapter(Context mContext, List<MyReleasedBean> myReleasedBeenList) {
        this.mContext = mContext;
        this.mList = myReleasedBeenList;
        // Obtained once here so that row inflation does not look up the service on every call.
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The row count equals the list size, so an empty list gives no rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public MyReleasedBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Fills one row. A new row is inflated only when the list passes no recycled view; otherwise
     * the holder saved in the tag skips the findViewById lookups.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root drops the layout parameters declared on the item layout's
            // root element.
            convertView = inflater.inflate(R.layout.item_my_order_left, null);
            viewHolder.mIv_myorder_type = (ImageView) convertView.findViewById(R.id.iv_myorder_type);
            viewHolder.mTv_act_order_content = (TextView) convertView.findViewById(R.id.tv_act_order_content);
            viewHolder.mRl_act_my_order = (RelativeLayout) convertView.findViewById(R.id.rl_act_my_order);
            viewHolder.mIv_point = (ImageView) convertView.findViewById(R.id.iv_point);
            viewHolder.mRl_act_my_order_second = (RelativeLayout) convertView.findViewById(R.id.rl_act_my_order_second);
            viewHolder.mIv_point_second = (ImageView) convertView.findViewById(R.id.iv_point_second);
            viewHolder.mRl_act_my_order_three = (RelativeLayout) convertView.findViewById(R.id.rl_act_my_order_three);
            viewHolder.mIv_point_three = (ImageView) convertView.findViewById(R.id.iv_point_three);
            viewHolder.mTv_my_order_prise = (TextView) convertView.findViewById(R.id.tv_my_order_prise);
            viewHolder.mTv_my_order_comment = (TextView) convertView.findViewById(R.id.tv_my_order_comment);
            viewHolder.mTv_my_order_state = (TextView) convertView.findViewById(R.id.tv_my_order_state);
            viewHolder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            viewHolder.tv_creattime = (TextView) convertView.findViewById(R.id.tv_creattime);
            viewHolder.tv_person_num = (TextView) convertView.findViewById(R.id.tv_person_num);
            viewHolder.iv_main = (ImageView) convertView.findViewById(R.id.iv_main);
            // The tag ties the holder to this view, so later recycles of the view fetch the same
            // child references.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // controlType does not reset views for codes outside its cases. Those views keep whatever
        // the recycled row last showed.
        controlStatus(position, viewHolder.mTv_my_order_state);
        // Runs before the lines below, which then set content and creation time for every type.
        controlType(position, viewHolder.mIv_myorder_type, viewHolder);
        viewHolder.mTv_act_order_content.setText(mList.get(position).getContent());
        viewHolder.tv_creattime.setText(mList.get(position).getCreateTime());
        // Counts are joined to fixed suffixes, e.g. 3 applicants gives "3人报名" and 0 comments gives
        // "0人评论".
        viewHolder.mTv_my_order_prise.setText(mList.get(position).getApplyNum() + "人报名");
        viewHolder.mTv_my_order_comment.setText(mList.get(position).getCommentNum() + "人评论");
        // addUrl refills urlList, so the get(0) below reads this row's first matching path. An
        // empty result hides the image instead.
        if (addUrl(position).size() > 0) {
            viewHolder.iv_main.setVisibility(View.VISIBLE);
            // SOURCE keeps the originally downloaded data in the disk cache rather than resized
            // results.
            Glide.with(mContext).load(urlList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.iv_main);


        } else {
            // Setting GONE on every bind keeps a recycled row from showing the picture of the row
            // it last held.
            viewHolder.iv_main.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Collects, in list order, the paths of this item's info files whose file type is 2 and serial
     * number is 1; only the first is displayed. Both branches return the new list, so an item with
     * no files yields an empty list.
     */
    private List<String> addUrl(int position) {
        // A fresh list per call, so paths from the previously bound row never carry over.
        urlList = new ArrayList<>();
        if (mList.get(position).getInfoFiles().size() > 0) {
            for (int i = 0; i < mList.get(position).getInfoFiles().size(); i++) {
                // Example: files (type 2, serial 1, path A), (type 1, serial 1, path B) and (type
                // 2, serial 2, path C) yield just [A].
                if (mList.get(position).getInfoFiles().get(i).getFileType() == 2 && mList.get(position).getInfoFiles().get(i).getSerialNum() == 1) {
                    urlList.add(mList.get(position).getInfoFiles().get(i).getFilePath());
                }
            }
        } else {
            return urlList;
        }
        return urlList;
    }

    /**
     * Caches a row's child views; it is kept as the row's tag and reused each time that view is
     * recycled.
     */
    class ViewHolder {

        private ImageView mIv_myorder_type;
        private TextView mTv_act_order_content;
        private RelativeLayout mRl_act_my_order;
        private ImageView mIv_point;
        private RelativeLayout mRl_act_my_order_second;
        private ImageView mIv_point_second;
        private RelativeLayout mRl_act_my_order_three;
        private ImageView mIv_point_three;
        private TextView mTv_my_order_prise;
        private TextView mTv_my_order_comment;
        private TextView mTv_my_order_state;
        private TextView tv_addr;
        private TextView tv_person_num;
        private TextView tv_creattime;
        private ImageView iv_main;

    }

    /**
     * 根据数据填充状态
     *
     * @param position   下标
     * @param tv_my_order_state 状态TextView
     */
    private void controlStatus(int position, TextView tv_my_order_state) {
        // Maps status codes to a label and a color: "0" is green, and "1", "7", "8" and "9" are
        // grey. Any other code blanks the text and leaves the color as last set on that view.
        switch (mList.get(position).getStatus()) {
            case "0":
                tv_my_order_state.setText("报名中");
                tv_my_order_state.setTextColor(mContext.getResources().getColor(R.color.color_green_all));

                break;

            case "1":
                tv_my_order_state.setText("已通过");
                tv_my_order_state.setTextColor(mContext.getResources().getColor(R.color.color_tv_999999));
                break;

            case "7":
                tv_my_order_state.setText("报名已满");
                tv_my_order_state.setTextColor(mContext.getResources().getColor(R.color.color_tv_999999));
                break;

            case "8":
                tv_my_order_state.setText("已结束");
                tv_my_order_state.setTextColor(mContext.getResources().getColor(R.color.color_tv_999999));
                break;

            case "9":
                tv_my_order_state.setText("已关闭");
                tv_my_order_state.setTextColor(mContext.getResources().getColor(R.color.color_tv_999999));
                break;

            default:
                tv_my_order_state.setText("");
                break;

        }
    }

    /**
     * 根据数据填充不同状态
     *
     * @param position 下标
     */
    private void controlType(int position, ImageView iv_myorder_type, ViewHolder holders) {
        ViewHolder viewHolders = holders;
        // Fetched once for the cases that read several of its fields.
        MyReleasedBean myorders = mList.get(position);
        // Info type codes run from "1" to "10", and each case sets only its own subset of views.
        switch (mList.get(position).getInfoType()) {
            // Type "1" shows the sex requirement in tv_addr and the price in tv_person_num, with
            // both separator points visible.
            case "1":
                iv_myorder_type.setImageResource(R.drawable.icon_notification_help);
                viewHolders.tv_addr.setVisibility(View.VISIBLE);
                viewHolders.tv_person_num.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_second.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_three.setVisibility(View.VISIBLE);
                // "0" means no restriction and "1" means men only. Every other value, including
                // null, falls to women only.
                if ("0".equals(myorders.getRewardSex())) {

                    viewHolders.tv_addr.setText("男女不限");
                } else {
                    viewHolders.tv_addr.setText("1".equals(myorders.getRewardSex()) ? "限男生" : "限女生");
                }
                viewHolders.tv_creattime.setText(myorders.getCreateTime());
                // A cash string of exactly "0.00" reads as free; anything else gets a prefix and
                // suffix, e.g. "15.00" becomes "费用15.00元". A value such as "0" is not equal to
                // "0.00" and so shows as a fee.
                viewHolders.tv_person_num.setText(myorders.getRewardCash().equals("0.00") ? "免费" : "费用" + myorders.getRewardCash() + "元");
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                break;
            // Types "2", "4" and "9" only swap the icon and hide the detail views and their
            // points, keeping the status label visible.
            case "2":
                iv_myorder_type.setImageResource(R.drawable.icon_notification_help);
                viewHolders.tv_addr.setVisibility(View.GONE);
                viewHolders.tv_person_num.setVisibility(View.GONE);
                viewHolders.mIv_point_second.setVisibility(View.GONE);
                viewHolders.mIv_point_three.setVisibility(View.GONE);
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                break;
            // Type "3" also hides the status label that controlStatus has just filled.
            case "3":
                iv_myorder_type.setImageResource(R.drawable.icon_notification_dynamic);
                viewHolders.tv_creattime.setText(mList.get(position).getCreateTime());
                viewHolders.tv_addr.setVisibility(View.GONE);
                viewHolders.tv_person_num.setVisibility(View.GONE);
                viewHolders.mIv_point_second.setVisibility(View.GONE);
                viewHolders.mIv_point_three.setVisibility(View.GONE);
                viewHolders.mTv_my_order_state.setVisibility(View.GONE);
                break;
            case "4":
                iv_myorder_type.setImageResource(R.drawable.icon_notification_skill);
                viewHolders.tv_addr.setVisibility(View.GONE);
                viewHolders.tv_person_num.setVisibility(View.GONE);
                viewHolders.mIv_point_second.setVisibility(View.GONE);
                viewHolders.mIv_point_three.setVisibility(View.GONE);
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                break;
            // Type "5" shows the price and whether the book is for rent ("1") or for sale (any
            // other value), and hides the status label.
            case "5":
                iv_myorder_type.setImageResource(R.drawable.icon_notification_book);
                viewHolders.tv_addr.setVisibility(View.VISIBLE);
                viewHolders.tv_person_num.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_second.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_three.setVisibility(View.VISIBLE);
                viewHolders.tv_creattime.setText(myorders.getCreateTime());
                viewHolders.tv_addr.setText("1".equals(myorders.getBookReleaseType()) ? "出租" : "出售");
                viewHolders.tv_person_num.setText(myorders.getRewardCash().equals("0.00") ? "免费" : "费用" + myorders.getRewardCash() + "元");
                viewHolders.mTv_my_order_state.setVisibility(View.GONE);
                break;
            // Type "6" shows a fixed label and uses the same free-or-fee price text as type "1".
            case "6":
                viewHolders.tv_addr.setVisibility(View.VISIBLE);
                viewHolders.tv_person_num.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_second.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_three.setVisibility(View.VISIBLE);
                viewHolders.tv_addr.setText("技能分享");
                viewHolders.tv_creattime.setText(myorders.getCreateTime());
                viewHolders.tv_person_num.setText("0.00".equals(myorders.getRewardCash()) ? "免费" : "费用" + mList.get(position).getRewardCash() + "元");
                iv_myorder_type.setImageResource(R.drawable.icon_notification_skill);
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                break;
            // Type "7" shows the activity period, the place, and the head-count range with its sex
            // limit.
            case "7":
                viewHolders.tv_addr.setVisibility(View.VISIBLE);
                viewHolders.tv_person_num.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_second.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_three.setVisibility(View.VISIBLE);
                // Start and end are joined with "至", giving "A至B".
                viewHolders.tv_creattime.setText(myorders.getActivityStartTime()+"至"+myorders.getActivityEndTime());
                viewHolders.tv_addr.setText(myorders.getActivityAddr());
               String sex=  "0".equals(myorders.getRewardSex())?"男女不限":myorders.getRewardSex().equals("1")?"限男生":"限女生";
                // Example: low 5, top 10 and sex "1" give "5-10人 限男生".
                viewHolders.tv_person_num.setText(myorders.getActivityLowNum()+"-"+myorders.getActivityTopNum()+"人 "+sex );
                iv_myorder_type.setImageResource(R.drawable.icon_notification_activity);
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                break;
            case "8":
                viewHolders.tv_addr.setVisibility(View.VISIBLE);
                viewHolders.tv_person_num.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_second.setVisibility(View.VISIBLE);
                viewHolders.mIv_point_three.setVisibility(View.VISIBLE);
                viewHolders.tv_creattime.setText(myorders.getCreateTime());
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                // Type "8": rent type "1" shows the rental length in days, e.g. 3 gives "出租3天";
                // any other value shows sale.
                if ("1".equals(myorders.getRentReleaseType())) {//出租
                    viewHolders.tv_addr.setText("出租" + myorders.getRentTimeLength() + "天");
                } else {
                    viewHolders.tv_addr.setText("出售");//出售
                }
                viewHolders.tv_person_num.setText("0.00".equals(myorders.getRewardCash()) ? "免费" : "费用" + myorders.getRewardCash() + "元");
                iv_myorder_type.setImageResource(R.drawable.icon_notification_sell);
                break;
            case "9":
                iv_myorder_type.setImageResource(R.drawable.icon_notification_resources);
                viewHolders.tv_addr.setVisibility(View.GONE);
                viewHolders.tv_person_num.setVisibility(View.GONE);
                viewHolders.mIv_point_second.setVisibility(View.GONE);
                viewHolders.mIv_point_three.setVisibility(View.GONE);
                viewHolders.mTv_my_order_state.setVisibility(View.VISIBLE);
                break;
            case "10":
                // No type icon, as in the home feed. This type fills no detail views, so they
                // are hidden rather than left as a recycled row had them.
                iv_myorder_type.setImageResource(0);
                viewHolders.tv_addr.setVisibility(View.GONE);
                viewHolders.tv_person_num.setVisibility(View.GONE);
                viewHolders.mIv_point_second.setVisibility(View.GONE);
                viewHolders.mIv_point_three.setVisibility(View.GONE);
                viewHolders.mTv_my_order_state.setVisibility(View.GONE);
                break;


        }
    }
}

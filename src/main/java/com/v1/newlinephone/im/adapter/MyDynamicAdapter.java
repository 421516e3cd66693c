/*
 * Shows the user's own posts in a list. A row shows either the first image, the text and an image
 * count, or the text alone, plus a date header. The header appears only on the first row of each
 * distinct value returned by ChatTimeUtil.formateAdanamicTime. The overridden notifyDataSetChanged
 * records those first indexes in positionList, and getView shows the header only for positions
 * found there. positionList starts empty, so every header stays hidden until notifyDataSetChanged
 * has run at least once.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.MyReleasedBean;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态适配器
 */

public class MyDynamicAdapter extends BaseAdapter {

    private List<MyReleasedBean> mList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Distinct formatted dates in first-seen order. It is used only to detect repeats while
     * positionList is rebuilt.
     */
    private List<String> dateList;
    private List<String> urlList;
    /**
     * The index of the first post for each distinct formatted date. getView reads it to decide
     * whether a row gets a header.
     */
    private List<Integer> positionList;

    public MyDynamicAdapter(Context context, List<MyReleasedBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dateList = new ArrayList<>();
        positionList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size() == 0 ? 0 : mList.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dynamic_list_item_layout, null);
            viewHolder.dynamic_content_iv = (ImageView) convertView.findViewById(R.id.iv_dynamic_image);
            viewHolder.dynamic_content_tv = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
            viewHolder.dynamic_images_count = (TextView) convertView.findViewById(R.id.tv_dynamic_images_count);
            viewHolder.dynamic_content_no_image = (TextView) convertView.findViewById(R.id.tv_dynamic_content_no_iv);
            viewHolder.tv_time_date = (TextView) convertView.findViewById(R.id.tv_time_date);
            viewHolder.tv_time_yue = (TextView) convertView.findViewById(R.id.tv_time_yue);
            viewHolder.tv_time_yesterday = (TextView) convertView.findViewById(R.id.tv_time_yesterday);
            viewHolder.ll_content_text_image = (LinearLayout) convertView.findViewById(R.id.ll_text_iv_content);
            viewHolder.ll_date_yue = (LinearLayout) convertView.findViewById(R.id.ll_date_yue);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound only when the list has items; otherwise the recycled view is returned
        // unchanged.
        if (mList != null && mList.size() > 0) {
            MyReleasedBean bean = mList.get(position);
            // Counts the attachments with fileType 2, which this adapter treats as images.
            int count = 0;
            if (bean.getInfoFiles().size() > 0) {//有附件文件
                viewHolder.ll_content_text_image.setVisibility(View.VISIBLE);
                for (int j = 0; j < bean.getInfoFiles().size(); j++) {
                    if (bean.getInfoFiles().get(j).getFileType() == 2) {
                        count++;
                    }
                    // Only an image attachment with serialNum 1 is loaded as the thumbnail. If
                    // several match, each request targets the same ImageView, and Glide replaces
                    // the earlier request with the later one.
                    if (bean.getInfoFiles().get(j).getFileType() == 2 && bean.getInfoFiles().get(j).getSerialNum() == 1) {
                        viewHolder.dynamic_content_iv.setVisibility(View.VISIBLE);
                        Glide.with(mContext)//上下文
                                .load(bean.getInfoFiles().get(j).getFilePath())
                                .crossFade()//使用交叉淡入淡出过渡动画
                                .placeholder(R.drawable.help_defalut)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                                .into(viewHolder.dynamic_content_iv);//目标View
                    }
                }
                // Example: three attachments of which two have fileType 2 give count 2 and the
                // label "共2张", shown beside the text in the image layout.
                if (count > 0) {
                    viewHolder.dynamic_content_tv.setText(bean.getContent());
                    viewHolder.dynamic_content_no_image.setVisibility(View.GONE);
                    viewHolder.dynamic_images_count.setText("共" + count + "张");
                } else {

                    // The post has attachments but none are images, so it falls back to the same
                    // text-only layout as a post with no attachments.
                    viewHolder.ll_content_text_image.setVisibility(View.GONE);
                    viewHolder.dynamic_content_iv.setVisibility(View.GONE);
                    viewHolder.dynamic_content_no_image.setVisibility(View.VISIBLE);
                    viewHolder.dynamic_content_no_image.setText(bean.getContent());
                }
            } else {
                viewHolder.ll_content_text_image.setVisibility(View.GONE);
                viewHolder.dynamic_content_iv.setVisibility(View.GONE);
                viewHolder.dynamic_content_no_image.setVisibility(View.VISIBLE);
                viewHolder.dynamic_content_no_image.setText(bean.getContent());
            }
            //设置时间
            if (!TextUtils.isEmpty(bean.getCreateTime()) && positionList.contains(position)) {
                // Reached only for the first post of its date group, as recorded by
                // notifyDataSetChanged.
                String dateFormate = ChatTimeUtil.formateAdanamicTime(bean.getCreateTime());
                if (!TextUtils.isEmpty(dateFormate)) {
                    // "0" and "1" become the today and yesterday labels. Any other value is split
                    // on "-", so it must contain a dash, e.g. "M-D".
                    if (dateFormate.equals("0")) {
                        viewHolder.tv_time_yesterday.setVisibility(View.VISIBLE);
                        viewHolder.ll_date_yue.setVisibility(View.GONE);
                        viewHolder.tv_time_yesterday.setText("今天");

                    } else if (dateFormate.equals("1")) {
                        viewHolder.tv_time_yesterday.setVisibility(View.VISIBLE);
                        viewHolder.ll_date_yue.setVisibility(View.GONE);
                        viewHolder.tv_time_yesterday.setText("昨天");

                    } else {
                        // For "M-D", M goes through getHanZiNumbenr followed by "月", and D goes
                        // into the day label as it is.
                        String[] date = dateFormate.split("-");
                        String dateYue = date[0];
                        String dateRi = date[1];
                        viewHolder.tv_time_yesterday.setVisibility(View.GONE);
                        viewHolder.ll_date_yue.setVisibility(View.VISIBLE);
                        viewHolder.tv_time_yue.setText(ChatTimeUtil.getHanZiNumbenr(dateYue) + "月");
                        viewHolder.tv_time_date.setText(dateRi);
                    }
                } else {
                    // An empty formatted value hides the header. INVISIBLE on the month/day block
                    // keeps its space, so the row content stays aligned.
                    viewHolder.tv_time_yesterday.setVisibility(View.GONE);
                    viewHolder.ll_date_yue.setVisibility(View.INVISIBLE);
                }
            }else {
                // Posts that are not first in their date group, and posts without a create time,
                // hide the header but keep its space.
                viewHolder.tv_time_yesterday.setVisibility(View.GONE);
                viewHolder.ll_date_yue.setVisibility(View.INVISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        private ImageView dynamic_content_iv;
        private TextView dynamic_content_tv;
        private TextView dynamic_images_count;
        private TextView dynamic_content_no_image;
        private LinearLayout ll_content_text_image;

        private TextView tv_time_yue;
        private LinearLayout ll_date_yue;
        private TextView tv_time_yesterday;
        private TextView tv_time_date;
    }

    //获取图片路径
    private List<String> addUrl(int i) {
        // A new list is assigned to the field on each call. It receives the file path of every
        // image attachment with serialNum 1 for post i.
        urlList = new ArrayList<>();
        if (mList.get(i).getInfoFiles().size() > 0) {
            for (int a = 0; a < mList.get(i).getInfoFiles().size(); a++) {
                if (mList.get(i).getInfoFiles().get(a).getFileType() == 2 && mList.get(i).getInfoFiles().get(a).getSerialNum() == 1) {
                    urlList.add(mList.get(i).getInfoFiles().get(a).getFilePath());
                }
            }
        }
        return urlList;
    }

    @Override
    public void notifyDataSetChanged() {
        // Both lists are rebuilt from scratch; otherwise entries from the list's old contents
        // would still mark header positions.
        dateList.clear();
        positionList.clear();
        for (int j = 0; j < mList.size(); j++) {
            MyReleasedBean recodeBean = mList.get(j);
            String dateFormate = ChatTimeUtil.formateAdanamicTime(recodeBean.getCreateTime());
            // Keeps only the first index per distinct value. Example: values "0", "0", "1" at
            // indexes 0, 1, 2 give positionList [0, 2], so rows 0 and 2 show headers.
            if (!dateList.contains(dateFormate)) {
                dateList.add(dateFormate);
                positionList.add(j);
            }
        }
        // Called after the rebuild, so the getView calls it triggers already see the new header
        // positions.
        super.notifyDataSetChanged();
    }
}

/*
 * Binds a home-feed item to a row. It fills address, formatted creation time, distance,
 * apply-status badge, type icon and prefixed title, and the first attached image with a non-empty
 * path. It then fills the body text and the reward, where a zero reward reads 免费. Distance is cut,
 * not rounded, to one decimal and shown in km above 1000, otherwise in m.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.HomeIndexListData;
import com.v1.newlinephone.im.utils.StringUtil;

import java.util.List;

public class HomeNearestAdapter extends CommonAdapter<HomeIndexListData.HomeNewestData> {

    public HomeNearestAdapter(Context context, List<HomeIndexListData.HomeNewestData> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder, HomeIndexListData.HomeNewestData homeListBeanSecond) {

        holder.setText(R.id.tv_addr, homeListBeanSecond.getAddr());
        holder.setText(R.id.tv_timeMinute, StringUtil.getFormatDate(homeListBeanSecond.getCreateTime()));
        //距离处理
        Double dis = Double.parseDouble(homeListBeanSecond.getDistance());
        if (dis > 1000) {//如果大于1000，转为km
            // The substring keeps one digit after the point without rounding. 1234 becomes 1.234,
            // shown as "1.2km", and 1999 shows as "1.9km". A value of exactly 1000 stays in meters
            // as "1000.0m".
            String distance = String.valueOf((Double) (dis / 1000)).substring
                    (0, String.valueOf((Double) (dis / 1000)).lastIndexOf(".") + 2);
            holder.setText(R.id.tv_distance, distance + "km");
        } else {//小于1000 直接显示米
            // 523.78 shows as "523.7m" and 800 as "800.0m", because Double text always has a
            // decimal point.
            String distance = String.valueOf(dis).substring(0, String.valueOf(dis).lastIndexOf(".") + 2);
            holder.setText(R.id.tv_distance, distance + "m");
        }
        // An empty status clears the status image. "0" shows signup, "1" shows
        // signuppassed, and any other value clears it.
        if (!TextUtils.isEmpty(homeListBeanSecond.getApplyStatus())) {

            if (homeListBeanSecond.getApplyStatus().equals("0")) {
                holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signup);
            } else if (homeListBeanSecond.getApplyStatus().equals("1")) {
                holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signuppassed);
            } else {
                holder.setImageViewResource(R.id.iv_applyStatus, 0);
            }
        } else {
            holder.setImageViewResource(R.id.iv_applyStatus, 0);
        }

        // getInfoType must be non-null, or the string switch throws. Types other than 1, 6, 5 and
        // 10 match no case, so the type icon, title text and image are not set for them.
        switch (homeListBeanSecond.getInfoType()) {
            case "1"://想要
                holder.setImageViewResource(R.id.iv_infoType, R.drawable.icon_help);
                holder.setText(R.id.tv_content, "我想要 • " + homeListBeanSecond.getInfoTitle());
                // For type "1" the image is cleared first, so it is blank until a URL or default
                // is set.
                holder.setImageViewResource(R.id.iv_icon, 0);
                if (homeListBeanSecond.getInfoFiles() != null && homeListBeanSecond.getInfoFiles().size() > 0) {
                    // The first file with a non-empty path is loaded and the loop stops. If every
                    // path is empty, the last iteration sets the default, so ["", "a.jpg"] loads
                    // a.jpg and ["", ""] shows help_defalut. A null or empty list loads the
                    // default through a null URL.
                    for (int i = 0; i < homeListBeanSecond.getInfoFiles().size(); i++) {
                        if (!TextUtils.isEmpty(homeListBeanSecond.getInfoFiles().get(i).getFilePath())) {
                            holder.setCommImageViewURL(R.id.iv_icon, homeListBeanSecond.getInfoFiles().get(i).getFilePath(), R.drawable.help_defalut);
                            break;
                        }
                        if (i == homeListBeanSecond.getInfoFiles().size() - 1) {
                            holder.setImageViewResource(R.id.iv_icon, R.drawable.help_defalut);
                        }
                    }
                } else {
                    holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.help_defalut);
                }

                break;
            case "6"://技能
                holder.setImageViewResource(R.id.iv_infoType, R.drawable.iv_skills);
                holder.setText(R.id.tv_content, "我可以 • " + homeListBeanSecond.getInfoTitle());
                if (homeListBeanSecond.getInfoFiles() != null && homeListBeanSecond.getInfoFiles().size() > 0) {

                    // Same first-non-empty-path rule as type "1", with skill_default as the
                    // fallback.
                    for (int i = 0; i < homeListBeanSecond.getInfoFiles().size(); i++) {
                        if (!TextUtils.isEmpty(homeListBeanSecond.getInfoFiles().get(i).getFilePath())) {
                            holder.setCommImageViewURL(R.id.iv_icon, homeListBeanSecond.getInfoFiles().get(i).getFilePath(), R.drawable.skill_default);
                            break;
                        }
                        if (i == homeListBeanSecond.getInfoFiles().size() - 1) {
                            holder.setImageViewResource(R.id.iv_icon, R.drawable.skill_default);
                        }
                    }
                } else {
                    holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.skill_default);
                }
                break;
            case "5":
            case "10":
                // Types "5" and "10" show no type icon and the bare title with no prefix.
                holder.setImageViewResource(R.id.iv_infoType, 0);
                holder.setText(R.id.tv_content, homeListBeanSecond.getInfoTitle());
                if (homeListBeanSecond.getInfoFiles() != null && homeListBeanSecond.getInfoFiles().size() > 0) {
                    for (int i = 0; i < homeListBeanSecond.getInfoFiles().size(); i++) {
                        if (!TextUtils.isEmpty(homeListBeanSecond.getInfoFiles().get(i).getFilePath())) {
                            holder.setCommImageViewURL(R.id.iv_icon, homeListBeanSecond.getInfoFiles().get(i).getFilePath(), R.drawable.skill_default);
                            break;
                        }
                        if (i == homeListBeanSecond.getInfoFiles().size() - 1) {
                            holder.setImageViewResource(R.id.iv_icon, R.drawable.skill_default);
                        }
                    }
                } else {
                    holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.skill_default);
                }
                break;
        }
        //文本详情内容
        String homeListBeanContent = homeListBeanSecond.getContent();
        holder.setText(R.id.tv_info_detail_content, homeListBeanContent);
        String cashNum = homeListBeanSecond.getRewardCash();
        // getRewardCash must be non-null. Only "0.00" or "0 - 0" reads 免费, and any other value
        // gets 元 appended, so "15" shows "15元".
        holder.setText(R.id.tv_rewardCash, cashNum.equals("0.00") || cashNum.equals("0 - 0") ? "免费" : cashNum + "元");
    }
}

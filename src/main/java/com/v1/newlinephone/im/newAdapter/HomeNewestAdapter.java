/*
 * Binds one HomeBean to a home-feed list row inside the CommonAdapter framework, which supplies
 * the holder and calls dataToView once for each row. It writes the address, formatted time,
 * distance, apply-status badge, info-type badge with title and icon, body text and reward. Because
 * rows are recycled, each branch sets every view it handles, and passes resource 0 to clear an
 * image left over from an earlier row.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.HomeBean;
import com.v1.newlinephone.im.utils.StringUtil;

import java.util.List;

/**
 * 首页最新适配器
 */
public class HomeNewestAdapter extends CommonAdapter<HomeBean> {

    public HomeNewestAdapter(Context context, List<HomeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder, HomeBean homeListBeanSecond) {
        holder.setText(R.id.tv_addr, homeListBeanSecond.getAddr());
        holder.setText(R.id.tv_timeMinute, StringUtil.getFormatDate(homeListBeanSecond.getCreateTime()));
        // getDistance must be a numeric string in metres; parseDouble throws NumberFormatException
        // otherwise, and the reward check below has the same rule.
        Double dis = Double.parseDouble(homeListBeanSecond.getDistance());
        //距离>1000则以"km"显示，保留一位小数：
        if (dis > 1000) {
            // Truncates to one decimal rather than rounding: 1234 becomes 1.234, and the text
            // "1.234" is cut one digit past the dot, giving 1.2km; 1990 becomes 1.99 and shows
            // 1.9km.
            String distance = String.valueOf(dis / 1000).substring(0, String.valueOf(dis / 1000).lastIndexOf(".") + 2);
            holder.setText(R.id.tv_distance, distance + "km");
        } else {
            // At 1000 or less, the raw string is shown rather than the parsed value, so "850"
            // reads 850m.
            holder.setText(R.id.tv_distance, homeListBeanSecond.getDistance() + "m");
        }
        //报名状态设置：
        if (homeListBeanSecond.getApplyStatus().equals("0")) {
            holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signup);
        } else if (homeListBeanSecond.getApplyStatus().equals("1")) {
            holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signuppassed);
        } else {
            // Any status other than "0" or "1" clears the badge, so a recycled row keeps no old
            // badge.
            holder.setImageViewResource(R.id.iv_applyStatus, 0);
        }
        //信息类型：
        if (homeListBeanSecond.getInfoType().equals("1")) {
            holder.setImageViewResource(R.id.iv_infoType, R.drawable.icon_help);
            holder.setText(R.id.tv_content, "我想要 • " + homeListBeanSecond.getInfoTitle());
            holder.setImageViewResource(R.id.iv_icon, 0);
            // Uses the first attachment whose path is non-empty; if every path is empty, the loop
            // reaches the last index and sets the default image instead. For paths ["", "a.jpg"],
            // index 0 is skipped and a.jpg is loaded.
            if (homeListBeanSecond.getInfoFiles() != null && homeListBeanSecond.getInfoFiles().size() > 0) {
                for (int i = 0; i < homeListBeanSecond.getInfoFiles().size(); i++) {
                    if (!TextUtils.isEmpty(homeListBeanSecond.getInfoFiles().get(i).getFilePath())) {
                        holder.setCommImageViewURL(R.id.iv_icon, homeListBeanSecond.getInfoFiles().get(i).getFilePath(), R.drawable.help_defalut);
                        break;
                    } else {
                        if (i == homeListBeanSecond.getInfoFiles().size() - 1) {
                            holder.setImageViewResource(R.id.iv_icon, R.drawable.help_defalut);
                        }
                    }
                }
            } else {
                // With no attachment list, a null URL is passed, so the holder shows the help
                // default image.
                holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.help_defalut);
            }
        } else if (homeListBeanSecond.getInfoType().equals("6")) {
            holder.setImageViewResource(R.id.iv_infoType, R.drawable.iv_skills);
            holder.setText(R.id.tv_content, "我可以 • " + homeListBeanSecond.getInfoTitle());
            // Follows the same first-non-empty-path rule as type "1", with the skill default image
            // as the fallback.
            if (homeListBeanSecond.getInfoFiles() != null && homeListBeanSecond.getInfoFiles().size() > 0) {
                for (int i = 0; i < homeListBeanSecond.getInfoFiles().size(); i++) {
                    if (!TextUtils.isEmpty(homeListBeanSecond.getInfoFiles().get(i).getFilePath())) {
                        holder.setCommImageViewURL(R.id.iv_icon, homeListBeanSecond.getInfoFiles().get(i).getFilePath(), R.drawable.skill_default);
                        break;
                    } else {
                        if (i == homeListBeanSecond.getInfoFiles().size() - 1) {
                            holder.setImageViewResource(R.id.iv_icon, R.drawable.skill_default);
                        }
                    }
                }
            } else {
                holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.skill_default);

            }
        } else {
            // Other info types clear the type badge, content text and icon.
            holder.setImageViewResource(R.id.iv_infoType, 0);
            holder.setText(R.id.tv_content, "");
            holder.setImageViewResource(R.id.iv_icon, 0);
        }
        String homeListBeanContent = homeListBeanSecond.getContent();
        holder.setText(R.id.tv_info_detail_content, homeListBeanContent);
        // Any value that parses to zero, such as "0" or "0.00", shows 免费; other values show the
        // original string followed by 元, so "5.50" reads 5.50元.
        if (Double.parseDouble(homeListBeanSecond.getRewardCash()) == 0) {
            holder.setText(R.id.tv_rewardCash, "免费");
        } else {
            holder.setText(R.id.tv_rewardCash, homeListBeanSecond.getRewardCash() + "元");
        }
    }
}

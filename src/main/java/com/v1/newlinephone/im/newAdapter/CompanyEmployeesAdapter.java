/*
 * Lists a company's colleagues, each with avatar, nickname, creator badge and gender styling, and
 * lets the current user send a friend request from a row. dataToView hides the add button when the
 * relation is "11" or when the row is the user's own. A tap calls addFriend, which posts the
 * user's profile and the target id through ApiUtils. On status "2000" it swaps the add button for
 * the already-added label in the same holder.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.modeldata.CompanyEmployeesData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class CompanyEmployeesAdapter extends CommonAdapter<CompanyEmployeesData.ColleagueBean> {
    private Context mContext;

    public CompanyEmployeesAdapter(Context context, List<CompanyEmployeesData.ColleagueBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext=context;
    }

    @Override
    public void dataToView(final CommonViewHolder holder, final CompanyEmployeesData.ColleagueBean colleagueBean) {
        // A sex of "2" picks the woman placeholder and age background; any other value, including
        // null, picks the men ones.
        holder.setCirImageViewURL(R.id.iv_head, colleagueBean.getHeadIcon(), "2".equals(colleagueBean.getSex()) ? R.drawable.gender_woman_selected : R.drawable.gender_men_selected);
        holder.setText(R.id.tv_name, colleagueBean.getNickName());
        // getIsCreate must be non-null, since equals is called on it. Only "1" shows the creator
        // badge.
        holder.setViewVisibility(R.id.iv_create, colleagueBean.getIsCreate().equals("1") ? View.VISIBLE : View.GONE);
        holder.setViewBackgroundResource(R.id.tv_age, "2".equals(colleagueBean.getSex()) ? R.drawable.age_woman_bg : R.drawable.age_man_bg);
        // The already-added label is hidden on every bind and only shown after a successful
        // request in addFriend.
        holder.setViewVisibility(R.id.tv_add_already,View.GONE);
        // getUserId must be non-null. A row for the signed-in user never offers the add button.
        if ("11".equals(colleagueBean.getRelation())|| colleagueBean.getUserId().equals(UserUtil.getInstance(mContext).getUserId())){
            holder.setViewVisibility(R.id.tv_add_employees,View.GONE);
        }else {
            holder.setViewVisibility(R.id.tv_add_employees,View.VISIBLE);
        }
        // The listener is set again on every bind, so it captures this row's bean and holder.
        holder.setViewOnClick(R.id.tv_add_employees, new CommonViewHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                addFriend(colleagueBean.getSex(),colleagueBean.getUserId(),holder);
            }
        });
    }

    /**
     * The sender's id, nickname and avatar are read from UserUtil at tap time. The target's sex
     * and id come from the tapped row.
     */
    private void addFriend(String sex, String UserId, final CommonViewHolder viewHolder) {
        if (UserUtil.getInstance(mContext)==null){
            ToastUtil.show(mContext,"网络不稳定");
            return;
        }
        String userId=UserUtil.getInstance(mContext).getUserId();
        String nickName = UserUtil.getInstance(mContext).getUserInfo().getNickName();
        String headIcon = UserUtil.getInstance(mContext).getUserInfo().getHeadIcon();
        // TextUtils.isEmpty is true for null as well, so a missing avatar is sent as an empty
        // string, not null.
        if (TextUtils.isEmpty(headIcon)){
            headIcon= "";
        }
        Map<String,String> params=new HashMap<>();
        params.put("fromUserId",userId);
        params.put("fromUserName",nickName);
        params.put("fromUserPic",headIcon);
        params.put("fromUserSex",sex);
        params.put("toUserId",UserId);
        params.put("appId","APP_ID_PLACEHOLDER");
        /*这里来处理请求好友的逻辑*/
        new ApiUtils(mContext).httpRequestPost("http://login.example/friend/add", params, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                // Any status other than "2000" shows the server's message as a toast. "2000"
                // changes only the holder captured when the button was tapped.
                if (!result.getStatus().equals("2000")){
                    ToastUtil.show(mContext,result.getMessage());
                }else {
                    if (result != null && result.getStatus().equals("2000")) {
                        viewHolder.setViewVisibility(R.id.tv_add_employees,View.GONE);
                        viewHolder.setViewVisibility(R.id.tv_add_already,View.VISIBLE);
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


}

/*
 * Shows friend-search results. Each row has an avatar, a name, and one status label out of five:
 * self, already a friend, add, blacklisted, or waiting for verification. The label is chosen from
 * the logged-in user's id, the result's friendRel and its blackRel. Tapping add calls addFriend,
 * which posts a friend request carrying the current user's profile through ApiUtils. A success
 * status switches that row to the waiting label. updateListView swaps in new results and refreshes
 * the list.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.SearchPhoneResult;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class SearchFriendAdapter extends BaseAdapter {

    private Context context;
    public List<SearchPhoneResult> list;
    private LayoutInflater inflater;

    public SearchFriendAdapter(Context context, List<SearchPhoneResult> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null or empty results give zero rows.
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows from it.
     */
    public void updateListView(List<SearchPhoneResult> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused. ViewHolderUtil.get looks up the child views of whichever view
        // is bound here.
        if (view == null) {
            view = inflater.inflate(R.layout.search_friend_item, viewGroup, false);
        }
        ImageView headIcon = ViewHolderUtil.get(view, R.id.search_friend_item_headIcon);
        TextView name = ViewHolderUtil.get(view, R.id.search_friend_item_name);
        final TextView add = ViewHolderUtil.get(view, R.id.search_friend_item_add);
        final TextView me = ViewHolderUtil.get(view, R.id.search_friend_item_me);
        final TextView yet = ViewHolderUtil.get(view, R.id.search_friend_item_add_yet);
        final TextView black = ViewHolderUtil.get(view, R.id.search_friend_item_black);
        final TextView wait = ViewHolderUtil.get(view, R.id.search_friend_wait_verify);

        final SearchPhoneResult bean = list.get(i);
        // A null entry returns the row without rebinding its text, labels or click listener.
        if (bean != null) {
            name.setText(bean.getNickName());

            // A result whose id equals the logged-in user's id shows only the self label, and no
            // friend or blacklist checks are made.
            if (!TextUtils.isEmpty(UserUtil.getInstance(context).getUserId()) && UserUtil.getInstance(context).getUserId().equals(bean.getUserId())) {
                add.setVisibility(View.GONE);
                me.setVisibility(View.VISIBLE);
                yet.setVisibility(View.GONE);
                black.setVisibility(View.GONE);
                wait.setVisibility(View.GONE);
            } else {
                // friendRel "11" means already a friend, so only that label shows. Any other
                // value, including null, shows the add button.
                if ("11".equals(bean.getFriendRel())) {
                    add.setVisibility(View.GONE);
                    me.setVisibility(View.GONE);
                    yet.setVisibility(View.VISIBLE);
                    black.setVisibility(View.GONE);
                    wait.setVisibility(View.GONE);
                } else {
                    add.setVisibility(View.VISIBLE);
                    me.setVisibility(View.GONE);
                    yet.setVisibility(View.GONE);
                    black.setVisibility(View.GONE);
                    wait.setVisibility(View.GONE);
                }
                // The blacklist check runs after the friend check, so it wins. For example,
                // friendRel "11" with blackRel "10" ends with only the black label visible.
                // blackRel "01" is not matched here, so such a row still shows add.
                String blackRel = bean.getBlackRel();
                if ("10".equals(blackRel) || "11".equals(blackRel)) {
                    add.setVisibility(View.GONE);
                    me.setVisibility(View.GONE);
                    yet.setVisibility(View.GONE);
                    black.setVisibility(View.VISIBLE);
                    wait.setVisibility(View.GONE);
                }
            }
            String sex = bean.getSex();
            // The avatar uses the same fallback order as the other lists: URL, then male for "1",
            // female for "2", default otherwise. The male drawable is shown while loading.
            Glide.with(context).load(TextUtils.isEmpty(bean.getHeadIcon()) ? (TextUtils.isEmpty(sex) ? R.drawable.icon_head_default : "1".equals(sex) ? R.drawable.gender_men_selected : "2".equals(sex) ? R.drawable.gender_woman_selected : R.drawable.icon_head_default) : bean.getHeadIcon())
                    .transform(new GlideCircleTransform(context))
                    .crossFade()
                    .placeholder(R.drawable.gender_men_selected)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headIcon);
            // 添加
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // blackRel "01" means this user has been blocked by the result's user. The tap
                    // shows a toast and sends no request.
                    if ("01".equals(bean.getBlackRel())) {
                        ToastUtil.show(context, "您已被拉黑");
                        return;
                    }
                    // The row's label views are passed along so the request callback can switch
                    // this row to the waiting label.
                    addFriend(bean.getUserId(), add, me, yet, black, wait);
                }
            });
        }
        return view;
    }

    /**
     * Builds and sends a friend request from the current user to toUserId. A missing user record,
     * user id, nickname or sex shows a toast and returns before any network call. Only the head
     * icon is optional.
     */
    private void addFriend(String toUserId, final TextView add, final TextView me, final TextView yet, final TextView black, final TextView wait) {
        if (UserUtil.getInstance(context) == null) {
            ToastUtil.show(context, "网络不稳定");
            return;
        }
        if (UserUtil.getInstance(context).getUserInfo() == null) {
            ToastUtil.show(context, "网络不稳定");
            return;
        }
        String fromUserId = UserUtil.getInstance(context).getUserId();
        String fromNickName = UserUtil.getInstance(context).getUserInfo().getNickName();

        String fromHeadIcon = UserUtil.getInstance(context).getUserInfo().getHeadIcon();
        String fromSex = UserUtil.getInstance(context).getUserInfo().getSex();
        if (TextUtils.isEmpty(fromUserId)) {
            ToastUtil.show(context, "userId为空");
            return;
        }
        if (TextUtils.isEmpty(fromNickName)) {
            ToastUtil.show(context, "nickName为空");
            return;
        }
        // A null or empty head icon is sent as "", so the request map never holds null for it.
        if (TextUtils.isEmpty(fromHeadIcon)) {
            fromHeadIcon = "";
        }
        if (TextUtils.isEmpty(fromSex)) {
            ToastUtil.show(context, "sex为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fromUserId", fromUserId);
        params.put("fromUserName", fromNickName);
        params.put("fromUserPic", fromHeadIcon);
        params.put("fromUserSex", fromSex);
        params.put("toUserId", toUserId);
        params.put("appId", "YOUR_APP_ID");

        ApiUtils apiUtils = new ApiUtils(context);
        String url = "http://api.example/friend/add";
        // The post is asynchronous. The label views captured here are updated only when the
        // callback runs.
        apiUtils.httpRequestPost(url, params, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                // A null result ends the callback with no change to the row.
                if (result == null) {
                    return;
                }
                // Only status "2000" counts as success. It shows a toast and leaves only the
                // waiting label visible. Any other status changes nothing.
                if ("2000".equals(result.getStatus())) {
                    ToastUtil.show(context, "申请已发送");
                    add.setVisibility(View.GONE);
                    me.setVisibility(View.GONE);
                    yet.setVisibility(View.GONE);
                    black.setVisibility(View.GONE);
                    wait.setVisibility(View.VISIBLE);
                }
            }

            // Errors, cancellation and completion are ignored, so a failed request leaves the add
            // button as it was with no message.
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

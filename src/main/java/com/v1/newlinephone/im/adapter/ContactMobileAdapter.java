/*
 * Binds a phone-contact list to rows that show a letter header, a round avatar and exactly one
 * action label per contact, and sends friend requests or SMS invites from those labels. getView
 * picks the label from the contact's user id, relation status, the signed-in user's phone, the
 * blocked field and the requested set, in that order. addFriend posts the request and, on success,
 * records the id in requested and rebinds, so the waiting label stays with its contact when views
 * are recycled. Letter headers come from getSectionForPosition and getPositionForSection, which
 * both read the first character of each item's sort letters.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.FriendInvite;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.v1.newlinephone.im.utils.ViewHolderUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;

public class ContactMobileAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Backing rows, replaced wholesale by updateListView. getCount treats null as empty, while
     * getItem and getView index it directly.
     */
    public List<FriendInvite> list;
    private LayoutInflater inflater;
    /** Users asked to be friends from this list. Their rows show the waiting label. */
    private Set<String> requested = new HashSet<>();

    public ContactMobileAdapter(Context context, List<FriendInvite> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws. The requested set is kept, so ids asked for
     * earlier still show the waiting label after a reload.
     */
    public void updateListView(List<FriendInvite> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list and an empty list both report 0 rows.
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when there is no view to reuse. The lookups below then find each child on
        // whichever view is being bound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_mobile_item, parent, false);
        }
        ImageView headIv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_headImg);
        TextView nameTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_name);
        TextView nameLxTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_nameLx);
        TextView addTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_add);
        TextView inviteTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_invite);
        TextView addYetTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_add_yet);
        TextView tvLetter = ViewHolderUtil.get(convertView, R.id.mobile_list_category);
        TextView meTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_me);
        TextView blackTv = ViewHolderUtil.get(convertView, R.id.mobile_list_item_black);
        TextView waitTv = ViewHolderUtil.get(convertView, R.id.mobile_list_wait_verify);
        final FriendInvite bean = list.get(position);
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(bean.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }

        // Sex "1" picks gender_men_selected and "2" picks gender_woman_selected; anything else, or
        // empty, keeps icon_head_default. This image is used only when the head icon URL is empty,
        // and the placeholder shows while a load runs.
        String sex = bean.getSex();
        int defaultImage=R.drawable.icon_head_default;
        if(!TextUtils.isEmpty(sex)){
            if("1".equals(sex)){
                defaultImage=R.drawable.gender_men_selected;

            }else if("2".equals(sex)){
                defaultImage=R.drawable.gender_woman_selected;
            }
        }
        // Glide receives either a drawable resource id or the URL string, depending on whether a
        // head icon is present.
        Glide.with(context).load(TextUtils.isEmpty(bean.getHeadIcon())?defaultImage:bean.getHeadIcon())
                .transform(new GlideCircleTransform(context))//剪切成圆形
                .crossFade()//渐变
                .placeholder(R.drawable.gender_men_selected)//加载显示的默认图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//ALL:缓存源资源和转换后(支持缓存多种尺寸，默认)的资源
                .into(headIv);

            // A row with a user id takes one of the add, added, me or waiting labels, and the
            // blocked check below may override it. A row without a user id shows only the invite
            // label and no nickname.
            if(!TextUtils.isEmpty(bean.getUserId())){
            // Relation status "11" shows only the added label, even when the phone is the user's
            // own.
            if("11".equals(bean.getRelationStatus())){
                meTv.setVisibility(View.GONE);
                addYetTv.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.GONE);
                inviteTv.setVisibility(View.GONE);
                blackTv.setVisibility(View.GONE);
                waitTv.setVisibility(View.GONE);
            }else{
               // When the signed-in user's phone equals this contact's phone, the row shows the me
               // label instead of any action.
               String tel= UserUtil.getInstance(context).getUserInfo().getTel();
                if(!TextUtils.isEmpty(tel)&&tel.equals(bean.getUserPhone())){
                    meTv.setVisibility(View.VISIBLE);//自己的手机号
                    addYetTv.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    inviteTv.setVisibility(View.GONE);
                    blackTv.setVisibility(View.GONE);
                    waitTv.setVisibility(View.GONE);
                }else{
                    // If this user id is in requested, the waiting label replaces the add label.
                    // This holds even when the list data still carries the old relation status.
                    boolean asked = requested.contains(bean.getUserId());
                    meTv.setVisibility(View.GONE);
                    addYetTv.setVisibility(View.GONE);
                    addTv.setVisibility(asked ? View.GONE : View.VISIBLE);
                    inviteTv.setVisibility(View.GONE);
                    blackTv.setVisibility(View.GONE);
                    waitTv.setVisibility(asked ? View.VISIBLE : View.GONE);
                }
            }
                // This runs after the branches above, so a blackRel of "10" or "11" replaces
                // whichever label was chosen there, including me and added.
                String blackRel = bean.getBlackRel();
                if("10".equals(blackRel)||"11".equals(blackRel)){
                    meTv.setVisibility(View.GONE);
                    addYetTv.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    inviteTv.setVisibility(View.GONE);
                    blackTv.setVisibility(View.VISIBLE);
                    waitTv.setVisibility(View.GONE);
                }
            // Registered contacts show their app nickname in addition to the phone-book name set
            // below.
            nameLxTv.setVisibility(View.VISIBLE);
            nameLxTv.setText(bean.getNickName());
        }else{
            meTv.setVisibility(View.GONE);
            addYetTv.setVisibility(View.GONE);
            addTv.setVisibility(View.GONE);
            inviteTv.setVisibility(View.VISIBLE);
            blackTv.setVisibility(View.GONE);
            nameLxTv.setVisibility(View.GONE);
            waitTv.setVisibility(View.GONE);
        }
        nameTv.setText(bean.getName());
        // Both listeners are set again on every bind, so a reused view's clicks act on the contact
        // now bound to it. The label views are passed along so a successful request can switch
        // them at once.
        addTv.setOnClickListener(new View.OnClickListener() {//好友申请
            @Override
            public void onClick(View v) {
                addFriend(bean.getUserId(),meTv,addYetTv,addTv,inviteTv,blackTv,waitTv);
            }
        });

        inviteTv.setOnClickListener(new View.OnClickListener() {//邀请
            @Override
            public void onClick(View v) {
                // The contact's phone number becomes the SMS recipient.
                inviteFriend(bean.getUserPhone());
            }
        });

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter as it is stored, so sortLetters must
        // be non-empty. Example: "B..." gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans rows in order and returns the first whose upper-cased first letter equals section,
        // or -1 when none does. Example: rows "a", "b" with section 66 give 1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the two position mappings above are used, by
        // getView.
        return null;
    }

    /**
     * 添加好友
     * @param userId
     */
    private void addFriend(String userId,final TextView meTv ,final TextView addYetTv,final TextView addTv,final TextView inviteTv,final TextView blackTv ,final TextView waitTv) {
        // Each profile check below stops before any request and shows a toast. A missing head icon
        // is the one gap that is tolerated: it is sent as an empty string.
        if(UserUtil.getInstance(context)==null){
            ToastUtil.show(context,"网络不稳定");
            return;
        }
        if (UserUtil.getInstance(context).getUserInfo() == null) {
            ToastUtil.show(context, "网络不稳定");
            return;
        }

        final String fromUserId = UserUtil.getInstance(context).getUserId();//个人id
        final String fromUserName = UserUtil.getInstance(context).getUserInfo().getNickName();
        String fromUserPic = UserUtil.getInstance(context).getUserInfo().getHeadIcon();
        String fromUserSex = UserUtil.getInstance(context).getUserInfo().getSex();


        if (TextUtils.isEmpty(fromUserId)) {
            ToastUtil.show(context, "userId为空");
            return ;
        }
        if (TextUtils.isEmpty(fromUserName)) {
            ToastUtil.show(context, "nickName为空");
            return ;
        }
        if (TextUtils.isEmpty(fromUserPic)) {
            fromUserPic = "";
        }
        if (TextUtils.isEmpty(fromUserSex)) {
            ToastUtil.show(context, "sex为空");
            return ;
        }
        // Form fields sent to the server: the applicant's id, nickname, picture and sex, the
        // target user id and the app id.
        final Map<String, String> params = new HashMap<>();
        params.put("fromUserId", fromUserId);//FROM_USER_ID申请人ID
        params.put("fromUserName", fromUserName);
        params.put("fromUserPic", fromUserPic);
        params.put("fromUserSex", fromUserSex);
        params.put("toUserId", userId);//TO_USER_ID被申请人ID
        params.put("appId","YOUR_APP_ID");

        ApiUtils apiUtils = new ApiUtils(context);

        String url = "http://api.example/friend/add";
        apiUtils.httpRequestPost(url, params, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                // A null result is ignored. Only status "2000" changes the row, switching the
                // passed views to the waiting label. The user is also marked as asked, and the
                // rows are bound again, so a recycled view shows the state of its own contact.
                if(result==null){
                    return;
                }
                if ("2000".equals(result.getStatus())) {
                    ToastUtil.show(context, "申请已发送");
                    meTv.setVisibility(View.GONE);
                    addYetTv.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    inviteTv.setVisibility(View.GONE);
                    blackTv.setVisibility(View.GONE);
                    waitTv.setVisibility(View.VISIBLE);
                    // This must happen before notifyDataSetChanged, because the rebind's asked
                    // check reads this set.
                    requested.add(userId);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.show(context, "申请发送失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error only a toast shows. Cancel and finish do nothing, so the row keeps its
                // add label and can be tapped again.
                ToastUtil.show(context, "网络不稳定");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 短信邀请
     * @param phoneNum
     */
    private void inviteFriend(String phoneNum){
        // An ACTION_SENDTO intent with an smsto URI opens a messaging app addressed to this
        // number, with the invite text from resources as the draft body.
        Uri smsToUri = Uri.parse("smsto:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", context.getString(R.string.str_tv_sms_friend_invite));
        context.startActivity(intent);
    }
}

/*
 * Shows another user's profile (name or remark name, gender icon, age, signature, round and
 * blurred avatar) and offers chat, call, friend-request, delete-friend and block actions depending
 * on the relationship codes the server returns. initData reads the target user id, access type and
 * optional push object from the Intent, then getOthersInfo posts a request whose shared callback
 * stores the returned fields and switches button visibility by friendRel and blackRel. onClick
 * routes both the page buttons and the items of two bottom popups. Each friend or block request
 * reloads the profile through getOthersInfo on success, except a friend request, which only
 * changes the button. An EventBus String event "updateNoteName" also triggers a reload.
 */
package com.v1.newlinephone.im.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.GlideBlurTransform;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.modeldata.NotifyFriendChanged;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.OtherUserInfoData;
import com.v1.newlinephone.im.modeldata.PublishImageItem;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StackBlurManager;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 个人资料类，显示好友信息（性别、年龄、个性签名）
 */
public class PersonInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views inside the bottom popups; they are looked up afresh each time a popup is built, so
     * they refer to whichever popup was created last.
     */
    private TextView tvEditNoteName, tvDeleteFriends, tvAddFriends, addBlackList;

    /**
     * Popup shown from the more icon when friendRel is anything other than "11"; it is rebuilt on
     * every tap by initPopWindowOther.
     */
    private PopupWindow unfriendsetWindow;
    /**
     * Intent extra keys shared by the getIntent factories and initData; a caller building its own
     * Intent must use the same strings.
     */
    private final static String OTHERUSERID = "userId";
    private final static String STR_ACCESS_TYPE = "access_type";
    private final static String STR_MESSAGE_TYPE = "obj_msg";
    private final static String PERSONAL_NOTE_NAME = "noteName";

    /**
     * Static list holding only the large avatar when the zoom screen is opened; it is cleared and
     * refilled on each avatar tap, and being static it outlives this activity instance.
     */
    public  static ArrayList<PublishImageItem> imageDatas = new ArrayList<>();
    public static final int ACCESS_TYPE_STRANGER = 200;
    /*** 从好友请求进入资料页 */
    public static final int ACCESS_TYPE_FRI_REQ = 201;
    public static final int ACCESS_TYPE_NORMAL = 202;
    /*** 进入自己的资料页 */
    public static final int TYPE_ME_REQ = 203;
    /*** 从单聊进入个人资料页 */
    public static final int ACCESS_TYPE_FROM_SINGLECHAT = 204;
    /***携带图片位置参数到图片查看页面**/
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

    String otherUserId;
    /**
     * These are all filled only by a successful profile response, so they are null until the first
     * reply arrives; several click handlers test friendRel or blackRel for that null state first.
     */
    private String nickName, headUrl, sex, personalDesc, othersAge, remarkName, friendRel, blackRel, merchantName, bigHeadUrl;
    /**
     * Set to "1" when the viewed user is the logged-in user, in initData, or when the access type
     * is TYPE_ME_REQ in the profile callback.
     */
    private String type = "0";
    /**
     * Stays ACCESS_TYPE_NORMAL unless the Intent carries STR_ACCESS_TYPE; it picks branches in
     * onClick and in the profile callback.
     */
    private int accessType = ACCESS_TYPE_NORMAL;
    /**
     * Push object passed through the third getIntent overload; after a friend request is accepted,
     * its sender id selects the row removed from the "recent" table.
     */
    private MesaPushInfo mMesaPushInfo;
    private String resultDesc;
    private String resultCode;
    /**
     * Latest profile body from the server; it is replaced on every reply, including replies whose
     * result code is not "1000".
     */
    private OtherUserInfoData mUserInfoData;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.person_header_layout)
    FrameLayout personHeaderLayout;
    @Bind(R.id.personal_signature_ll)
    LinearLayout personalSignatureLl;
    @Bind(R.id.personal_order_rl)
    RelativeLayout personalOrderRl;
    @Bind(R.id.personal_source_rl)
    RelativeLayout personalSourceRl;
    @Bind(R.id.btn_send_msg)
    TextView btnSendMsg;
    @Bind(R.id.btn_take_phone)
    TextView btnTakePhone;
    @Bind(R.id.btn_send_phone_ll)
    LinearLayout btnSendPhoneLl;
    @Bind(R.id.btn_remove_shield)
    Button btnRemoveShield;
    @Bind(R.id.blur_iv)
    ImageView blurIv;
    @Bind(R.id.iv_mengban)
    ImageView ivMengban;
    @Bind(R.id.avatar_personal)
    ImageView avatarPersonal;
    @Bind(R.id.iv_avatar_shiled)
    ImageView ivAvatarShiled;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.btn_accept_req)
    TextView btn_accept_req;
    @Bind(R.id.iv_person_gender)
    ImageView ivPersonGender;
    @Bind(R.id.tv_person_age)
    TextView tvPersonAge;
    @Bind(R.id.tv_personal_desc)
    TextView tvPersonalDesc;
    @Bind(R.id.all_btn_rl)
    RelativeLayout allBtnLayout;
    @Bind(R.id.personal_order_tv)
    TextView personalOrderTv;

    String loginUserId = null;
    private StackBlurManager mStackBlurManager;
    private Bitmap headBitmap;
    /**
     * Popup used when friendRel equals "11"; dismissPopWindow closes this one or
     * unfriendsetWindow, whichever is showing.
     */
    private PopupWindow friendsetWindow;
    private TextView popCancel;
    /**
     * Looked up with findViewById rather than bound, and shown only when blackRel is "01" in the
     * profile callback.
     */
    private Button haveBeenBlocked;


    /**
     * Opens the profile without an access type, so initData keeps ACCESS_TYPE_NORMAL.
     */
    public static Intent getIntent(Context context, String otherUserId) {
        Intent intent = new Intent(context, PersonInformationActivity.class);
        intent.putExtra(OTHERUSERID, otherUserId);
        return intent;
    }

    /**
     * The access_type value should be one of the ACCESS_TYPE_* or TYPE_ME_REQ constants, since the
     * code only compares against those.
     */
    public static Intent getIntent(Context context, String otherUserId, int access_type) {
        Intent intent = new Intent(context, PersonInformationActivity.class);
        intent.putExtra(OTHERUSERID, otherUserId);
        intent.putExtra(STR_ACCESS_TYPE, access_type);
        return intent;
    }

    /**
     * initData reads the push object back with getSerializableExtra, so MesaPushInfo must be
     * stored here as a Serializable.
     */
    public static Intent getIntent(Context context, String otherUserId, int access_type, MesaPushInfo mDataObj) {
        Intent intent = new Intent(context, PersonInformationActivity.class);
        intent.putExtra(OTHERUSERID, otherUserId);
        intent.putExtra(STR_ACCESS_TYPE, access_type);
        intent.putExtra(STR_MESSAGE_TYPE, mDataObj);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_person_information;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registration happens here, so onEventMainThread can fire any time after the view is set
        // up until onDestroy.
        haveBeenBlocked = (Button) this.findViewById(R.id.btn_have_been_blocked);
        EventBus.getDefault().register(this);
        tvBack = (TextView) findViewById(R.id.tv_back);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to the icon's minimum size before attaching it to the left of tvBack.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_return_white);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvBack.setCompoundDrawables(nav_up, null, null, null);
        includeTopLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLine.setVisibility(View.GONE);
        tvFunction.setVisibility(View.GONE);
        ivTitleMore.setVisibility(View.VISIBLE);
        ivTitleMore.setImageResource(R.drawable.icon_more_white);
        tvBack.setTextColor(getResources().getColor(R.color.color_white));
        // Alpha runs from 0 to 255, so 150 makes the background of ivMengban about 59% opaque (150
        // / 255 ≈ 0.59).
        ivMengban.getBackground().setAlpha(150);
        tvTitleName.setTextColor(res.getColor(R.color.color_white));
    }

    @Override
    protected void initData() {
        // The same id is read again below; when it equals otherUserId the action buttons and more
        // icon are hidden before any network reply.
        loginUserId = UserUtil.getInstance(PersonInformationActivity.this).getUserId();
        Intent intent = getIntent();
        if (intent.hasExtra(OTHERUSERID)) {
            otherUserId = intent.getStringExtra(OTHERUSERID);
            if (UserUtil.getInstance(this).getUserId().equals(otherUserId)) {
                allBtnLayout.setVisibility(View.GONE);
                ivTitleMore.setVisibility(View.GONE);
                personalOrderTv.setText(R.string.str_act_my_order_name);
                type = "1";
            }
        }
        if (intent.hasExtra(STR_ACCESS_TYPE)) {
            accessType = intent.getIntExtra(STR_ACCESS_TYPE, ACCESS_TYPE_NORMAL);
        }
        if (intent.hasExtra(STR_MESSAGE_TYPE)) {
            mMesaPushInfo = (MesaPushInfo) intent.getSerializableExtra(STR_MESSAGE_TYPE);
        }
        // No profile request is made when otherUserId is empty or equals "robot01"; only the
        // button row is hidden, so fields such as friendRel stay null and the
        // relationship-dependent clicks do nothing but disable their views.
        if (!(TextUtils.isEmpty(otherUserId) || "robot01".equals(otherUserId))) {
            getOthersInfo();
        } else {
            allBtnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // The popup items are not registered here; initPopWindow and initPopWindowOther attach
        // this same listener to them when each popup is built.
        tvBack.setOnClickListener(this);
        ivTitleMore.setOnClickListener(this);
        btnSendMsg.setOnClickListener(this);
        btnTakePhone.setOnClickListener(this);
        btn_accept_req.setOnClickListener(this);
        avatarPersonal.setOnClickListener(this);
        personalOrderRl.setOnClickListener(this);
        btnRemoveShield.setOnClickListener(this);
        personalSourceRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the page views and the popup items, told apart by view id; the
        // pop_cancel, tv_edit_note_name, tv_delete_friends, add_black_list and tv_add_friends
        // cases can only come from a popup.
        switch (v.getId()) {
            case R.id.btn_send_msg:
                // A null friendRel means no profile reply has arrived; the button is disabled and
                // stays so until the profile callback enables it again.
                if (StringUtil.checkNull(friendRel)) {
                    btnSendMsg.setEnabled(false);
                    break;
                }
                btnSendMsg.setEnabled(true);
                if (friendRel.equals("11")) {
                    // When the page was opened from the single chat, finishing returns to that
                    // chat instead of opening a second chat screen on top.
                    if (accessType == ACCESS_TYPE_FROM_SINGLECHAT) {
                        finish();
                    } else {
                        if (mUserInfoData != null) {
                            // The chat title is the remark name when one is set, otherwise the
                            // nickname; nothing happens when mUserInfoData is still null.
                            Intent intent = SingleChatActivity.getIntent(mContext, otherUserId, sex,
                                    StringUtil.checkNull(remarkName) ? nickName : remarkName, headUrl);
                            startActivity(intent);
                        }
                    }
                } else {
                    addFriend();
                }
                break;
            case R.id.avatar_personal://头像详情
                // bigHeadUrl comes from the profile reply, so tapping the avatar before the reply
                // arrives, or for a user without a large avatar, only shows the toast.
                if (TextUtils.isEmpty(bigHeadUrl)){
                    ToastUtil.show(mContext,"没有上传头像");
                }else {
                    PublishImageItem image = new PublishImageItem();
                    image.setPath(bigHeadUrl);
                    imageDatas.clear();

                    imageDatas.add(image);

                    Intent intent = new Intent(mContext,ImageZoomActivity.class);
                    intent.putExtra("num","3");
                    intent.putExtra(EXTRA_CURRENT_IMG_POSITION, 0);
                    startActivity(intent);
                }

                break;
            case R.id.personal_order_rl://个人相关的动态
                startActivity(DynamicListActivity.getIntent(mContext, otherUserId, nickName));
                break;
            case R.id.personal_source_rl://个人相关的资源
                startActivity(MyResourceActivity.getIntent(mContext, otherUserId));
                break;
            case R.id.btn_take_phone:
                // Same null guard as the send-message button; with friendRel "11" this button
                // dials out, and for any other value it acts as a chat entry, like the
                // send-message button in the "11" case.
                if (StringUtil.checkNull(friendRel)) {
                    btnTakePhone.setEnabled(false);
                    break;
                }
                btnTakePhone.setEnabled(true);
                if (friendRel.equals("11")) {
                    String uInfo = null;
                    // The call screen receives the user info as a JSON string; if put fails, uInfo
                    // stays null and the call screen is still started with null.
                    JSONObject ob = new JSONObject();
                    try {
                        ob.put("uid", otherUserId);
                        ob.put("sex", sex);
                        ob.put("name", TextUtils.isEmpty(remarkName) ? nickName : remarkName);
                        ob.put("url", headUrl);
                        uInfo = ob.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = AcceptCallActivity.getIntent(mContext, AcceptCallActivity.CALL_TYPE_DIAL_OUT, otherUserId, uInfo);
                    startActivity(intent);
                } else {
                    if (accessType == ACCESS_TYPE_FROM_SINGLECHAT) {
                        finish();
                    } else {
                        if (mUserInfoData != null) {
                            Intent intent = SingleChatActivity.getIntent(mContext, otherUserId, sex,
                                    StringUtil.checkNull(remarkName) ? nickName : remarkName, headUrl);
                            startActivity(intent);
                        }
                    }

                }
                break;
            case R.id.btn_accept_req://接受好友请求
                if (mUserInfoData != null) {
                    acceptFriReq();
                }

                break;
            case R.id.btn_remove_shield:
                removeBlackList();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_title_more://显示popubWindow
                // The popup depends on friendRel, so the more icon is disabled while no profile
                // reply has arrived.
                if (StringUtil.checkNull(friendRel)) {
                    ivTitleMore.setEnabled(false);
                    break;
                }
                ivTitleMore.setEnabled(true);
                // Each tap inflates a fresh popup, which also refreshes the block item's text from
                // the current blackRel.
                if (friendRel.equals("11")) {
                    initPopWindow();
                    friendsetWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    initPopWindowOther();
                    unfriendsetWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.pop_cancel:
                dismissPopWindow();
                break;
            case R.id.tv_edit_note_name:
                startActivity(PersonEditNoteNameActivity.getIntent(mContext, otherUserId, StringUtil.checkNull(remarkName) ? nickName : remarkName));

                break;
            case R.id.tv_delete_friends:
                // Deleting needs the server's user id from the loaded profile, so the tap is
                // ignored until a reply with a non-empty id has arrived.
                if (mUserInfoData == null || TextUtils.isEmpty(mUserInfoData.getUserId())) {
                    break;
                }
                deleteFriend();
                break;
            case R.id.add_black_list:
                if (StringUtil.checkNull(blackRel)) {
                    break;
                }
                // With blackRel "00" or "01" this item adds to the blacklist; any other non-null
                // value, such as "10" or "11", removes instead, matching the text chosen when the
                // popup was built.
                if ("00".equals(blackRel) || "01".equals(blackRel)) {
                    addBlackList();
                    break;
                }
                removeBlackList();
                break;
            case R.id.tv_add_friends:
                // Adding a friend is refused with a toast when blackRel is "10", "11" or "01";
                // only other non-null values reach addFriend.
                if (StringUtil.checkNull(blackRel)) {
                    break;
                }
                if (blackRel.equals("10") || blackRel.equals("11")) {
                    ToastUtil.show(mContext, "解除黑名单才能添加好友");
                    break;
                }
                if (blackRel.equals("01")) {
                    ToastUtil.show(mContext, "您已被拉黑");
                    break;
                }
                addFriend();
                break;

            default:
                break;
        }
    }

    /**
     * EventBus delivers String events here on the main thread; only "updateNoteName" is acted on,
     * so the "friendList" strings this activity posts itself are ignored.
     */
    public void onEventMainThread(String event) {
        if ("updateNoteName".equals(event)) {
            getOthersInfo();
            dismissPopWindow();
        }
    }

    private void initPopWindow() {

        // The popup is sized to fill the window and created focusable. A background drawable is
        // set so that the outside-touch setting below can dismiss it.
        View contentView = getLayoutInflater().inflate(R.layout.pop_friends_info_setting, null);
        friendsetWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        friendsetWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以获取集点
        friendsetWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        friendsetWindow.setOutsideTouchable(true);
        // 设置弹出窗体的布局
        friendsetWindow.setContentView(contentView);

        popCancel = (TextView) contentView.findViewById(R.id.pop_cancel);
        tvEditNoteName = (TextView) contentView.findViewById(R.id.tv_edit_note_name);
        tvDeleteFriends = (TextView) contentView.findViewById(R.id.tv_delete_friends);
        addBlackList = (TextView) contentView.findViewById(R.id.add_black_list);
        // blackRel has to be non-null here; it is set by the same profile reply that set
        // friendRel, which onClick has already checked before building the popup.
        if (blackRel.equals("10") || blackRel.equals("11")) {
            addBlackList.setText(R.string.str_btn_remove_shield);
        } else {
            addBlackList.setText(R.string.str_add_black_list);
        }

        popCancel.setOnClickListener(this);
        tvEditNoteName.setOnClickListener(this);
        tvDeleteFriends.setOnClickListener(this);
        addBlackList.setOnClickListener(this);

    }

    private void initPopWindowOther() {

        // Same construction as initPopWindow but with the non-friend layout, which offers
        // add-friend instead of edit-remark and delete.
        View contentView = getLayoutInflater().inflate(R.layout.pop_unfriend_info_setting, null);
        unfriendsetWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        unfriendsetWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以获取集点
        unfriendsetWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        unfriendsetWindow.setOutsideTouchable(true);
        // 设置弹出窗体的布局
        unfriendsetWindow.setContentView(contentView);

        popCancel = (TextView) contentView.findViewById(R.id.pop_cancel);
        tvAddFriends = (TextView) contentView.findViewById(R.id.tv_add_friends);
        addBlackList = (TextView) contentView.findViewById(R.id.add_black_list);
        if (blackRel.equals("10") || blackRel.equals("11")) {
            addBlackList.setText(R.string.str_btn_remove_shield);
        } else {
            addBlackList.setText(R.string.str_add_black_list);
        }

        popCancel.setOnClickListener(this);
        tvAddFriends.setOnClickListener(this);
        addBlackList.setOnClickListener(this);
    }

    /**
     * The only case handled is ACCESS_TYPE_FRI_REQ; other access types leave the buttons as they
     * are.
     */
    private void initUiByAccessType() {
        switch (accessType) {
            case ACCESS_TYPE_FRI_REQ:
                btnSendMsg.setText(R.string.str_btn_immediate_chat);
                btnTakePhone.setVisibility(View.GONE);
                btn_accept_req.setVisibility(View.VISIBLE);
                break;
        }
    }

    //通过好友请求
    private void acceptFriReq() {
        // Sends the logged-in user's id, name, avatar and sex as the from side and the loaded
        // profile as the to side, with isAccept "1"; onClick only calls this when mUserInfoData is
        // non-null.
        Map<String, String> parms = new HashMap<>();
        parms.put("fromUserId", UserUtil.getInstance(mContext).getUserInfo().getUserId());
        parms.put("fromUserName", UserUtil.getInstance(mContext).getUserInfo().getNickName());
        parms.put("fromUserPic", UserUtil.getInstance(mContext).getUserInfo().getHeadIcon());
        parms.put("fromUserSex", UserUtil.getInstance(mContext).getUserInfo().getSex());
        parms.put("isAccept", "1");
        parms.put("toUserId", mUserInfoData.getUserId());
        parms.put("toUserName", mUserInfoData.getNickName());
        parms.put("toUserPic", mUserInfoData.getHeadIcon());
        parms.put("toUserSex", mUserInfoData.getSex());
        parms.put("sourceFrom", "1");
        parms.put("message", "");
        parms.put("appId", "YOUR_APP_ID");
        new ApiUtils(this).httpRequestPost("http://login.example/friend/acceptOrDeny", parms, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                // Any status other than "2000" shows the server message and changes nothing;
                // onError, onFinished and onCancelled are empty, so a failed request leaves the
                // screen unchanged with no message.
                if (!result.getStatus().equals("2000")) {//请求失败
                    ToastUtil.show(mContext, result.getMessage());
                    return;
                }
                if (result != null && result.getStatus().equals("2000")) {
                    ToastUtil.show(mContext, "接受好友请求成功");

                    // The "recent" row is removed only when the page was opened with a push
                    // object, keyed by that object's sender id.
                    if (mMesaPushInfo != null)
                        DatabaseDAO.delete("recent", "uid = ?", new String[]{mMesaPushInfo.getsUserId()});
                    EventBus.getDefault().post(new NotifyFriendChanged(1));
                    btn_accept_req.setVisibility(View.GONE);
                    btnSendMsg.setVisibility(View.VISIBLE);
                    btnTakePhone.setVisibility(View.VISIBLE);
                    // Reloading the profile lets the callback set the buttons again from the new
                    // friendRel and blackRel.
                    getOthersInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // Uses mUserInfoData for the friend id, which the tv_delete_friends case guarantees is
        // present with a non-empty user id.
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", UserUtil.getInstance(mContext).getUserId());
        parms.put("friendId", this.mUserInfoData.getUserId());
        parms.put("appId", "YOUR_APP_ID");
        new ApiUtils(this).httpRequestPost("http://login.example/friend/delete", parms, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if (!result.getStatus().equals("2000")) {//请求失败
                    ToastUtil.show(mContext, result.getMessage());
                    return;
                }
                if (result != null && result.getStatus().equals("2000")) {
                    ToastUtil.show(mContext, "删除好友成功");
                    dismissPopWindow();
                    // Clears the "recent" row for the removed friend, then posts a message-change
                    // event (3) and a friend-change event (2) so other screens can refresh, before
                    // reloading this profile.
                    DatabaseDAO.delete("recent", "uid=?", new String[]{PersonInformationActivity.this.mUserInfoData.getUserId()});
                    EventBus.getDefault().post(new NotifyMessageChanged(3));
                    EventBus.getDefault().post(new NotifyFriendChanged(2));
                    getOthersInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        // Fails with a toast and no request when the logged-in user's id or nickname is empty; an
        // empty avatar is sent as an empty string.
        if (null == UserUtil.getInstance(mContext)) {
            ToastUtil.show(mContext, "网络不稳定");
            return;
        }
        String userId = UserUtil.getInstance(mContext).getUserId();
        String userName = UserUtil.getInstance(mContext).getUserInfo().getNickName();
        String userPic = UserUtil.getInstance(mContext).getUserInfo().getHeadIcon();
        String toUserId = otherUserId;
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.show(mContext, "userId为空");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(mContext, "nickName为空");
            return;
        }
        if (TextUtils.isEmpty(userPic)) {
            userPic = "";
        }
        // sex is the field loaded from the viewed profile, so this check also blocks adding before
        // a profile reply has arrived.
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.show(mContext, "sex为空");
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("fromUserId", userId);
        parms.put("fromUserName", userName);
        parms.put("fromUserPic", userPic);
        parms.put("fromUserSex", sex);
        parms.put("toUserId", toUserId);
        parms.put("appId", "YOUR_APP_ID");
        new ApiUtils(mContext).httpRequestPost("http://login.example/friend/add", parms, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if (!result.getStatus().equals("2000")) {//请求失败
                    ToastUtil.show(mContext, result.getMessage());
                    return;
                }
                if (result != null && result.getStatus().equals("2000")) {
                    ToastUtil.show(mContext, "申请已发送");
                    // On success only the button changes, to disabled with new text; the profile
                    // is not reloaded, so friendRel keeps its old value.
                    btnSendMsg.setEnabled(false);
                    btnSendMsg.setText("等待验证");
                    dismissPopWindow();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

    }

    /**
     * 加入黑名单
     */
    public void addBlackList() {
        // Blocks otherUserId for the logged-in user; like the other requests it reports only
        // non-"2000" statuses and ignores transport errors.
        Map<String, String> parms = new HashMap<>();
        parms.put("appId", "YOUR_APP_ID");
        parms.put("userId", UserUtil.getInstance(mContext).getUserId());
        parms.put("frdId", otherUserId);

        new ApiUtils(mContext).httpRequestPost("http://login.example/friend/addBlacklist", parms, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if (!result.getStatus().equals("2000")) {//请求失败
                    ToastUtil.show(mContext, result.getMessage());
                    return;
                }
                dismissPopWindow();
                ToastUtil.show(mContext, "加入黑名单成功");
                // Shows ivAvatarShiled at once; the reload that follows sets it again from the new
                // blackRel.
                ivAvatarShiled.setVisibility(View.VISIBLE);
                // The plain String "friendList" is posted for other subscribers; this activity's
                // own String handler ignores it.
                EventBus.getDefault().post("friendList");
                getOthersInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 解除黑名单
     */
    public void removeBlackList() {
        // Shares the block request's parameters and is reached from btnRemoveShield and from the
        // popup item when blackRel is neither "00" nor "01".
        Map<String, String> parms = new HashMap<>();
        parms.put("appId", "YOUR_APP_ID");
        parms.put("userId", UserUtil.getInstance(mContext).getUserId());
        parms.put("frdId", otherUserId);
        new ApiUtils(mContext).httpRequestPost("http://login.example/friend/removeBlacklist", parms, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if (!result.getStatus().equals("2000")) {//请求失败
                    ToastUtil.show(mContext, result.getMessage());
                    return;
                }
                dismissPopWindow();
                ToastUtil.show(mContext, "解除黑名单成功");
                EventBus.getDefault().post("friendList");
                getOthersInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Either popup may be null, if never built, or already closed, so each is checked before
     * dismissing; calling this with no popup open is harmless.
     */
    private void dismissPopWindow() {
        if (friendsetWindow != null && friendsetWindow.isShowing()) {
            friendsetWindow.dismiss();
        }
        if (unfriendsetWindow != null && unfriendsetWindow.isShowing()) {
            unfriendsetWindow.dismiss();
        }
    }

    /**
     * Shared callback for every getOthersInfo call, so each reply, from initData or after any
     * action, fully redraws the profile and relationship buttons.
     */
    private OnRequestTCallBack<BaseInfo<OtherUserInfoData>> getOthersCallBack = new OnRequestTCallBack<BaseInfo<OtherUserInfoData>>() {
        @Override
        public void onSuccess(BaseInfo<OtherUserInfoData> result) {
            mUserInfoData = result.getBody().getData();
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            // Only result code "1000" continues; otherwise the description is shown and all fields
            // but mUserInfoData keep their previous values.
            if (!resultCode.equals("1000")) {
                showToast(resultDesc);
                return;
            } else if (result != null && result.getBody() != null && result.getBody().getData() != null) {
                nickName = mUserInfoData.getNickName();
                headUrl = mUserInfoData.getHeadIcon();
                sex = mUserInfoData.getSex();
                personalDesc = mUserInfoData.getPersonalDesc();
                othersAge = mUserInfoData.getAge();
                remarkName = mUserInfoData.getFriendRemarkName();
                friendRel = mUserInfoData.getFriendRel();
                blackRel = mUserInfoData.getBlackRel();
                merchantName = mUserInfoData.getMerchantName();
                bigHeadUrl = mUserInfoData.getBigHeadIcon();
                // These buttons may have been disabled by an early tap while friendRel was null; a
                // successful reply enables them again.
                btnSendMsg.setEnabled(true);
                btnTakePhone.setEnabled(true);

                if (StringUtil.checkNull(remarkName)){
                    tvTitleName.setText(nickName);
                }else {
                    tvTitleName.setText(remarkName);
                }
                // Sex "1" and "2" choose an icon; any other value hides the gender view, and this
                // callback never makes it visible again.
                if (sex.equals("1")) {
                    ivPersonGender.setBackgroundResource(R.drawable.icon_person_man);

                } else if (sex.equals("2")) {
                    ivPersonGender.setBackgroundResource(R.drawable.icon_person_woman);

                } else {
                    ivPersonGender.setVisibility(View.GONE);
                }
                // An age that is null or "0" shows as empty text; a missing signature shows a
                // fixed placeholder string.
                tvPersonAge.setText(StringUtil.checkNull(othersAge) ? "" : (othersAge.equals("0") ? "" : othersAge));
                tvPersonalDesc.setText(StringUtil.checkNull(personalDesc) ? "未设置 " : personalDesc);

                // The circular avatar uses a placeholder chosen by sex, woman for "2" and men for
                // anything else, while the same URL is loaded blurred into the header background
                // below.
                Glide.with(mContext).load(headUrl).transform(new GlideCircleTransform(mContext)).crossFade().placeholder(sex.equals("2") ? R.drawable.gender_woman_selected : R.drawable.gender_men_selected).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarPersonal);
                Glide.with(mContext).load(headUrl).transform(new GlideBlurTransform(mContext)).into(blurIv);


                // Buttons are set first from friendRel and access type, and the blackRel block
                // after them overrides that for "00", "01", "10" and "11". Example: friendRel "11"
                // with blackRel "10" ends with send and call hidden and btnRemoveShield and
                // ivAvatarShiled shown.
                if (friendRel.equals("11")) {
                    btnSendMsg.setVisibility(View.VISIBLE);
                    btnTakePhone.setVisibility(View.VISIBLE);
                    btn_accept_req.setVisibility(View.GONE);
                    btnRemoveShield.setVisibility(View.GONE);
                    ivAvatarShiled.setVisibility(View.GONE);
                    haveBeenBlocked.setVisibility(View.GONE);
                    btnSendMsg.setText(R.string.str_btn_sendMsg);
                    btnTakePhone.setText(R.string.str_btn_takePhone);
                } else {
                    // Returning here skips the blackRel block, so a page opened from a friend
                    // request always keeps the accept button whatever the block state.
                    if (ACCESS_TYPE_FRI_REQ == accessType) {
                        btnSendMsg.setVisibility(View.GONE);
                        btnTakePhone.setVisibility(View.VISIBLE);
                        btn_accept_req.setVisibility(View.VISIBLE);
                        btnRemoveShield.setVisibility(View.GONE);
                        ivAvatarShiled.setVisibility(View.GONE);
                        haveBeenBlocked.setVisibility(View.GONE);
                        btnTakePhone.setText(R.string.str_btn_immediate_chat);
                        return;
                    }
                    // TYPE_ME_REQ also returns before the blackRel block, after hiding the button
                    // row and the more icon.
                    if (TYPE_ME_REQ == accessType) {
                        ivTitleMore.setVisibility(View.GONE);
                        allBtnLayout.setVisibility(View.GONE);
                        personalOrderTv.setText("我的动态");
                        type = "1";
                        return;
                    }

                    btnSendMsg.setVisibility(View.VISIBLE);
                    btnTakePhone.setVisibility(View.VISIBLE);
                    btn_accept_req.setVisibility(View.GONE);
                    btnRemoveShield.setVisibility(View.GONE);
                    ivAvatarShiled.setVisibility(View.GONE);
                    haveBeenBlocked.setVisibility(View.GONE);
                    btnTakePhone.setText(R.string.str_btn_immediate_chat);
                    btnSendMsg.setText("添加好友");
                }

                // blackRel values outside "00", "01", "10" and "11" leave the visibility set by
                // the friendRel branch above.
                if (!blackRel.equals("10") && !blackRel.equals("11")){
                    if ("00".equals(blackRel)){
                        btnSendMsg.setVisibility(View.VISIBLE);
                        btnTakePhone.setVisibility(View.VISIBLE);
                        btn_accept_req.setVisibility(View.GONE);
                        btnRemoveShield.setVisibility(View.GONE);
                        ivAvatarShiled.setVisibility(View.GONE);
                        haveBeenBlocked.setVisibility(View.GONE);

                    }else if ("01".equals(blackRel)){
                        btnSendMsg.setVisibility(View.GONE);
                        btnTakePhone.setVisibility(View.GONE);
                        btn_accept_req.setVisibility(View.GONE);
                        btnRemoveShield.setVisibility(View.GONE);
                        ivAvatarShiled.setVisibility(View.GONE);
                        haveBeenBlocked.setVisibility(View.VISIBLE);
                    }
                }else{
                    // "10" or "11" hides the chat and call buttons and shows btnRemoveShield
                    // together with ivAvatarShiled.
                    btnSendMsg.setVisibility(View.GONE);
                    btnTakePhone.setVisibility(View.GONE);
                    btn_accept_req.setVisibility(View.GONE);
                    btnRemoveShield.setVisibility(View.VISIBLE);
                    ivAvatarShiled.setVisibility(View.VISIBLE);
                    haveBeenBlocked.setVisibility(View.GONE);

                }
            }

        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }
    };

    /**
     * Can be called again at any time; each call posts a new request whose reply goes to
     * getOthersCallBack and overwrites the loaded fields.
     */
    public void getOthersInfo() {
        // Hashtable throws NullPointerException on a null value, so otherUserId and the logged-in
        // user id must both be non-null; initData calls this only for a non-empty otherUserId.
        Map<String, Object> params = new Hashtable<>();
        params.put("userId", otherUserId);
        params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        new ApiUtils(mContext).httpRequestPost("getUserBaseInfo", "http://portal.example/user/getUserBaseInfo", params, null, getOthersCallBack);
    }
}

/*
 * Drives a group settings screen: it loads the group's details and member list from the server,
 * then fills the title, avatar, blurred header, card name, member count and a member grid, and
 * routes taps to editing, member list, invite or remove, leaving the group, and changing the
 * avatar. BaseActivity calls initView, initData and setListener. initData reads groupId from the
 * intent, starts both requests and registers for EventBus strings that trigger reloads. Replies
 * are stored in groupBean and groupMemberListData, which the click handlers read later. Changing
 * the avatar chains camera or album, crop, saving to a file, upload and changeGroupHead, and then
 * posts an event that reloads the details.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.adapter.GroupDetailAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.GlideBlurTransform;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.modeldata.GroupDetailBean;
import com.v1.newlinephone.im.modeldata.OutFromGroupBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.PinYinClassUtil;
import com.v1.newlinephone.im.utils.StackBlurManager;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.callback.UploadListener;
import com.meldator.util.VPhoneRequestUtil;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class GroupSettingActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener {
    // 拍照的requestCode
    public static final int REQUEST_CODE_CAMERA = 1;
    // 从相册选图的requestCode
    public static final int REQUEST_CODE_ALBUM = 2;
    /**
     * Holds this activity and is passed to the GroupEngine built in initView.
     */
    private Activity activity;
    /**
     * These toggles are found with findViewById in initView rather than bound.
     */
    private ToggleButton btn_toggle;
    private ToggleButton btn_toggle_top;
    @Bind(R.id.blur_iv)
    ImageView blurIv;
    @Bind(R.id.iv_mengban)
    ImageView ivMengban;
    @Bind(R.id.tv_back)
    TextView tvBack;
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
    @Bind(R.id.group_header_layout)
    FrameLayout groupHeaderLayout;
    @Bind(R.id.tv_group_member_num)
    TextView GroupMemberNum;
    @Bind(R.id.group_member_num_rl)
    RelativeLayout groupMemberNumRl;
    @Bind(R.id.iv_avatar_group)
    CircleImageView iv_avatar_group;
    @Bind(R.id.tv_group_cardname_set)
    TextView tv_group_cardname_set;
    @Bind(R.id.tv_act_info_name)
    TextView tv_act_info_name;
    @Bind(R.id.tv_dissolve)
    TextView tv_dissolve;
    @Bind(R.id.gv_group_members)
    GridView gv_group_members;
    @Bind(R.id.iv_delete_group_members)
    ImageView iv_delete_group_members;
    @Bind(R.id.iv_add_group_members)
    ImageView iv_add_group_members;
    @Bind(R.id.group_card_set_rl)
    LinearLayout group_card_set_rl;
    /**
     * Starting list given to the adapter. setBaseData later replaces the adapter's data with
     * setData.
     */
    private List<GroupDetailBean.DataEntity.GroupMembersEntity> mList = new ArrayList<>();
    private GroupDetailAdapter adapter;
    private Intent intent;
    private StackBlurManager mStackBlurManager;
    private GroupDetailBean.DataEntity.CurrMemberEntity currMember;
    /**
     * Stays null until a getGroupDetail reply with status "2000" arrives. onClick returns early
     * while it is null, except for the back button.
     */
    private GroupDetailBean groupBean;
    /**
     * Built in initView and used only for outFromGroup.
     */
    private GroupEngine groupEngine;
    /**
     * A second engine built in initData and used only for changeGroupHead after an avatar upload.
     */
    private GroupEngine engine;
    /**
     * Request codes handled in onActivityResult are 1, 2, 3, 100 and 101. Each must stay distinct,
     * because the branches there are chosen by requestCode.
     */
    public static final int REQUEST_CODE_GROUP_CARD = 100;
    public static final int REQUEST_CODE_GROUP_NAME = 101;

    /**
     * filePath receives the camera or album file that is passed to the crop step. fileName is set
     * by photo() and read back when the camera result arrives, so it must outlive the camera
     * activity.
     */
    private String filePath;
    private String fileUrl;
    private String fileName;
    public static final int PHOTO_REQUEST_CUT = 3;
    /**
     * The last cropped bitmap read by saveBitmap.
     */
    private Bitmap photo;
    private PopupWindow photoWindow;
    private TextView camera, gally, cancle;

    /**
     * contactDatas is the raw member list from the server. groupMemberListData is the same list
     * object after filledData adds sort letters. transDataList is the list most recently handed to
     * the invite or delete screen.
     */
    private ArrayList<SortModel> contactDatas = new ArrayList<>();
    private ArrayList<SortModel> groupMemberListData = new ArrayList<>();
    private ArrayList<SortModel> transDataList = new ArrayList<>();
    private CharacterParser characterParser;
    /**
     * appId is sent with the detail, leave and avatar requests. groupId is replaced in initData by
     * the "groupId" intent extra, which is null when that extra is missing.
     */
    private String appId = "YOUR_APP_ID";
    private String groupId = "61";


    /**
     * Static builder for this screen. initData reads back only the "groupId" extra. Because this
     * overload takes parameters, the no-argument getIntent() call in initData still returns the
     * activity's own intent.
     */
    public static Intent getIntent(Context context, String groupId) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("groupId",groupId);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected void initView() {
        // Not covered by the binder, so these views are looked up by hand.
        btn_toggle = (ToggleButton) findViewById(R.id.btn_toggle);
        btn_toggle_top = (ToggleButton) findViewById(R.id.btn_toggle_top);
        activity = this;
        groupEngine=new GroupEngine(mContext,activity);
        // A transparent top bar lets the blurred header image show through.
        includeTopLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLine.setVisibility(View.GONE);

        tvFunction.setVisibility(View.GONE);
        ivTitleMore.setVisibility(View.GONE);
        ivTitleMore.setImageResource(R.drawable.icon_more_white);
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_return_white);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // drawable's minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvBack.setCompoundDrawables(nav_up, null, null, null);
        tvBack.setTextColor(getResources().getColor(R.color.color_white));
        // An alpha of 150 out of 255 leaves the overlay about 59% opaque over the blurred image.
        ivMengban.getBackground().setAlpha(150);

        // The adapter starts empty and is attached to the grid only in setBaseData, after the
        // details arrive.
        adapter = new GroupDetailAdapter(mContext, mList);
        characterParser = CharacterParser.getInstance();
    }

    @Override
    protected void initData() {
        // Both requests read the groupId field, so it must be assigned before they are called.
        groupId =getIntent().getStringExtra("groupId");
        getGroupDetail();
        // Registration happens after getGroupDetail is called, but that reply arrives
        // asynchronously, so nothing here depends on the order. onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        engine = new GroupEngine(this, mActivity);
        getGroupListDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData. Without it, EventBus would keep delivering strings to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus calls this on the main thread for every posted String. Member additions and
     * removals reload both the details and the member list. Card and name updates reload only the
     * details. The avatar change in onActivityResult also posts "updateGroupName" to get this
     * reload.
     */
    public void onEventMainThread(String string) {
        if ("addGroupMember".equals(string)) {
            getGroupDetail();
            getGroupListDatas();
        }else if("removeGroupMember".equals(string)){
            getGroupDetail();
            getGroupListDatas();
        }else if("updateGroupCard".equals(string)){
            getGroupDetail();
        }else if("updateGroupName".equals(string)){
            getGroupDetail();
        }
    }

    /**
     * Posts appId, groupId and the current userId. On success it stores the bean, saves the
     * current member's nickname through UserUtil and redraws everything with setBaseData.
     */
    private void getGroupDetail() {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("appId", appId);
        bodyParams.put("groupId", groupId);
        bodyParams.put("userId", UserUtil.getInstance(mContext).getUserId());
        String url = "http://im-server.example/groupApi/getGroupDetailByGroupId";
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost(url, bodyParams, new OnRequestTCallBack<GroupDetailBean>() {
            @Override
            public void onSuccess(GroupDetailBean result) {
                // "2000" is the success status. Any other status shows the server's message and
                // leaves groupBean as it was.
                if(result.getStatus().equals("2000")){
                    groupBean = result;
                    String curMemberName=groupBean.getData().getCurrMember().getUserNickName();
                    UserUtil.getInstance(mContext).saveGroupUserName(curMemberName);
                    setBaseData();
                }else{
                    ToastUtil.show(mContext,result.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(mContext, "获取群详情失败");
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
     * Fetches the member list used by the invite and delete screens. Network errors are ignored,
     * so the previous list stays in place.
     */
    private void getGroupListDatas() {
        String url = "http://im-server.example/groupApi/getGroupMemberByGroupId";
        ApiUtils apiUtils = new ApiUtils(mContext);
        Map<String, String> bodyParmas = new HashMap<>();
        bodyParmas.put("groupId", groupId);
        bodyParmas.put("appId", "YOUR_APP_ID");
        apiUtils.httpRequestPost(url, bodyParmas, new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {
            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                if ("2000".equals(result.getStatus())) {
                    // The list is cleared before refilling, so repeated reloads triggered by
                    // events do not duplicate members.
                    contactDatas.clear();
                    contactDatas.addAll(result.getData());
                    // filledData changes the list in place and returns it, so groupMemberListData
                    // and contactDatas end up as the same object.
                    groupMemberListData = filledData(contactDatas);
                } else {
                    ToastUtil.show(mContext, result.getMessage());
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

    /**
     * Gives each member a sort letter from the first character of the pinyin of their nickname.
     * For example, pinyin "zhang" gives "Z", empty pinyin gives "#", and pinyin starting with "1"
     * fails the [A-Z] check and also gives "#".
     */
    private ArrayList<SortModel> filledData(ArrayList<SortModel> datas) {
        for (int i = 0; i < datas.size(); i++) {
            SortModel sortModel = datas.get(i);
            String pinyin = PinYinClassUtil.getPinYin(sortModel.getNickName());
            // The empty check comes first because substring(0, 1) on "" would throw.
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        return datas;
    }

    /**
     * Every call redraws the whole screen from groupBean, so it runs again after each reload.
     */
    private void setBaseData() {
        tvTitleName.setText(groupBean.getData().getGroupInfo().getName());
        tvTitleName.setTextColor(res.getColor(R.color.color_white));

        Log.d("123", groupBean.getData().getGroupInfo().getHeadIcon() + "-------------");
        Glide.with(mContext).load(groupBean.getData().getGroupInfo().getHeadIcon())
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.gender_men_selected)
                .into(iv_avatar_group);

        // An empty nickname shows the placeholder "未设置" (not set) instead of a blank.
        tv_group_cardname_set.setText(TextUtils.isEmpty(groupBean.getData().getCurrMember().getUserNickName()) ? "未设置" : groupBean.getData().getCurrMember().getUserNickName());
        // The member count from groupInfo is formatted into the str_group_member_number resource
        // string.
        GroupMemberNum.setText(String.format(res.getString(R.string.str_group_member_number), groupBean.getData().getGroupInfo().getMemberCount()));
        tv_act_info_name.setText(groupBean.getData().getGroupInfo().getName());
        // A member whose isHost is 1 gets str_act_group_btn_name, and everyone else gets the "out"
        // label. The same button calls outFromGroup with that flag.
        tv_dissolve.setText(groupBean.getData().getCurrMember().getIsHost()==1? R.string.str_act_group_btn_name :R.string.str_act_group_btn_out_name);
        // Six columns per row in the member grid.
        gv_group_members.setNumColumns(6);
        iv_delete_group_members.setVisibility(View.GONE);
        iv_add_group_members.setVisibility(View.GONE);
        Log.e("群详情数据","=========groupBean.getData().getGroupMembers()===="+"getGroupMembers="+
                groupBean.getData().getGroupMembers().size());
        // With more than 10 members, the grid gets only the first 10 for a host and the first 11
        // for a member. For example, with 15 members, a host sees members 0 to 9 and a member sees
        // 0 to 10. These caps go with onItemClick, which treats the last two positions (host) or
        // the last one (member) as action cells.
        if(groupBean.getData().getGroupMembers().size() > 10){
            List<GroupDetailBean.DataEntity.GroupMembersEntity> datas = new ArrayList<>();
            if(groupBean.getData().getCurrMember().getIsHost()==1){
                //群主
                for(int i=0;i<10;i++) {
                    datas.add(groupBean.getData().getGroupMembers().get(i));
                }
            }else{
                //群员
                for(int i=0;i<11;i++) {
                    datas.add(groupBean.getData().getGroupMembers().get(i));
                }
            }
            adapter.setData(datas);
        }else{
            adapter.setData(groupBean.getData().getGroupMembers());
        }
        // The host flag is set before the adapter is attached, so the first layout of the grid
        // already reflects it.
        adapter.setIsHost(groupBean.getData().getCurrMember().getIsHost());
        gv_group_members.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //群头像 模糊背景
        Glide.with(mContext).load(groupBean.getData().getGroupInfo().getHeadIcon())
                .transform(new GlideCircleTransform(mContext))
                .into(iv_avatar_group);

        // The same head icon, loaded through GlideBlurTransform, fills the header background.
        Glide.with(mContext).load(groupBean.getData().getGroupInfo().getHeadIcon())
                .transform(new GlideBlurTransform(mContext))
                .into(blurIv);
    }

    /**
     * Every listener goes to onClick except the grid's, which goes to onItemClick.
     */
    @Override
    protected void setListener() {
        iv_add_group_members.setOnClickListener(this);
        iv_delete_group_members.setOnClickListener(this);
        iv_avatar_group.setOnClickListener(this);
        tv_dissolve.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        group_card_set_rl.setOnClickListener(this);
        tv_act_info_name.setOnClickListener(this);
        gv_group_members.setOnItemClickListener(this);
        groupHeaderLayout.setOnClickListener(this);
        groupMemberNumRl.setOnClickListener(this);
    }

    /**
     * Used for the delete flow. It returns the full member list itself, not a copy, and also
     * stores it in transDataList.
     */
    public ArrayList<SortModel> getGroupMember() {
        transDataList = groupMemberListData;
        return transDataList;
    }

    /**
     * A host gets the full member list. A non-host gets a copy with the host appended and every
     * entry whose userId matches the current user removed. For example, [A, me, B] plus host H
     * gives [A, me, B, H], then [A, B, H]. The loop runs backwards so a removal never shifts an
     * index that is still to be visited.
     */
    public ArrayList<SortModel> getGroupMember1() {
        if(groupBean.getData().getCurrMember().getIsHost() == 1){
            transDataList = groupMemberListData;
        }else{
            SortModel sortModel = new SortModel(groupBean.getData().getHostInfo().getHeadIcon(),
                    groupBean.getData().getHostInfo().getNickName(),
                    groupBean.getData().getHostInfo().getMemberId());
            ArrayList<SortModel> memberList = new ArrayList<>(groupMemberListData);
            memberList.add(sortModel);
            for(int i=memberList.size()-1;i>=0;i--){
                if(memberList.get(i).getUserId().equals(UserUtil.getInstance(mContext).getUserId()))
                    memberList.remove(i);
            }
            transDataList = memberList;
        }
        return transDataList;
    }

    @Override
    public void onClick(View v) {
        // Every other case reads groupBean, so only back is allowed before the first successful
        // detail reply.
        if (groupBean == null && v.getId() != R.id.tv_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_avatar_group:
                // The photo picker opens only when the combined flag is set and the current
                // member's isHost is 1. adminFlag comes from StringUtil.checkNull on the host's
                // member id. A non-host gets the host-only note instead.
                boolean userFlag = !TextUtils.isEmpty(groupBean.getData().getCurrMember().getIsHost() + "");
                boolean adminFlag = StringUtil.checkNull(groupBean.getData().getHostInfo().getMemberId());
                boolean flag = userFlag & !adminFlag;
                if(flag){
                    if(groupBean.getData().getCurrMember().getIsHost() == 1){
                        initPopWindow();
                        // initPopWindow builds a new window on each tap before it is shown at the
                        // bottom.
                        photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }else{
                        ToastUtil.show(mContext,R.string.str_group_host_note);
                    }
                }

                break;
            // Opens GroupEditName in "card" mode. The new card name comes back under
            // REQUEST_CODE_GROUP_CARD.
            case R.id.group_card_set_rl://群名片设置
                intent = GroupEditName.getIntent(mContext, groupId, UserUtil.getInstance(mContext).getUserId(),
                        groupBean.getData().getCurrMember().getUserNickName(), "card", groupBean.getData().getHostInfo().getMemberId());
                startActivityForResult(intent, REQUEST_CODE_GROUP_CARD);
                break;
            case R.id.group_member_num_rl:
                String hostHeadPath = groupBean.getData().getHostInfo().getHeadIcon();
                String hostName = groupBean.getData().getHostInfo().getNickName();
                String hostId = groupBean.getData().getHostInfo().getMemberId();
                String groupName = groupBean.getData().getGroupInfo().getName();
                // The member list screen opens only when groupId is non-empty.
                if (!TextUtils.isEmpty(groupId)) {
                    intent = GroupMemberListActivity.getIntent(mContext, hostHeadPath, hostName, groupId, hostId, groupName);
                    startActivity(intent);
                }
                break;
            case R.id.tv_act_info_name://群名称设置
                // Only the host (isHost 1) may rename the group. The result comes back under
                // REQUEST_CODE_GROUP_NAME.
                if(groupBean.getData().getCurrMember().getIsHost() == 1){
                    //群名称点击之后设置群名称
                    intent = GroupEditName.getIntent(mContext, groupId, UserUtil.getInstance(mContext).getUserId(),
                            groupBean.getData().getGroupInfo().getName(), "name", groupBean.getData().getHostInfo().getMemberId());
                    startActivityForResult(intent, REQUEST_CODE_GROUP_NAME);
                }else{
                    ToastUtil.show(mContext,R.string.str_group_host_note);
                }
                break;
            case R.id.tv_dissolve:
                //存在空指针
                if(groupBean.getData() != null){
                    // The host flag is passed as text, for example "1" for a host, together with
                    // the group name and the current member's nickname.
                    currMember = groupBean.getData().getCurrMember();
                    String userId= UserUtil.getInstance(mContext).getUserId();
                    groupEngine.outFromGroup(appId, groupId, userId, currMember.getIsHost()+"",
                            groupBean.getData().getGroupInfo().getName(), currMember.getUserNickName());
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Safe to call when the window was never created or is already closed.
     */
    private void dismissPopWindow() {
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
    }

    /**
     * 拍照
     */
    private void photo() {
        // The capture is saved to a named file only when the "NewLine" folder exists. In that case
        // fileName gets a millisecond timestamp and onActivityResult rebuilds the same path from
        // it.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (FileUtil.isExists("NewLine")) {
            fileName = System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName)));
        }
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * 选择拍照或相册的弹窗
     */
    private void initPopWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        // The -1 values mean MATCH_PARENT for width and height, and true makes the window
        // focusable. Older Android versions ignore outside touches unless a background drawable is
        // set, so an empty one is given.
        photoWindow = new PopupWindow(contentView, -1, -1, true);
        photoWindow.setBackgroundDrawable(new BitmapDrawable());
        photoWindow.setFocusable(true);
        photoWindow.setOutsideTouchable(true);
        photoWindow.setContentView(contentView);
        camera = (TextView) contentView.findViewById(R.id.apply_for_photo_camera);
        gally = (TextView) contentView.findViewById(R.id.apply_for_photo_album);
        cancle = (TextView) contentView.findViewById(R.id.apply_for_photo_cancel);
        // Each choice closes the window after starting its action. The camera and album results
        // both flow into startPhotoZoom through onActivityResult.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo();
                dismissPopWindow();
            }
        });
        gally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                dismissPopWindow();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

    }

    /**
     * Asks a crop activity for a square crop. With size 200 the output is 200 by 200. Because
     * return-data is true, the bitmap comes back in the result extras under "data", which
     * saveBitmap reads.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的是 view可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Writes the cropped bitmap as a timestamped PNG in the "NewLine" folder. It returns null when
     * data is null, when there is no bitmap, or when the write fails. When data has no extras it
     * returns an unwritten File, which the caller's exists() check catches.
     */
    private File saveBitmap(Intent data) {
        File file = null;
        if (data != null) {
            file = new File(FileUtil.SDPATH + File.separator + "NewLine"
                    + File.separator + System.currentTimeMillis() + ".png");
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                photo = bundle.getParcelable("data");
                if (photo == null) {
                    return null;
                }
                try {
                    FileOutputStream outStreamz = new FileOutputStream(file);
                    // For PNG, Bitmap.compress ignores the quality value of 50, because PNG is
                    // lossless.
                    photo.compress(Bitmap.CompressFormat.PNG, 50, outStreamz);
                    outStreamz.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the capture path from the fileName that photo() stored, then sends that file to
        // the crop step at 200 pixels.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            filePath = FileUtil.SDPATH + File.separator + "NewLine"
                    + File.separator + fileName;
            startPhotoZoom(Uri.fromFile(new File(filePath)), 200);

        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
            // The crop result is saved, then uploaded on a new thread. The returned URL is sent to
            // changeGroupHead with the host's member id.
            if (data != null) {
                File file = saveBitmap(data);
                if (file == null || !file.exists()) {
                    ToastUtil.show(mContext, "保存图片失败");
                    return;
                }
                // A final local copy, shadowing the field, so the Runnable can read the saved
                // path.
                final String fileName = file.getAbsolutePath();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VPhoneRequestUtil.uploadFile(fileName, new UploadListener() {
                            @Override
                            public void onUploadSuccess(String url) {
                                fileUrl = url;
                                String hostId = groupBean.getData().getHostInfo().getMemberId();
                                // The new avatar is applied on behalf of the host's member id
                                // taken from groupBean.
                                engine.changeGroupHead(appId, groupId, hostId, fileUrl, new GroupEngine.CallBackForT<OutFromGroupBean>() {
                                    @Override
                                    public void finish(OutFromGroupBean outFromGroupBean) {
                                        if(outFromGroupBean.getStatus().equals("2000")){
                                            ToastUtil.show(mContext,"修改成功");
                                            // Posting "updateGroupName" makes onEventMainThread
                                            // reload the details, which redraws the avatar and
                                            // blurred header.
                                            EventBus.getDefault().post("updateGroupName");
                                        }else{
                                            ToastUtil.show(mContext,outFromGroupBean.getMessage());
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onUploadFailed(String errorMessage) {
                                // The failure toast is posted to the UI thread, because this
                                // callback comes from the upload started on a background thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mContext, "上传失败");
                                    }
                                });
                            }
                        });
                    }
                }).start();
            }
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            // The album result is turned into a file path so it can be cropped like a camera shot.
            if (data != null) {
                Uri uri = data.getData();
                ContentResolver cr = getContentResolver();
                // 根据Uri从数据库中找
                Cursor cursor = cr.query(uri, null, null, null, null);
                // When the query gives no cursor, the path part of the URI is used instead.
                if (cursor != null) {
                    // columnIndex is -1 when the DATA column is missing. In that case, or when
                    // there is no row, filePath becomes null and the empty check below stops with
                    // a toast.
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);// 获取图片路径的列索引
                    filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                } else {
                    filePath = uri.getPath();
                }
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtil.show(mContext, "无法读取图片");
                    return;
                }
                startPhotoZoom(Uri.fromFile(new File(filePath)), 200);
            }
        } else if (requestCode == REQUEST_CODE_GROUP_CARD && resultCode == RESULT_OK) {
            // The edit screen returns the new text under the extra "mygroupcard". Only the label
            // is updated here, and a full reload happens if an "updateGroupCard" event is posted.
            String cardName = data.getStringExtra("mygroupcard");
            tv_group_cardname_set.setText(cardName);
        } else if (requestCode == REQUEST_CODE_GROUP_NAME && resultCode == RESULT_OK) {
            // The name result uses the same "mygroupcard" key, so both edit modes share one extra
            // name.
            String cardName = data.getStringExtra("mygroupcard");
            tv_act_info_name.setText(cardName);
        }
    }

    /**
     * 设置背景高斯模糊
     */
    private void setBlurView(final Bitmap blurBitmap) {
        // Blurs with radius 20 through StackBlurManager on a background thread, then sets the
        // result on the UI thread. A null bitmap is ignored.
        if (blurBitmap != null) {
            VphoneApp.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    mStackBlurManager = new StackBlurManager(blurBitmap);
                    mStackBlurManager.process(20);
                    final Bitmap blurBitmap = mStackBlurManager.returnBlurredImage();
                    VphoneApp.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            blurIv.setImageBitmap(blurBitmap);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only the action cells at the end of the grid respond. For a host, the second-to-last
     * position opens the invite screen in "add" mode and the last opens it in "delete" mode. For a
     * member (isHost 0), the last position opens "add". For example, with 12 positions a host's
     * position 10 adds and 11 deletes. Member cells do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(groupBean.getData().getCurrMember().getIsHost() == 1 && position == adapter.getCount() - 2){
            Intent intent = new Intent(mContext, GroupInviteMemberActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("groupName",groupBean.getData().getGroupInfo().getName());
            intent.putExtra("groupMemberList",getGroupMember1());
            intent.putExtra("fromGroupType","add");
            intent.putExtra("hostId",groupBean.getData().getHostInfo().getMemberId());
            intent.putExtra("hostName",groupBean.getData().getHostInfo().getNickName());
            startActivity(intent);
        }else if(groupBean.getData().getCurrMember().getIsHost() == 1 && position == adapter.getCount() -1){
            // The delete mode gets the full member list from getGroupMember and the group's head
            // icon.
            Intent intent = new Intent(mContext, GroupInviteMemberActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("groupName",groupBean.getData().getGroupInfo().getName());
            intent.putExtra("groupMemberList",getGroupMember());
            intent.putExtra("fromGroupType","delete");
            intent.putExtra("hostId",groupBean.getData().getHostInfo().getMemberId());
            intent.putExtra("hostName",groupBean.getData().getHostInfo().getNickName());
            // The head icon is sent as "" whenever StringUtil.checkNull reports it as null.
            intent.putExtra("fromGroupHead",StringUtil.checkNull(groupBean.getData().getGroupInfo().getHeadIcon())? "" : groupBean.getData().getGroupInfo().getHeadIcon());
            startActivity(intent);
        }else if(groupBean.getData().getCurrMember().getIsHost() == 0 && position == adapter.getCount() -1){
            // A member's add list comes from getGroupMember1: the members without the current
            // user, plus the host.
            Intent intent = new Intent(mContext, GroupInviteMemberActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("groupName",groupBean.getData().getGroupInfo().getName());
            intent.putExtra("groupMemberList",getGroupMember1());
            intent.putExtra("fromGroupType","add");
            intent.putExtra("hostId",groupBean.getData().getHostInfo().getMemberId());
            intent.putExtra("hostName",groupBean.getData().getHostInfo().getNickName());
            startActivity(intent);
        }
    }
}

/*
 * Shows the user's contact list, sorted by first letter, with a header row for inviting friends
 * and opening the blacklist. getFriList posts the user id to the friend list service and tags each
 * returned friend with a sort letter in filledData. It stores the friends through FriendsDao,
 * sorts them with PinyinComparator and hands them to ContactFriendAdapter. The list is fetched
 * again on every onStart, on an AddFriInfoBean push message and on onFriendListChanged. The
 * activity registers with EventBus in onCreate and with VICPushMsgManager in initData, and
 * onDestroy removes both. The share contents built once in initData are what the invite row passes
 * to ShareDialog.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BraveNia.Conversation;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.VICPushMsgManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.ContactFriendAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.LoadingDialog;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.PinyinComparator;
import com.v1.newlinephone.im.customview.city.SideBar;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.dialog.ContactAddDialog;
import com.v1.newlinephone.im.dialog.ShareDialog;
import com.v1.newlinephone.im.interfaces.OnFriendListChangedListener;
import com.v1.newlinephone.im.modeldata.AddFriInfoBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.utils.PinYinClassUtil;
import com.v1.newlinephone.im.utils.ShareUtils;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 通讯录的Activity
 */
public class ContactListActivity extends BaseActivity implements
        View.OnClickListener, OnMessageChangedListener, OnFriendListChangedListener {
    /**
     * 添加联系人Dialog
     */
    private ContactAddDialog addDialog;

    /**
     * 过滤联系人布局
     */
    private RelativeLayout searchLayout;
    /**
     * 联系人添加图片
     */
    private ImageView addIv;

    /**
     * header view holder
     */
    private ViewHolder vHolder;
    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;
    /**
     * 汉字转拼音
     */
    private CharacterParser characterParser;
    /**
     * 数据源
     */
    private List<SortModel> sourceDateList;
    /**
     * PinyinComparator
     */
    private PinyinComparator pinyinComparator;
    /**
     * 显示好友列表布局
     */
    private FrameLayout friendLayout;
    /**
     * 显示好友listview
     */
    private ListView friendListView;
    /**
     * 需要显示字母的布局
     */
    private SideBar sideBar;

    /**
     * Built in initData around sourceDateList before any fetch has filled it. Each fetch result
     * then replaces its rows through updateListView rather than creating a new adapter.
     */
    private ContactFriendAdapter sortAdapter;

    /**
     * shareDialog
     */
    private ShareDialog shareDialog;

    /**
     * getFriList shows this dialog. Every callback of the request dismisses it, so it closes on
     * success, error or cancel alike.
     */
    private LoadingDialog loadingDialog;

    private TextView tvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; leaving it out there would keep
        // this activity referenced by the bus.
        EventBus.getDefault().register(this);
    }
    
    /**
     * Gives the bus a String event method to deliver to. Greenrobot EventBus 2 refuses to register
     * an object that has no onEvent methods.
     */
    public void onEventMainThread(String notify) {
    }
    
    

    @Override
    protected int setContentView() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void initView() {
        addDialog = new ContactAddDialog(this);
        loadingDialog = new LoadingDialog(this);
        shareDialog = new ShareDialog(this);
        addIv = (ImageView) findViewById(R.id.contact_title_add);
        friendLayout = (FrameLayout) findViewById(R.id.contact_friend_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.contact_friend_search_layout);
        tvBack=(TextView) findViewById(R.id.tv_back);
        inflater = LayoutInflater.from(this);
        // Must run before addHeaderView below, because it is what creates vHolder and its
        // headView.
        initHeadView(inflater);
        characterParser = CharacterParser.getInstance();//加载汉字拼音类
        pinyinComparator=new PinyinComparator();
        friendListView = (ListView) findViewById(R.id.contact_friend_lv);
        sideBar=(SideBar)findViewById(R.id.contact_friend_sidebar);
        // The header is added here, before initData calls setAdapter; older Android versions
        // reject addHeaderView after an adapter is set. Because of this one header, list positions
        // are one ahead of adapter positions in the listeners below.
        friendListView.addHeaderView(vHolder.headView);
    }

    @Override
    protected void initData() {
        //添加监听
        VICPushMsgManager.addMessagedListener(this);
        

        // sourceDateList is also what the search row passes on, so it must always be replaced
        // together with the adapter's data.
        sortAdapter=new ContactFriendAdapter(this, sourceDateList,0);
        friendListView.setAdapter(sortAdapter);
        //数据加载
        getFriList();
        // Platforms are configured before setShareContent builds the per-platform media, and the
        // listener is attached to the same ShareUtils instance.
        ShareUtils.getInstance(this).configDefaultPlatforms();
        ShareUtils.getInstance().setOnShareListener(onShareListener);
        setShareContent();
    }

    //刷新好友列表
    @Override
    public void onStart() {
        super.onStart();
        // Refetches every time the screen becomes visible, so changes made in screens opened from
        // here show up on return.
        getFriList();
    }

    //注销eventbus
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Without this, VICPushMsgManager would keep calling onNewPushMessage on a destroyed
        // activity.
        VICPushMsgManager.removeMessagedListener(this);
    }

    @Override
    protected void setListener() {
        addIv.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    friendListView.setSelection(position +1);
                }
            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on the header row are ignored here; its invite and blacklist rows have
                // their own listeners.
                if (i < friendListView.getHeaderViewsCount()) {
                    return;
                }
                // Subtracts the single header, so tapping list position 1 reads adapter item 0.
                SortModel sortModel = (SortModel) sortAdapter.getItem(i -1);
                // Only the user id "robot01" opens the robot chat, which takes sex, nickname and
                // icon. Every other friend opens a profile screen that takes just the id.
                if("robot01".equals(sortModel.getUserId())){
                	startActivity(SingleRobotChatActivity.getIntent(ContactListActivity.this, sortModel.getUserId(), String.valueOf(sortModel.getSex()), sortModel.getNickName(), sortModel.getHeadIcon()));
                }else{
                	 Intent intent = PersonInformationActivity.getIntent(mContext, sortModel.getUserId());
                	 startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_title_add:   //添加联系人Dialog
                addDialog.show();
                break;
            case R.id.tv_back:
              finish();
              break;
            case R.id.contact_friend_search_layout:// 过滤联系人
    			Intent intent = new Intent(this, FilterFriendActivity.class);
    			// Passes the whole current list to the filter screen. friend_type 2 distinguishes
    			// this from the search_type 1 used by the add-friend screen.
    			intent.putExtra("datas", (Serializable) sourceDateList);
                intent.putExtra("friend_type", 2);
    			startActivity(intent);
    			break;
            default:
                break;
        }
    }


    //为ListView填充数据
    private List<SortModel> filledData(List<SortModel> list){
        // Sets the sort letter on the same SortModel objects that are passed in, so the caller's
        // list also carries the letters. An empty nickname gets "#". Otherwise the letter is the
        // upper-cased first character of its pinyin if that is A–Z, else "#". A nickname whose
        // pinyin starts with "z" gets Z, and "1abc" gets #.
        List<SortModel> mSortList=new ArrayList<>();
        for(int i=0; i<list.size(); i++){
            SortModel sortModel=list.get(i);
            if(TextUtils.isEmpty(list.get(i).getNickName())){
                sortModel.setSortLetters("#");
            }
            else {
                //汉字转化为拼音
                String sortString = PinYinClassUtil.getPinYin(list.get(i).getNickName()).substring(0, 1).toUpperCase();
                if(sortString.matches("[A-Z]")){
                    sortModel.setSortLetters(sortString.toUpperCase());
                }else {
                    sortModel.setSortLetters("#");
                }
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    private void getFriList(){
        // Shown before the request starts; each callback below dismisses it.
        showLoading();

        Map<String,String> params = new HashMap<String,String>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("appId", "YOUR_APP_ID");
        new ApiUtils(this).httpRequestPost("http://vlogin.app-host.example/friend/list",params,
                new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>(){
                    @Override
                    public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                        dismissLoading();
                        // Only status "2000" changes the list. Any other status, or an error,
                        // leaves the previously shown friends in place.
                        if(result != null && result.getStatus().equals("2000")){
                            if (result.getData() != null) {
                                List<SortModel> data = result.getData();
                                sourceDateList = filledData(data);
                                FriendsDao friendsDao = (FriendsDao) DaoFactory
                                        .createInstance(mContext, DaoFactory.DaoType.FRIENDS_DAO);
                                // Saves the unsorted server list. It holds the same objects
                                // filledData just tagged, so the stored friends include their sort
                                // letters.
                                friendsDao.insertSortModelList(data);
                                // 根据a-z进行排序源数据
                                Collections.sort(sourceDateList, pinyinComparator);
                                sortAdapter.updateListView(sourceDateList);
                            }else {
                                sourceDateList = new ArrayList<SortModel>();
                                sortAdapter.updateListView(sourceDateList);
                            }
                        }

                        // A null result skips the block above, so it is handled here and also
                        // empties the list.
                        if(result == null){
                            sourceDateList = new ArrayList<SortModel>();
                            sortAdapter.updateListView(sourceDateList);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLoading();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        dismissLoading();
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancel. dismissLoading checks isShowing, so
                        // dismissing a second time does nothing.
                        dismissLoading();
                    }
                });
    }
    //分享的动作监听
    private ShareUtils.OnShareListener onShareListener=new ShareUtils.OnShareListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComlete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
        }
    };

    /**
     * Filled once by setShareContent in initData. Before that they are null, so the invite row
     * only has content once initData has run.
     */
    private UMediaObject shareContent_qq = null;// QQ

    private UMediaObject shareContent_qzone = null;// QQ空间
    private UMediaObject shareContent_sina = null;// 新浪微博
    private UMediaObject shareContent_wechat = null;// 微信
    private UMediaObject shareContent_circle = null;// 朋友圈


    //设置各平台的分享内容
    private void setShareContent(){
        String text_title="欢迎加入畅聊：";
        String text_content="我正在使用畅聊，能免费打电话，发送阅后即焚，快来和我一起吧";
        String text_targetUrl="http://www.app-host.example";
        String photoImg = "";
        if(TextUtils.isEmpty(photoImg)){
            // The launcher icon is the shared image whenever photoImg is empty; the other branch
            // builds the same contents from that image address.
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, text_title,text_content, text_targetUrl,
                    new UMImage(this, R.drawable.ic_launcher),null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, text_title, text_content, text_targetUrl,
                    new UMImage(this, R.drawable.ic_launcher),null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, text_title, text_content, text_targetUrl,
                    new UMImage(this, R.drawable.ic_launcher), null);

            // Moments gets title and text joined into both title and content. Sina gets the link
            // appended to its text, while the other platforms carry the link only as the target
            // URL.
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, text_title+text_content, text_title+text_content, text_targetUrl,
                    new UMImage(this, R.drawable.ic_launcher), null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, text_title, text_content+text_targetUrl, text_targetUrl,
                    new UMImage(this, R.drawable.ic_launcher), null);
        }else{
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, text_title,text_content, text_targetUrl,
                    new UMImage(this, photoImg),null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, text_title, text_content, text_targetUrl,
                    new UMImage(this, photoImg),null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, text_title, text_content, text_targetUrl,
                    new UMImage(this, photoImg), null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, text_title+text_content, text_title+text_content, text_targetUrl,
                    new UMImage(this, photoImg), null);

            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, text_title, text_content+text_targetUrl, text_targetUrl,
                    new UMImage(this, photoImg), null);
        }
    }


    /**
     * Routes each platform to its own field through setShareContent. A platform not listed leaves
     * all fields unchanged.
     */
    public void setSharePlatformContent(ShareUtils.SHARE_PLATFORM type,String title,String content, String targetUrl,UMImage image, UMVideo video){
        if(type== ShareUtils.SHARE_PLATFORM.SHARE_QQ){
            shareContent_qq = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ,title, content,targetUrl,image, video);
        }else if(type== ShareUtils.SHARE_PLATFORM.SHARE_QZONE){
            shareContent_qzone = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE,title, content, targetUrl,image,video);
        }else if(type== ShareUtils.SHARE_PLATFORM.SHARE_WECHAT){
            shareContent_wechat = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT,title, content, targetUrl,image,video);
        }else if(type== ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE){
            shareContent_circle = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE,title, content, targetUrl,image,video);
        }else if(type== ShareUtils.SHARE_PLATFORM.SHARE_SINA){
            shareContent_sina = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA,title, content, targetUrl,image, video);
        }
    }
    /**
     * Builds one platform's media object. A null video is passed through as given.
     */
    private UMediaObject setShareContent(ShareUtils.SHARE_PLATFORM type,String title,String content, String targetUrl,UMImage image, UMVideo video){
        UMediaObject share = ShareUtils.ShareContentFactory.Builder(type)
                .setTitle(title)
                .setShareContent(content)
                .setShareTargetUrl(targetUrl)
                .setShareImage(image)
                .setShareVideo(video)
                .build();
        return share;
    }

    @Override
    protected void showLoading() {
        // Showing a dialog can throw when the window is no longer valid, for example while
        // finishing. The exception is printed instead of thrown, so the request still goes out.
        try {
            if(loadingDialog != null && !loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void dismissLoading() {
        // Guarded like showLoading, so a late callback arriving after the window is gone does not
        // crash the activity.
        try {
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initHeadView(LayoutInflater inflater){
        // Inflated without a parent because ListView attaches the header itself in addHeaderView.
        View view = inflater.inflate(R.layout.contact_friend_head, null);
        vHolder=new ViewHolder(view);
    }

    /**
     * Holds the list header and wires its rows when constructed. It is built from initHeadView
     * during initView.
     */
    private class ViewHolder{
        /**
         * 列表头部View
         */
        private View headView;
        /**
         * 邀请好友
         */
        private LinearLayout inviteLayout;
        /**
         * 黑名单
         */
        private LinearLayout blacklistLayout;
        /**
         * 群列表
         */
        private LinearLayout groupListLayout;

        public ViewHolder(View headView){
            this.headView = headView;
            inviteLayout = (LinearLayout)headView.findViewById(R.id.contact_friend_invite);
            blacklistLayout = (LinearLayout)headView.findViewById(R.id.contact_friend_blacklist);
            groupListLayout = (LinearLayout)headView.findViewById(R.id.contact_group_list);
            //隐藏群列表入口
            groupListLayout.setVisibility(View.GONE);
            inviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers only the QQ, Qzone, WeChat and Moments contents to the dialog, using
                    // the fields setShareContent filled.
                    shareDialog.show(shareContent_qq, shareContent_qzone, shareContent_wechat, shareContent_circle);
                }
            });

            blacklistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ContactListActivity.this,BlackListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Message callbacks from VICPushMsgManager are required by the interface; this screen does
     * nothing with chat messages or receipts.
     */
    @Override
    public void onNewIncomingMessage(Conversation.MsgItem msg) {

    }

    @Override
    public void onNewIncomingMessage(JSONObject json) {

    }

    @Override
    public void onMessageReceipt(String msgId, boolean isSuccess) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> msgIds, boolean isRead) {

    }

    @Override
    public void onMessageRead(int type, String msgid) {

    }

    @Override
    public void onNewPushMessage(Object msg) {
        //收到添加好友的推送时刷新好友列表
        if(msg instanceof AddFriInfoBean){
        	Log.i("mytag", "ContactListFragment  --->  onNewPushMessage调用了");
            getFriList();
        }
    }

    @Override
    public void onFriendListChanged() {
    	Log.i("mytag", "ContactListFragment  --->  onFriendListChanged调用了");
        getFriList();
    }
}

/*
 * Shows the signed-in user's friends sorted by the first letter of each nickname. A header offers
 * invite, blacklist and group-list rows, and a letter side bar jumps through the list. Every
 * refresh goes through getFriList: it posts to the server, tags each friend with a sort letter in
 * filledData, stores the list through FriendsDao, sorts it and hands it to the adapter. Refreshes
 * are triggered by EventBus events, by push messages carrying an AddFriInfoBean and by friend-list
 * change callbacks; onResume posts the "friendList" event, which this fragment receives itself.
 * initData also builds the share content that the invite row's dialog shows.
 */
package com.v1.newlinephone.im.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.BraveNia.Conversation;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.VICPushMsgManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.BlackListActivity;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.FilterFriendActivity;
import com.v1.newlinephone.im.activity.GroupsListActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.activity.SingleRobotChatActivity;
import com.v1.newlinephone.im.adapter.ContactFriendAdapter;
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
import com.v1.newlinephone.im.modeldata.GroupListData;
import com.v1.newlinephone.im.modeldata.NotifyFriendChanged;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.utils.PinYinClassUtil;
import com.v1.newlinephone.im.utils.ShareUtils;
import com.v1.newlinephone.im.utils.ShareUtils.SHARE_PLATFORM;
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
 * The push-message and friend-list listener interfaces are implemented so that friend additions
 * and list changes trigger a reload; the other message callbacks do nothing.
 */
public class ContactListFragment extends Fragment implements View.OnClickListener
        , OnMessageChangedListener ,OnFriendListChangedListener {
    private ImageView addIv;
    private FrameLayout friendLayout;
    private LayoutInflater inflater;
    private ListView friendListView;
    private RelativeLayout searchLayout;
    private CharacterParser characterParser;
    /**
     * Friend list after filledData and sorting. It is null until the first successful fetch, and
     * it is the list handed to the search screen.
     */
    private List<SortModel> sourceDateList;
    private PinyinComparator pinyinComparator;
    private ContactFriendAdapter sortAdapter;
    private SideBar sideBar;
    private ViewHolder vHolder;
    private ShareDialog mShareDialog;
    private LoadingDialog mLoadingDialog;
    private ContactAddDialog addDialog;
    private ArrayList<GroupListData.Data> groupListData;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //相当于Fragment的onPause
            onPause();
        } else {
            //相当于Fragment的onResume
            onResume();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered here and unregistered in onDestroy, a longer span than the
        // view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_contact_list,container,false);
        initView(view);
        initData();
        setListener();
        // The dialogs are created after initData. The invite row reads mShareDialog only when
        // tapped, so the dialog exists by then.
        addDialog=new ContactAddDialog(getActivity());
        mLoadingDialog=new LoadingDialog(getActivity());
        mShareDialog=new ShareDialog(getActivity());
        return view;
    }
    /**
     *联系人界面监听
     * @param msg
     */

    public void onEventMainThread(String msg){
        if("friendList".equals(msg)){
            getFriList();
        }
    }

    public void onEventMainThread(NotifyFriendChanged msg){
        // Types 1 and 2 both reload the list; any other type is ignored.
        if (2==msg.getType()) {
            getFriList();
        }else if(1==msg.getType()){
            //更新数据
            getFriList();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This fragment's own String handler receives this event and refetches the list, so each
        // resume, and each unhide through onHiddenChanged, reloads the friends.
        EventBus.getDefault().post("friendList");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Added in initData each time the view is created.
        VICPushMsgManager.removeMessagedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view){
        addIv = (ImageView) view.findViewById(R.id.contact_title_add);
        friendLayout = (FrameLayout) view.findViewById(R.id.contact_friend_layout);
        searchLayout= (RelativeLayout) view.findViewById(R.id.contact_friend_search_layout);
         inflater = LayoutInflater.from(getActivity());
        initHeadView(inflater);// 初始化好友的头布局
        characterParser = CharacterParser.getInstance();// 实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();// 实例化根据a-z进行排序源数据
        friendListView = (ListView) view.findViewById(R.id.contact_friend_lv);
        sideBar = (SideBar) view.findViewById(R.id.contact_friend_sidebar);
        // The header is added before initData sets the adapter, which ListView requires on older
        // platform versions. The header takes list position 0, which is why the side bar adds 1
        // and item clicks subtract 1.
        friendListView.addHeaderView(vHolder.headView);
    }
    /**
     * 初始化头布局 View控件
     */
    private void initHeadView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.contact_friend_head, null);
        vHolder = new ViewHolder(view);
    }

    private void initData(){
        // Registers for push callbacks, until onDestroyView. Only onNewPushMessage with an
        // AddFriInfoBean leads to a refetch.
        VICPushMsgManager.addMessagedListener(this);
        // Built with sourceDateList, which is still null on the first view; getFriList fills the
        // adapter later through updateListView.
        sortAdapter = new ContactFriendAdapter(getActivity(), sourceDateList,0);
        friendListView.setAdapter(sortAdapter);

        getFriList();
        //得到共享实例
        ShareUtils.getInstance(getActivity()).configDefaultPlatforms();
        //设置分享回调监听
        ShareUtils.getInstance().setOnShareListener(onShareListener);
        //设置分享内容
         setShareContent();
    }
    private void setListener(){
        addIv.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no friend starts with that letter, so the list does not
                // move. Example: if the first friend under 'B' is adapter item 3, the list selects
                // row 4 because of the header.
                if (position != -1) {
                    //这里加1.因为该listview中加入了头布局
                    friendListView.setSelection(position + 1);
                }
            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 这里减1 因为该listview的头布局也是占用了一个item的位置
                if (i < 1) return;
                SortModel sortModel = (SortModel) sortAdapter.getItem(i - 1);
                // The friend whose id equals "robot01" opens the robot chat with its sex, nickname
                // and avatar. Any other friend opens the profile screen.
                if ("robot01".equals(sortModel.getUserId())){
                    startActivity(SingleRobotChatActivity.getIntent(getActivity(),sortModel.getUserId(),String.valueOf(sortModel.getSex()),
                            sortModel.getNickName(),sortModel.getHeadIcon()));
                }else{
                    Intent i1 = PersonInformationActivity.getIntent(getActivity(),sortModel.getUserId());
                    startActivity(i1);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = null;
        switch (view.getId()) {
            case R.id.contact_title_add:// 新增朋友
                mIntent = new Intent(getActivity(), ContactAddFriendActivity.class);
                startActivity(mIntent);
                break;
            case R.id.contact_friend_search_layout:// 查询栏
                mIntent = new Intent(getActivity(), FilterFriendActivity.class);
                // Hands the whole current list to the search screen, together with friend_type 2.
                mIntent.putExtra("datas", (Serializable) sourceDateList);
                mIntent.putExtra("friend_type", 2);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Wraps the list header and wires its three rows. Invite shows the share dialog with the
     * prepared content; the other two open the blacklist and group-list screens.
     */
    private class ViewHolder{
        private View headView;
        private LinearLayout inviteLayout, blacklistLayout,groupListLayout;

        public ViewHolder(View headView) {
            this.headView = headView;
            inviteLayout = (LinearLayout) headView.findViewById(R.id.contact_friend_invite);
            blacklistLayout = (LinearLayout) headView.findViewById(R.id.contact_friend_blacklist);
            groupListLayout = (LinearLayout) headView.findViewById(R.id.contact_group_list);
            inviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share content fields were filled by setShareContent during initData.
                    mShareDialog.show(shareContent_qq,shareContent_qzone,shareContent_wechat,shareContent_circle);
                }
            });
            blacklistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  Intent intent = new Intent(getActivity(), BlackListActivity.class);
                    startActivity(intent);
                }
            });
            groupListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), GroupsListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Sets the sort letter on each friend object in place and returns the same objects in a new
     * list, in the same order. An empty nickname gets "#". Otherwise the first letter of the
     * pinyin, uppercased, is used if it falls in A to Z, and "#" if not. Example: if getPinYin
     * returns "wang", the letter is "W"; if it returns "8ball", the letter is "#".
     */
    private List<SortModel> filledData(List<SortModel> data) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = data.get(i);
            // 汉字转换成拼音
            if (TextUtils.isEmpty(data.get(i).getNickName())){
                sortModel.setSortLetters("#");
            }else{
                String pinyin = PinYinClassUtil.getPinYin(data.get(i)
                        .getNickName());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }
            mSortList.add(sortModel);

        }
        return mSortList;

    }

    private void getFriList(){
        // Posts the user id and app id; the response is parsed into a list of SortModel.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserUtil.getInstance(getActivity()).getUserId());
        params.put("appId", "YOUR_APP_ID");
        new ApiUtils(getActivity()).httpRequestPost("http://api.messenger.example/friend/list", params, new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {

            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                // Only status "2000" counts as success. A success with null data clears the list,
                // and so does a null result. Any other status leaves the shown list unchanged.
                if (result != null && (result.getStatus().equals("2000"))) {
                    if (result.getData() != null){
                        List<SortModel> data = result.getData();
                        sourceDateList = filledData(data);
                        FriendsDao mFriendsDao = (FriendsDao) DaoFactory.createInstance(getActivity(),DaoFactory.DaoType.FRIENDS_DAO);
                        // The list stored here holds the same objects that filledData just tagged,
                        // so they already carry their sort letters.
                        mFriendsDao.insertSortModelList(data);
                        // 根据a-z进行排序源数据
                        Collections.sort(sourceDateList, pinyinComparator);
                        sortAdapter.updateListView(sourceDateList);
                    }else{
                        sortAdapter.updateListView(new ArrayList<SortModel>());
                    }
                }
                if (result == null) {
                    sortAdapter.updateListView(new ArrayList<SortModel>());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every outcome of the request closes the loading dialog if it is showing;
                // onFinished closes it after a success too.
                dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLoading();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        });
    }
    /**
     * Share start and completion callbacks are received, but neither does anything.
     */
    private ShareUtils.OnShareListener onShareListener = new ShareUtils.OnShareListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComlete(SHARE_MEDIA media, int statusCode, SocializeEntity entity) {
        }
    };
    /**
     * Prepared share content, one field per platform, filled by setSharePlatformContent.
     */
    private UMediaObject shareContent_qq = null;
    private UMediaObject shareContent_qzone = null;
    private UMediaObject shareContent_sina = null;
    private UMediaObject shareContent_wechat = null;
    private UMediaObject shareContent_circle = null;
    /**
     * 设置各分享平台的内容
     */
    private void setShareContent() {
        // When icon is empty, every platform uses the launcher drawable; otherwise the image is
        // built from the icon string. SHARE_CIRCLE gets title plus content as both its title and
        // its text, and SHARE_SINA gets the target URL appended to its text.
        String title = "欢迎加入友聊：";
        String content = "我正在使用友聊，能免费打电话，发送阅后即焚，快来和我一起吧";
        String targetUrl = "http://www.messenger.example";
        String icon = "";

        if(TextUtils.isEmpty(icon)){
            setSharePlatformContent(SHARE_PLATFORM.SHARE_QQ,title, content,targetUrl,
                    new UMImage(getActivity(), R.drawable.ic_launcher),null);
            setSharePlatformContent(SHARE_PLATFORM.SHARE_QZONE,title, content ,targetUrl,
                    new UMImage(getActivity(), R.drawable.ic_launcher), null);
            setSharePlatformContent(SHARE_PLATFORM.SHARE_WECHAT,title, content ,targetUrl,
                    new UMImage(getActivity(), R.drawable.ic_launcher), null);
            setSharePlatformContent(SHARE_PLATFORM.SHARE_CIRCLE,title + content ,title + content ,targetUrl,
                    new UMImage(getActivity(), R.drawable.ic_launcher), null);
            // 新浪微博
            setSharePlatformContent(SHARE_PLATFORM.SHARE_SINA,title , content + targetUrl, targetUrl,
                    new UMImage(getActivity(), R.drawable.ic_launcher), null);
        }else{
            setSharePlatformContent(SHARE_PLATFORM.SHARE_QQ,title, content,targetUrl,
                    new UMImage(getActivity(), icon),null);
            setSharePlatformContent(SHARE_PLATFORM.SHARE_QZONE,title, content ,targetUrl,
                    new UMImage(getActivity(), icon), null);
            setSharePlatformContent(SHARE_PLATFORM.SHARE_WECHAT,title, content ,targetUrl,
                    new UMImage(getActivity(), icon), null);
            setSharePlatformContent(SHARE_PLATFORM.SHARE_CIRCLE,title + content ,title + content ,targetUrl,
                    new UMImage(getActivity(), icon), null);
            // 新浪微博
            setSharePlatformContent(SHARE_PLATFORM.SHARE_SINA,title , content + targetUrl, targetUrl,
                    new UMImage(getActivity(), icon), null);
        }

    }
    /**
     * 设置需要分享的内容
     *
     * @param platform
     *            分享平台
     * @param title
     *            分享的标题
     * @param content
     *            分享的内容
     * @param umImage
     *            Image对象，分享的图片
     * @param targetUrl
     *            分享点击跳转的连接
     */
    public void setSharePlatformContent(SHARE_PLATFORM platform, String title,
                                        String content, String targetUrl, UMImage umImage, UMVideo umVideo) {
        // Stores the built content in the field for the given platform; a platform not matched
        // here leaves every field unchanged.
        if (SHARE_PLATFORM.SHARE_QQ == platform) {
            shareContent_qq = setShareContent(SHARE_PLATFORM.SHARE_QQ, title,
                    content, targetUrl, umImage, umVideo);

        } else if (SHARE_PLATFORM.SHARE_QZONE == platform) {
            shareContent_qzone = setShareContent(SHARE_PLATFORM.SHARE_QZONE,
                    title, content, targetUrl, umImage, umVideo);

        } else if (SHARE_PLATFORM.SHARE_WECHAT == platform) {
            shareContent_wechat = setShareContent(SHARE_PLATFORM.SHARE_WECHAT,
                    title, content, targetUrl, umImage, umVideo);

        } else if (SHARE_PLATFORM.SHARE_CIRCLE == platform) {
            shareContent_circle = setShareContent(SHARE_PLATFORM.SHARE_CIRCLE,
                    title, content, targetUrl, umImage, umVideo);

        } else if (SHARE_PLATFORM.SHARE_SINA == platform) {
            shareContent_sina = setShareContent(SHARE_PLATFORM.SHARE_SINA,
                    title, content, targetUrl, umImage, umVideo);

        }
    }
    private UMediaObject setShareContent(SHARE_PLATFORM platform,
                                         String title, String content, String targetUrl, UMImage umImage,
                                         UMVideo umVideo) {
        // Each call builds a new object through the library's share-content builder; callers here
        // pass a null video.
        return ShareUtils.ShareContentFactory.Builder(platform)
                .setTitle(title).setShareContent(content)
                .setShareTargetUrl(targetUrl).setShareImage(umImage)
                .setShareVideo(umVideo).build();
    }
    protected void showLoading() {
        try {
            // The check avoids showing the dialog twice. Exceptions from show are printed, not
            // rethrown.
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoading() {
        try {
            // Dismisses only a dialog that is showing; exceptions are printed, not rethrown.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onNewIncomingMessage(Conversation.MsgItem msgitem) {

    }

    @Override
    public void onNewIncomingMessage(JSONObject jsonBody) {

    }

    @Override
    public void onMessageReceipt(String msgId, boolean isSuccess) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> packageId, boolean isRead) {

    }

    @Override
    public void onNewPushMessage(Object obj) {
        if(obj instanceof AddFriInfoBean){
            Log.i("mytag","ContactListFragment  --->  onNewPushMessage调用了");
            getFriList();
        }
    }

    @Override
    public void onFriendListChanged() {
        Log.i("mytag","ContactListFragment  --->  onFriendListChanged调用了");
        getFriList();
    }

    @Override
    public void onMessageRead(int type, String chatID) {

    }
}

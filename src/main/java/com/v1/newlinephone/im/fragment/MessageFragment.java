package com.v1.newlinephone.im.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.activity.AuthCompanyActivity;
import com.v1.newlinephone.im.activity.CommentNotifyActivity;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.ContactListActivity;
import com.v1.newlinephone.im.activity.FilterMessageActivity;
import com.v1.newlinephone.im.activity.GroupChatActivity;
import com.v1.newlinephone.im.activity.GroupNoticesActivity;
import com.v1.newlinephone.im.activity.MainActivity;
import com.v1.newlinephone.im.activity.OrderNotifyActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.activity.PushMsgActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;
import com.v1.newlinephone.im.activity.SingleRobotChatActivity;
import com.v1.newlinephone.im.adapter.MesaPushAdapter;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.database.Mobject;
import com.v1.newlinephone.im.database.Recent;
import com.v1.newlinephone.im.dialog.ContactAddDialog;
import com.v1.newlinephone.im.interfaces.OnFriendListChangedListener;
import com.v1.newlinephone.im.interfaces.OnMsgNumberChangedListener;
import com.v1.newlinephone.im.modeldata.AddFriInfoBean;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.modeldata.PushGroupInfo;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.GroupsDao;
import com.v1.newlinephone.im.utils.CacheGroupIds;
import com.v1.newlinephone.im.utils.DateTimeUtil;
import com.v1.newlinephone.im.utils.NotifycationsManager;
import com.v1.newlinephone.im.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 消息Fagment
 */
public class MessageFragment extends Fragment implements OnFriendListChangedListener {

    private Intent intent;
    private LayoutInflater inflater;
    private Resources res = null;
    // 底部的ListView
    SwipeMenuListView lv_fragment_message_bottom;
    // 顶部的标题
    TitleView title;
    private ArrayList<MesaPushInfo> mDatas_Bottom;
    private MesaPushAdapter mRecentMessageAdapter;
    private ImageView ivTopAdd;

    public MessageFragment() {
        // Resources come from the application context because getActivity() is still null in the
        // constructor. Every res.getString in this class depends on this.
        res = VphoneApp.getContext().getResources();
    }

    private OnMsgNumberChangedListener msgNumberChangedListener;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments shown or hidden with show/hide get no onPause/onResume from the system, so
        // hiding is forwarded to them by hand.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement OnMsgNumberChangedListener, or this cast throws when
        // the fragment is attached.
        msgNumberChangedListener = (OnMsgNumberChangedListener) activity;
        super.onAttach(activity);
    }

    // 消息类型常量
    private static final int WHAT_ADD_FRI = 7; // 加好友
    /**
     * These values are the sType codes compared in the click handler and assigned in
     * createMesaPushInfo. Both places must agree.
     */
    private static final int WHAT_EVALUATE = 2; // 评论
    private static final int WHAT_ORDER = 1; // 订单
    private static final int WHAT_PUSH = 3; // 推送
    private static final int WHAT_PUSH_GROUP = 6; // 群推送
    private static final int WHAT_CHAT = 4; // 聊天
    private static final int WHAT_GROUP = 5; // 群


    //点击条目监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 0号位置被头部占去了,后继的位置相对减1
            if (position > 0) {
                MesaPushInfo item = mRecentMessageAdapter.getItem(position - 1);
                Intent intent = null;
                if (item.getsType() == WHAT_CHAT) {
                	if(item.getsUserId().equals("robot01")){
                		intent = SingleRobotChatActivity.getIntent(getActivity(), item.getsUserId(), item.getsSex(), item.getsName(),
                                item.getsIcon());
                	}else{
                		intent = SingleChatActivity.getIntent(getActivity(), item.getsUserId(), item.getsSex(), item.getsName(),
                                item.getsIcon());
                	}
                    
                    // Each message kind cancels its own notification id. Chat and group both clear
                    // 200.
                    NotifycationsManager.cacelNotify(200);
                } else if (item.getsType() == WHAT_ORDER) {
                    intent = OrderNotifyActivity.getIntent(getActivity());
                    NotifycationsManager.cacelNotify(300);
                } else if (item.getsType() == WHAT_EVALUATE) {

                    intent = CommentNotifyActivity.getIntent(getActivity());
                    NotifycationsManager.cacelNotify(500);
                } else if (item.getsType() == WHAT_PUSH) {
                    intent = PushMsgActivity.getIntent(getActivity());
                    NotifycationsManager.cacelNotify(700);
                } else if (item.getsType() == WHAT_GROUP) {
                    intent = GroupChatActivity.getIntent(getActivity(), item.getsGroudChatId(), item.getsGroupName());
                    NotifycationsManager.cacelNotify(200);
                } else if (item.getsType() == WHAT_ADD_FRI) {
                    intent = PersonInformationActivity.getIntent(getActivity(),
                            item.getsUserId().split("\\|")[0], PersonInformationActivity.ACCESS_TYPE_FRI_REQ, item);
                    NotifycationsManager.cacelNotify(100);
                } else if (item.getsType() == WHAT_PUSH_GROUP) {
                    intent = new Intent(getActivity(), GroupNoticesActivity.class);
                    NotifycationsManager.cacelNotify(400);
                } else if(item.getsType() == 8){
                    intent = new Intent(getActivity(), AuthCompanyActivity.class);
                    NotifycationsManager.cacelNotify(800);
                }
                // The unread count is cleared only when a screen was actually opened. An item of
                // any other type does nothing on click.
                if (intent != null) {
                    startActivity(intent);
                    clearPushCacheNum(item);
                }

            }

        }
    };

    /**
     * 创建推送消息
     *
     * @param messageType
     * @param date
     * @return
     */
    private MesaPushInfo createPushMsg(int messageType, Object date) {
        // messageType decides which class date is cast to. A mismatched object throws
        // ClassCastException, and any other type returns null.
        MesaPushInfo info = null;
        String timestamp = null;
        String sType = null;
        String sId = "";
        String sName = null;
        String sIcon = null;
        String sContent = null;
        int sImage = 0;
        int iNum = 1;
        // Items get the current formatted time, except group pushes, which take createTime from
        // the push itself.
        timestamp = DateTimeUtil.getFormatDate(res.getString(R.string.str_time_format));
        if (messageType == WHAT_ORDER) {
            PushOrderInfo pushInfo = (PushOrderInfo) date;
            sImage = R.drawable.icon_order;
            sType = VphoneApp.getContext().getResources().getString(R.string.str_push_order);
            sContent = pushInfo.getTitle();
            info = new MesaPushInfo(sImage, sId, sType, sContent, timestamp, iNum, WHAT_ORDER);
        } else if (messageType == WHAT_EVALUATE) {
            PushPushInfo pushInfo = (PushPushInfo) date;
            sImage = R.drawable.icon_comment_mess;
            sType = VphoneApp.getContext().getResources().getString(R.string.str_push_evaluate);
            sContent = String.format(
                    VphoneApp.getContext().getResources().getString(R.string.str_reply_who),
                    pushInfo.getNickName(), pushInfo.getReplyContent());
            info = new MesaPushInfo(sImage, sId, sType, sContent, timestamp, iNum,
                    WHAT_EVALUATE);
        } else if (messageType == WHAT_PUSH) {
            PushPushInfo pushInfo = (PushPushInfo) date;
            sImage = R.drawable.icon_push;
            sType = VphoneApp.getContext().getResources().getString(R.string.str_push_push);
            sContent = pushInfo.getInfoContent();
            info = new MesaPushInfo(sImage, sId, sType, sContent, timestamp, iNum,
                    WHAT_PUSH);
        } else if (messageType == WHAT_ADD_FRI) {
            AddFriInfoBean pushInfo = (AddFriInfoBean) date;
            sId = pushInfo.getFromUserId();
            sImage = R.drawable.icon_push;
            sIcon = pushInfo.getFromUserPic();
            sName = pushInfo.getFromUserName();
            sContent = pushInfo.getMessage();
            info = new MesaPushInfo(sId, sImage, sIcon, sName, sContent, timestamp, iNum,
                    WHAT_ADD_FRI);
            info.setsSex(pushInfo.getFromUserSex());
        } else if (messageType == WHAT_PUSH_GROUP) {// 来自群推送
        	PushGroupInfo pushInfo = (PushGroupInfo) date;
        	sImage = R.drawable.icon_group;
        	sContent = pushInfo.getNotification();
        	info = new MesaPushInfo(sImage, sContent,pushInfo.getCreateTime(), iNum,pushInfo.getgName(),pushInfo.getgId(), WHAT_PUSH_GROUP);
		}

        return info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        findView(view);
        initData();
        setListener();
        addDialog = new ContactAddDialog(getActivity());
        return view;
    }

    private ViewHolder vHolder;

    private void findView(View view) {
        tvContacts = (TextView) view.findViewById(R.id.tv_contact);
        ivTopAdd = (ImageView) view.findViewById(R.id.iv_top_add);
        messageNullLayout = (LinearLayout) view.findViewById(R.id.ll_null_status_message);
        messageNullToFriends = (TextView) view.findViewById(R.id.tv_find_friend);
        messageNullToFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity act = (MainActivity) getActivity();
                Intent intent = new Intent(act, ContactListActivity.class);
                startActivity(intent);
            }
        });
        inflater = LayoutInflater.from(getActivity());
        initHeadView(inflater);
        // 底部实例化

        lv_fragment_message_bottom = (SwipeMenuListView) view.findViewById(R.id.lv_fragment_message_bottom);
        lv_fragment_message_bottom.setMenuCreator(createSwipeMenu());
        ivTopAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ContactAddFriendActivity.class);
                startActivity(i);
            }
        });
        // The header must be added before setAdapter, which runs later in initData's
        // onPostExecute. Older list views reject headers added after an adapter is set, and
        // position 0 of every click is this header.
        lv_fragment_message_bottom.addHeaderView(vHolder.headView);
    }

    private void initHeadView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.message_new_fragment_head, null);
        vHolder = new ViewHolder(view);
    }

    private class ViewHolder {
        private View headView;
        private RelativeLayout message_search_layout;

        public ViewHolder(View headView) {
            this.headView = headView;
            message_search_layout = (RelativeLayout) headView.findViewById(R.id.message_search_layout);
            message_search_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FilterMessageActivity.class);
                    // Before the first load finishes, mDatas_Bottom is still null, so a null extra
                    // is sent.
                    intent.putExtra("datas", mDatas_Bottom);
                    startActivity(intent);
                }
            });

        }
    }

    private SwipeMenuCreator createSwipeMenu() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setTitle(res.getString(R.string.str_fr_top));
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xCC, 0xCC, 0xCC)));
                // Each menu item is 66dp wide, converted to pixels for this device.
                openItem.setWidth(ViewUtil.Dp2Px(getActivity(), 66));
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setTitle(res.getString(R.string.str_fr_delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(ViewUtil.Dp2Px(getActivity(), 66));
                menu.addMenuItem(deleteItem);

            }
        };
        return creator;
    }

    /**
     * 消除对应消息栏的消息数
     *
     * @param mesaPushInfo
     */
    private void clearPushCacheNum(MesaPushInfo mesaPushInfo) {
        ContentValues cv = new ContentValues();
        // The "read" column holds the unread count shown as iNum. Setting it to 0 clears the badge
        // of every recent row with this full uid.
        cv.put("read", 0);
        DatabaseDAO.update("recent", cv, "uid = ?", new String[]{mesaPushInfo.getsUserId()});
        // The list is reloaded and the listener notified so that the total unread count outside
        // this fragment follows.
        getAllMessage();
        // 消息计数监听,以便在更改消息已读数时对消息总数做及时更新
        if (msgNumberChangedListener != null) {
            msgNumberChangedListener.onMsgNumberChanged();
        }
    }

    private void topItemPushMsg(int position) {
        // 置顶该条消息
        DatabaseDAO.aUTOColumns("recent", mDatas_Bottom.get(position).getsUserId(), "top");

        MesaPushInfo mesaPushInfo = mDatas_Bottom.get(position);
        // The entry moves to the front of the backing list and the view refreshes, so the change
        // shows without waiting for a database reload.
        mDatas_Bottom.remove(position);
        mDatas_Bottom.add(0, mesaPushInfo);
        mRecentMessageAdapter.notifyDataSetChanged();
    }

    private void deleteItemPushMsg(int position) {
        MesaPushInfo mesaPushInfo = mRecentMessageAdapter.getItem(position);
        // 根据每一条对象的ID从数据库中删除
        int delete = DatabaseDAO.delete("recent", "uid = ?", new String[]{mesaPushInfo.getsUserId()});
        
        if (delete >= 1) {
            getAllMessage();
            // 消息计数监听,以便在更改消息已读数时对消息总数做及时更新
            if (msgNumberChangedListener != null) {
                msgNumberChangedListener.onMsgNumberChanged();
            }
        }
    }

    private void setListener() {
        lv_fragment_message_bottom.setOnItemClickListener(onItemClickListener);

        lv_fragment_message_bottom.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index follows the order items are added in createSwipeMenu: 0 is the first item
                // (top), 1 is the second (delete). Reordering the menu means changing these cases
                // too.
                switch (index) {
                    case 0:// 置顶
                        topItemPushMsg(position);
                        break;
                    case 1// 删除
                            :
                        deleteItemPushMsg(position);
                        break;
                }
                // Returning false lets SwipeMenuListView close the swiped menu after the action.
                return false;
            }
        });
    }

    private void initData() {
        mRecentMessageAdapter = new MesaPushAdapter(getActivity());
        new AsyncTask<Void, Void, List<MesaPushInfo>>() {
            // These are fields of the task so that onPostExecute can reach them. It reads
            // allMessages and list directly and ignores its argument.
            List<MesaPushInfo> allMessages = new ArrayList<MesaPushInfo>();
            List<Recent> list = null;

            protected List<MesaPushInfo> doInBackground(Void... params) {
                // 从数据库中获取Recent的集合
                list = (List<Recent>) DatabaseDAO.queryByColumns("recent", null, null,
                        "top desc ," + "time desc", null, Recent.class);

                for (int i = 0; i < list.size(); i++) {// 获取到recent的集合后 通过id从数据库中查询到Mobject
                    List<Mobject> mobjectList = null;
                    Recent recent = list.get(i);
                    String uid = recent.getUid();
                    // Rows with an empty uid produce no item at all.
                    if (!TextUtils.isEmpty(uid)) {
                        // The source decides the lookup key: group rows match object.gid, while
                        // chat and push rows match object.id. Rows with any other source get no
                        // Mobject but are still listed.
                        if ("group".equals(recent.getSource())) {
                            mobjectList = (List<Mobject>) DatabaseDAO.queryByColumns("object",
                                    " gid = ? ", new String[]{uid}, null,
                                    null, Mobject.class);
                        } else if ("chat".equals(recent.getSource())) {// 单聊
                            mobjectList = (List<Mobject>) DatabaseDAO.queryByColumns("object",
                                    " id = ? ", new String[]{uid}, null,
                                    null, Mobject.class);
                        } else if ("push".equals(recent.getSource())) {
                            mobjectList = (List<Mobject>) DatabaseDAO.queryByColumns("object",
                                    " id = ? ", new String[]{uid}, null,
                                    null, Mobject.class);
                        }
                        // Only the first matching object is used. With no match, the item keeps
                        // the defaults from the recent row.
                        if (mobjectList != null && mobjectList.size() > 0) {
                            Mobject mobject = mobjectList.get(0);
                            recent.setMobject(mobject);
                        }
                        MesaPushInfo mesaPushInfo = createMesaPushInfo(recent);
                        allMessages.add(mesaPushInfo);
                    }
                }

                return allMessages;
            }

            protected void onPostExecute(List<MesaPushInfo> mesaPushInfos) {
                super.onPostExecute(mesaPushInfos);
                // A fresh list is made on every initial load. The search header later passes this
                // same field, which stays null until this point.
                mDatas_Bottom = new ArrayList<MesaPushInfo>();
                mDatas_Bottom.addAll(allMessages);
                mRecentMessageAdapter.setDatas(mDatas_Bottom);
                lv_fragment_message_bottom.setAdapter(mRecentMessageAdapter);
                // This passes the number of built items. Rows with an empty uid are skipped, so 3
                // rows with one empty uid show 2 items and report 2.
                isEntity(allMessages.size());
            }

            ;

        }.execute();

    }

    // 获取所有对话
    private List<MesaPushInfo> getAllMessage() {
        final List<MesaPushInfo> allMessages = new ArrayList<MesaPushInfo>();

        new AsyncTask<Void, Void, List<MesaPushInfo>>() {
            @Override
            protected List<MesaPushInfo> doInBackground(Void... params) {
                // 从数据库中获取Recent的集合
                List<Recent> list = (List<Recent>) DatabaseDAO.queryByColumns("recent", null,
                        null, "top desc ," + "time desc", null, Recent.class);
                for (int i = 0; i < list.size(); i++) {// 获取到recent的集合后 通过id从数据库中查询到Mobject
                    // 将数据保存到MobjectList,为了下一步的判断和访问
                    List<Mobject> mobjectList = null;
                    // 获取每个Recent的对象
                    Recent recent = list.get(i);
                    // 获取Recent的Uid
                    String uid = recent.getUid();

                    // Unlike initData, this loop has no empty check, so every recent row must have
                    // a non-null uid. The lookup key is the part before the first '|'. For
                    // example, "a1|b2" is looked up as "a1", and a uid with no '|' is used whole.
                    String[] split = uid.split("\\|");// uid中的id
                    StringBuilder id = new StringBuilder();
                    id.append(split[0]);
                    if ("group".equals(recent.getSource())) {

                        mobjectList = (List<Mobject>) DatabaseDAO.queryByColumns("object",
                                " gid = ? ", new String[]{id + ""}, null, null, Mobject.class);

                        if (mobjectList != null && mobjectList.size() > 0) {
                            Mobject mobject = mobjectList.get(0);
                            recent.setMobject(mobject);
                        }
                        MesaPushInfo mesaPushInfo = createMesaPushInfo(recent);
                        // 遍历数据源存入bean对象工具类 返回MesaPushInfo类型集合
                        allMessages.add(mesaPushInfo);

                    } else {// 非群聊
                        mobjectList = (List<Mobject>) DatabaseDAO.queryByColumns("object",
                                " id = ? ", new String[]{id + ""}, null, null, Mobject.class);
                        if (mobjectList != null && mobjectList.size() > 0) {
                            Mobject mobject = mobjectList.get(0);
                            recent.setMobject(mobject);
                        }

                        MesaPushInfo mesaPushInfo = createMesaPushInfo(recent);
                        // 遍历数据源存入MesaPushInfo集合
                        allMessages.add(mesaPushInfo);
                    }
                }
                return allMessages;
            }

            @Override
            protected void onPostExecute(List<MesaPushInfo> mesaPushInfos) {
                super.onPostExecute(mesaPushInfos);
                isEntity(mesaPushInfos.size());
                // allMessages is the same list instance passed in as mesaPushInfos.
                mRecentMessageAdapter.updataAllItem(allMessages);
            }
        }.execute();
        // This returns at once, while the list is still empty. It is filled later on the
        // background thread, so callers must not read it for data; the refresh happens in
        // onPostExecute.
        return allMessages;
    }

    /**
     * 将会话记录转换为消息列表条目
     *
     * @param recent
     * @return
     */
    private MesaPushInfo createMesaPushInfo(Recent recent) {
        MesaPushInfo mesaPushInfo = new MesaPushInfo();
        Mobject mobject = recent.getMobject();// 会话对应的联系人或群
        // Defaults come from the recent row first. The parsed data below may override type,
        // content and timestamp.
        mesaPushInfo.setTop(recent.getTop());// 消息目录列表置顶
        mesaPushInfo.setiNum(recent.getRead());// 未读消息数
        mesaPushInfo.setTimestamp(recent.getTime());// 本地数据库时间
        if (mobject != null) {

            mesaPushInfo.setsSex(mobject.getSex());// 性别
            mesaPushInfo.setsIcon(mobject.getUrl());// 头像路径
            mesaPushInfo.setsGroudChatId(mobject.getGid());// 群组id
            mesaPushInfo.setsName(mobject.getName());// 姓名
            mesaPushInfo.setsTitle(mobject.getName());// 标题
        }
        // A group entry uses its uid both as user id and as group chat id. This replaces the gid
        // copied from the Mobject above.
        if ("group".equals(recent.getSource())) {
            mesaPushInfo.setsType(WHAT_GROUP);// 群聊
            mesaPushInfo.setsUserId(recent.getUid());
            // 通过群号在数据库中查询群的相关信息
            if (!TextUtils.isEmpty(recent.getUid())) {
                GroupsDao groupsDao = (GroupsDao) DaoFactory.createInstance(
                        VphoneApp.getContext(), DaoFactory.DaoType.GROUPS_DAO);
                String groupName = groupsDao.getGroupName(recent.getUid());
                // The name from the groups table wins. The cached name is used only when that name
                // is empty.
                if (TextUtils.isEmpty(groupName))
                    mesaPushInfo.setsGroupName(CacheGroupIds.getGroupName(getActivity(), recent.getUid()));
                else
                    mesaPushInfo.setsGroupName(groupName);

                mesaPushInfo.setsIcon(groupsDao.getGroupIcon(recent.getUid()));
            }
            mesaPushInfo.setsGroudChatId(recent.getUid());
        } else if ("chat".equals(recent.getSource())) {
            mesaPushInfo.setsType(WHAT_CHAT);// 单聊
            mesaPushInfo.setsUserId(recent.getUid());
        }
        String data = recent.getData();// 对话详细内容
        JSONObject object = null;
        // Empty data leaves content unset. A JSONException, such as a missing key, keeps whatever
        // was set before it, and the item is still listed.
        if (!TextUtils.isEmpty(data)) {
            try {
                object = new JSONObject(data);
                if ("group".equals(recent.getSource())) {
                    // System group messages carry a second JSON document as a string in "content".
                    // Its gName and headIcon override the name and icon found earlier.
                    if ("system".equals(object.getString("type"))) {

                        JSONObject object1 = new JSONObject(object.getString("content"));
                        mesaPushInfo.setsGroupName(object1.getString("gName"));
                        mesaPushInfo.setsIcon(object1.getString("headIcon"));
                        mesaPushInfo.setsContent(object1.getString("notification"));// 加入群聊通知

                    } else {
                        JSONObject extra = new JSONObject(object.getString("extra"));
                        // The preview is the sender name, a full-width colon, then the summary,
                        // for example "<name>：<text>".
                        mesaPushInfo.setsContent(extra.getString("name") + "：" + getContent(object.getString("type"), object));
                    }
                } else if ("chat".equals(recent.getSource())) {
                    // A chat payload without "type" is treated as text.
                    mesaPushInfo.setsContent(getContent(object.has("type") ? object.getString("type") : "text", object));
                } else if ("push".equals(recent.getSource())) {// 由此按类型分消息
                    // Push rows get their type only from messageType. If that key is missing,
                    // getString throws, and the item keeps no type, content or payload time.
                    if ("applyAddFriend".equals(object.getString("messageType"))) {//申请加好友的通知
                        mesaPushInfo.setsType(WHAT_ADD_FRI);
                        mesaPushInfo.setsUserId(recent.getUid());
                        mesaPushInfo.setsContent(object.getString("content"));
                    } else if ("friendAdded".equals(object.getString("messageType"))) {//好友添加成功(进入聊天界面)
                        mesaPushInfo.setsType(WHAT_CHAT);
                        mesaPushInfo.setsUserId(recent.getUid());
                        mesaPushInfo.setsContent(object.getString("content"));
                    } else if ("group".equals(object.getString("messageType"))) {//群通知
                        mesaPushInfo.setsType(WHAT_PUSH_GROUP);
                        mesaPushInfo.setsUserId(recent.getUid());
                        mesaPushInfo.setsContent(object.getString("notification"));
                        mesaPushInfo.setsTitle("群通知");
                    } else if ("evaluate".equals(object.getString("messageType"))) {//评论
                        mesaPushInfo.setsType(WHAT_EVALUATE);
                        mesaPushInfo.setsUserId(recent.getUid());
                        mesaPushInfo.setsContent(object.getString("nickName") + "评论：" + object.getString("replyContent"));
                        mesaPushInfo.setsTitle("评论通知");
                    } else if ("order".equals(object.getString("messageType"))) {//订单
                        mesaPushInfo.setsType(WHAT_ORDER);
                        mesaPushInfo.setsUserId(recent.getUid());
                        if (object.has("title")) {
                            mesaPushInfo.setsContent(object.getString("title"));
                        }
                        mesaPushInfo.setsTitle("订单通知");
                    } else if ("push".equals(object.getString("messageType"))) {//推送
                        mesaPushInfo.setsType(WHAT_PUSH);
                        mesaPushInfo.setsUserId(recent.getUid());
                        if (object.has("infoContent")) {
                            mesaPushInfo.setsContent(object.getString("infoContent"));
                        }
                        mesaPushInfo.setsTitle("推送通知");
                    }else if ("auth".equals(object.getString("messageType"))) {//认证
                    	mesaPushInfo.setsType(8);
                    	mesaPushInfo.setsUserId(recent.getUid());
                    	if (object.has("content")) {
                    		mesaPushInfo.setsContent(object.getString("content"));
                    	}
                    	mesaPushInfo.setsTitle("认证通知");
                    }

                }

                // A "time" in the payload wins over the local database time for both display
                // fields.
                if (object.has("time")) {
                    mesaPushInfo.setsTime(object.getString("time"));
                    mesaPushInfo.setTimestamp(object.getString("time"));
                } else {
                    mesaPushInfo.setsTime(recent.getTime());// 本地数据库时间
                    mesaPushInfo.setTimestamp(recent.getTime());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return mesaPushInfo;
    }

    /**
     * 获取显示内容
     *
     * @param type
     * @param object
     * @return
     * @throws JSONException
     */
    private String getContent(String type, JSONObject object) throws JSONException {

        // The burn flag is checked first, so any burn message shows only the burn placeholder,
        // whatever its type.
        if (object.has("burn") && object.getBoolean("burn"))
            return res.getString(R.string.str_chat_type_burn);

        if ("text".equals(type)) {
            return object.getString("content");
        }

        if ("voice".equals(type)) {
            return res.getString(R.string.str_chat_type_voice);
        }

        if ("image".equals(type)) {
            return res.getString(R.string.str_chat_type_pic);
        }

        if ("location".equals(type)) {
            return res.getString(R.string.str_chat_type_loc);
        }

        if ("contact".equals(type)) {
            return res.getString(R.string.str_chat_type_card);
        }
        if ("call".equals(type)) {
            return "[电话]";
        }
        if ("dialed_call".equals(type)) {
            return "[电话]";
        }
        // Unknown types give an empty summary rather than the raw content.
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 好友列表变化回调接口实现
     */
    @Override
    public void onFriendListChanged() {
        getAllMessage();
        // 消息计数监听,以便在更改消息已读数时对消息总数做及时更新
        if (msgNumberChangedListener != null) {
            msgNumberChangedListener.onMsgNumberChanged();
        }
    }

    @Override
    public void onMessageRead(int chatType, String uid) {
        getAllMessage();
        // 消息计数监听,以便在更改消息已读数时对消息总数做及时更新
        if (msgNumberChangedListener != null) {
            msgNumberChangedListener.onMsgNumberChanged();
        }
    }

    private TextView tvContacts;
    private ContactAddDialog addDialog;
    private LinearLayout messageNullLayout;
    private TextView messageNullToFriends;

    /**
     * 判断消息列表是否为空
     *
     * @param isNull
     */
    public void isEntity(int isNull) {
        // A count of 0 shows the empty-state layout with its link to the contact list.
        if (isNull == 0) {
            messageNullLayout.setVisibility(View.VISIBLE);
        } else {
            messageNullLayout.setVisibility(View.GONE);

        }

    }


}

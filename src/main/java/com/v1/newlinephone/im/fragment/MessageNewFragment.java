/*
 * Runs the message-center list. Push, single-chat and group-chat listeners receive incoming items
 * and post them to a Handler. The Handler turns each item into a MesaPushInfo row, writes it
 * through MessageNotificationDao and reloads all stored rows into the swipe list's adapter. The
 * numeric what codes also serve as each row's sType, and that type decides which screen a tap
 * opens and whether the row may be pinned. Most paths that change rows reread getAllMessages(),
 * call isEntity to switch between the list and the empty-state layout, and tell the host activity
 * to recount unread messages.
 */
package com.v1.newlinephone.im.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BraveNia.Conversation;
import com.BraveNia.Conversation.MsgItem;
import com.BraveNia.Message.Type;
import com.BraveNia.MsgType;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.VICGroupChatManager;
import com.BraveNia.VICPushMsgManager;
import com.BraveNia.VICSingleChatManager;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.activity.CommentNotifyActivity;
import com.v1.newlinephone.im.activity.ContactListActivity;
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
import com.v1.newlinephone.im.dialog.ContactAddDialog;
import com.v1.newlinephone.im.interfaces.OnFriendListChangedListener;
import com.v1.newlinephone.im.interfaces.OnMsgNumberChangedListener;
import com.v1.newlinephone.im.modeldata.AddFriInfoBean;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.modeldata.PushGroupInfo;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.GroupNoticesDao;
import com.v1.newlinephone.im.provider.MessageNotificationDao;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.DateTimeUtil;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.NotifycationsManager;
import com.v1.newlinephone.im.utils.UserUtil;
import com.v1.newlinephone.im.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心界面
 */
public class MessageNewFragment extends Fragment
        implements OnMessageChangedListener, OnFriendListChangedListener {

    private TextView tvContacts;
    private ImageView ivTopAdd;

    /**
     * Filled only in initData; later refreshes pass fresh query results to updataAllItem instead
     * of editing this list.
     */
    private ArrayList<MesaPushInfo> mDatas_Bottom;

    /**
     * Backs the swipe list; every refresh replaces its whole content with a new DAO query instead
     * of changing single entries.
     */
    private MesaPushAdapter mAdapter_Bottom;

    /**
     * Taken from the application context in the constructor, so string lookups in the row builders
     * do not depend on the fragment being attached.
     */
    private Resources res = null;

    private ContactAddDialog addDialog;

    /**
     * The host activity, set in onAttach; it is called whenever unread counts may have changed so
     * it can recount them.
     */
    private OnMsgNumberChangedListener msgNumberChangedListener;
    TitleView title;
    private LinearLayout messageNullLayout;
    private TextView messageNullToFriends;

    SwipeMenuListView lv_fragment_message_bottom;
    private Intent intent;

    /**
     * Registers for push messages as soon as the fragment object exists, before any view is built;
     * setListener later removes and re-adds this same registration.
     */
    public MessageNewFragment() {
        super();
        res = VphoneApp.getContext().getResources();
        VICPushMsgManager.addMessagedListener(this);
    }

    /**
     * The host must implement OnMsgNumberChangedListener, or the cast throws ClassCastException
     * during attach.
     */
    @Override
    public void onAttach(Activity activity) {
        msgNumberChangedListener = (OnMsgNumberChangedListener) activity;
        super.onAttach(activity);
    }

    /**
     * These codes are both Handler message kinds and the sType stored on rows: 1 order, 2
     * evaluate, 3 push, 4 single chat, 5 group chat, 6 group notice, 7 friend request. onItemClick
     * and topItemPushMsg compare against the same numbers.
     */
    private static final int WHAT_ORDER = 1;
    private static final int WHAT_EVALUATE = 2;
    private static final int WHAT_PUSH = 3;
    private static final int WHAT_CHAT = 4;
    private static final int WHAT_GROUP = 5;
    private static final int WHAT_PUSH_GROUP = 6;
    private static final int WHAT_ADD_FRI = 7;


    /**
     * Builds a row for a non-chat notification; obj must be the class matching what, or the cast
     * throws. Each branch passes its type code as the last argument and starts with an unread
     * count of 1. Group notices keep their own creation time instead of the current time. Any
     * other what, such as WHAT_CHAT, returns null, which the callers check.
     */
    private MesaPushInfo createPushMsg(int what, Object obj) {
        MesaPushInfo item = null;
        // Current time, formatted with the pattern from resources; every branch except group
        // notices uses it as the row's time.
        String sTime = DateTimeUtil.getFormatDate(res.getString(R.string.str_time_format));
        // 格式化时间格式
        int iNum = 1;
        if (what == WHAT_ORDER) {
            PushOrderInfo orderInfo = (PushOrderInfo) obj; // 订单
            item = new MesaPushInfo(R.drawable.icon_order, "", res.getString(R.string.str_push_order),
                    orderInfo.getTitle(), sTime, iNum, 1);
        }
        if (what == WHAT_EVALUATE) { // 评价回复
            PushPushInfo evaluateInfo = (PushPushInfo) obj;
            item = new MesaPushInfo(R.drawable.icon_comment_mess, "", res.getString(R.string.str_push_evaluate),
                    String.format(res.getString(R.string.str_reply_who), evaluateInfo.getNickName(), evaluateInfo.getReplyContent()),
                    sTime, iNum, 2);
        }
        if (what == WHAT_PUSH) { // push
            PushPushInfo pushInfo = (PushPushInfo) obj;
            item = new MesaPushInfo(R.drawable.icon_push, "", res.getString(R.string.str_push_push),
                    pushInfo.getInfoContent(), sTime, iNum, 3);
        }
        if (what == WHAT_ADD_FRI) { // 添加好友
            AddFriInfoBean pushInfo = (AddFriInfoBean) obj;
            item = new MesaPushInfo(pushInfo.getFromUserId(), R.drawable.icon_push, pushInfo.getFromUserPic(),
                    pushInfo.getFromUserName(), pushInfo.getMessage(), sTime, iNum, 7);
            item.setsSex(pushInfo.getFromUserSex());
        }
        if (what == WHAT_PUSH_GROUP) { // 群通知
            PushGroupInfo pushInfo = (PushGroupInfo) obj;
            item = new MesaPushInfo(R.drawable.icon_group, pushInfo.getNotification(),
                    pushInfo.getCreateTime(), 1, pushInfo.getgName(), pushInfo.getgId(), 6);
        }
        return item;
    }

    /**
     * Turns a chat message into a list row whose type, 4 or 5, comes from the caller. The content
     * becomes a short preview: isBurn text, pictures and voice show a fixed label instead of their
     * body, other media show a type label, and SYSTEM messages take their text from a JSON body.
     */
    private MesaPushInfo createChatMsg(MsgItem msgItem, int type) {
        MesaPushInfo item = new MesaPushInfo();
        // isEmpty also covers null, so a missing user name is stored as an empty string.
        if (TextUtils.isEmpty(msgItem.getUserName())) {
            item.setsName("");
        } else {
            item.setsName(msgItem.getUserName());
        }
        // A non-empty head icon string wins; a group message without one falls back to the bundled
        // group icon, and a single chat without one gets neither.
        if (!TextUtils.isEmpty(msgItem.getHeadIcon())) {
            item.setsIcon(msgItem.getHeadIcon());
        } else if (msgItem.geteType() == Type.group) {
            item.setResIcon(R.drawable.icon_group);
        }
        // 群聊id
        item.setsGroudChatId(msgItem.getGid());
        item.setsType(type);
        item.setsSex(msgItem.getSex());
        // Chat rows carry the time they were handled here, not a time taken from the message.
        item.setsTime(DateTimeUtil.getFormatDate(res.getString(R.string.str_time_format)));
        String content = "";
        item.setsUserId(msgItem.getUid());
        if (msgItem.getType() == MsgType.TEXT) {
            if (msgItem.isBurn()) {
                content = res.getString(R.string.str_chat_type_burn);
            } else {
                content = msgItem.getContent();
            }
        } else if (msgItem.getType() == MsgType.PICTURE) {
            if (msgItem.isBurn()) {
                content = res.getString(R.string.str_chat_type_burn);
            } else {
                content = res.getString(R.string.str_chat_type_pic);
            }
        } else if (msgItem.getType() == MsgType.VOICE) {
            if (msgItem.isBurn()) {
                content = res.getString(R.string.str_chat_type_burn);
            } else {
                content = res.getString(R.string.str_chat_type_voice);
            }
        } else if (msgItem.getType() == MsgType.VIDEO) {
            content = res.getString(R.string.str_chat_type_video);
        } else if (msgItem.getType() == MsgType.CONTACT) {
            content = res.getString(R.string.str_chat_type_card);
        } else if (msgItem.getType() == MsgType.LOCATION) {
            content = res.getString(R.string.str_chat_type_loc);
        } else if (msgItem.getType() == MsgType.SYSTEM) {//系统通知的消息
            // For example, a body with notification and gName keys fills both the content and the
            // group name. A body that is not JSON leaves content empty and only prints the stack
            // trace.
            try {
                JSONObject object = new JSONObject(msgItem.getContent());
                if (object.has("notification")) {
                    String notification = object.getString("notification");
                    content = notification;
                }

                if (object.has("gName")) {
                    item.setsGroupName(object.getString("gName"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other message type shows its raw content.
            content = msgItem.getContent();
        }
        item.setsContent(content);
        // The row counts as one unread message unless VICSingleChatManager.isSingleChat() reports
        // true; in that case it is stored with zero unread.
        if (!VICSingleChatManager.isSingleChat()) {
            item.setiNum(1);
        } else {
            item.setiNum(0);
        }
        return item;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent the layout root's own layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_message, null);

        // Order matters: initData sets the adapter on the list found here, and setListener
        // attaches handlers to that same list.
        findView(view);

        initData();

        setListener();
        // Created after the views; the add icon's click handler reads this field only when the
        // icon is tapped.
        addDialog = new ContactAddDialog(getActivity());
        return view;
    }

    private void findView(View view) {
        tvContacts = (TextView) view.findViewById(R.id.tv_contact);
        ivTopAdd = (ImageView) view.findViewById(R.id.iv_top_add);
        //消息列表为空时跳转通讯录
        messageNullLayout = (LinearLayout) view.findViewById(R.id.ll_null_status_message);
        messageNullToFriends = (TextView) view.findViewById(R.id.tv_find_friend);
        // Both this link and the contacts label open the contact list; the cast assumes the host
        // is MainActivity.
        messageNullToFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                Intent intent = new Intent(activity, ContactListActivity.class);
                startActivity(intent);
            }
        });
        lv_fragment_message_bottom = (SwipeMenuListView) view.findViewById(R.id.lv_fragment_message_bottom);
        // Every row gets the same two-button swipe menu built below.
        lv_fragment_message_bottom.setMenuCreator(createSwipeMenu());

        tvContacts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                Intent intent = new Intent(activity, ContactListActivity.class);
                startActivity(intent);
            }
        });
        ivTopAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.show();
            }
        });
    }

    /**
     * Index 0 is the gray button labelled with str_fr_top, and index 1 is the red button labelled
     * with str_fr_delete. The menu click handler in setListener maps those indexes to pinning and
     * deleting, so reordering the addMenuItem calls swaps the actions. Each button is 66dp wide,
     * converted to pixels for the current screen.
     */
    private SwipeMenuCreator createSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setTitle(res.getString(R.string.str_fr_top));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xCC, 0xCC,
                        0xCC)));
                deleteItem.setWidth(ViewUtil.Dp2Px(getActivity(), 66));
                menu.addMenuItem(deleteItem);

                SwipeMenuItem topItem = new SwipeMenuItem(getActivity());
                topItem.setTitle(res.getString(R.string.str_fr_delete));
                topItem.setTitleSize(18);
                topItem.setTitleColor(Color.WHITE);
                topItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3F, 0x25)));
                topItem.setWidth(ViewUtil.Dp2Px(getActivity(), 66));

                menu.addMenuItem(topItem);
            }
        };
        return creator;
    }

    /**
     * Called after a tapped row has opened its screen. After the DAO update it reloads every row
     * so the list matches the stored state, switches the empty view if needed and lets the host
     * recount.
     */
    private void clearPushCacheNum(MesaPushInfo item) {
        //在MessageNotificationDao中清除该对话的未读消息数据
        MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        msgNotifyDao.clearMessageNumber(item);

        //未读消息数量清零后，在数据库中获取消息数据
        MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

        mAdapter_Bottom.updataAllItem(allMessages);

        isEntity(mAdapter_Bottom.getCount());
        if (msgNumberChangedListener != null) {
            msgNumberChangedListener.onMsgNumberChanged();
        }
    }

    /**
     * Asks the DAO to pin the row, then reloads the whole list. The unread total does not change,
     * so the host is not notified and isEntity is not rerun.
     */
    private void topItemPushMsg(int position) {
        MesaPushInfo item = mAdapter_Bottom.getItem(position);//从对应的adapter中获取item,后面需从数据库的底层进行判断置顶
        //小于4的消息为组织推送数据，不能被置顶
        if (item.getsType() >= 4) {
            MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
            msgNotifyDao.topMessage(item);

            //置顶消息之后，在数据库中获取消息数据
            MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
            List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

            mAdapter_Bottom.updataAllItem(allMessages);
        }
    }

    /**
     * Deletes the stored row, reloads and rechecks the empty state. The host is told to recount
     * only when the deleted row had unread messages: a row with iNum 3 lowers the total, while one
     * with iNum 0 leaves it unchanged.
     */
    private void deleteItemPushMsg(int position) {
        MesaPushInfo item = mAdapter_Bottom.getItem(position);//从对应的adapter中获取item

        MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        msgNotifyDao.deleteMessage(item);//从数据库中删除获取到的item

        MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

        mAdapter_Bottom.updataAllItem(allMessages);

        isEntity(mAdapter_Bottom.getCount());
        if (item.getiNum() > 0) {
            if (msgNumberChangedListener != null) {
                msgNumberChangedListener.onMsgNumberChanged();
            }
        }
    }


    /**
     * The constructor already added this listener to the push manager, so it is removed first and
     * then added again. The single-chat and group-chat managers feed onNewIncomingMessage.
     * onDestroyView undoes all three registrations, and this method redoes them on each
     * onCreateView.
     */
    private void setListener() {
        VICPushMsgManager.removeMessagedListener(this);
        VICPushMsgManager.addMessagedListener(this);
        VICSingleChatManager.addMessagedListener(this);
        VICGroupChatManager.addMessagedListener(this);
        lv_fragment_message_bottom.setOnItemClickListener(onItemClickListener);

        lv_fragment_message_bottom.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the button position from createSwipeMenu; position is the list row.
                switch (index) {
                    case 0:
                        topItemPushMsg(position);
                        break;

                    case 1:
                        deleteItemPushMsg(position);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Chooses the target screen from the row's sType. A row of any other type builds no intent, so
     * nothing opens and its unread count stays. The unread count is cleared only after a screen
     * has been started.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MesaPushInfo item = mAdapter_Bottom.getItem(position);
            Intent intent = null;
            if (item.getsType() == 4) {
                // The user id robot01 goes to the robot chat screen instead of the normal single
                // chat.
                if (item.getsUserId().equals("robot01")) {
                    intent = SingleRobotChatActivity.getIntent(getActivity(), item.getsUserId(), item.getsSex(), item.getsName(), item.getsIcon());
                } else {
                    intent = SingleChatActivity.getIntent(getActivity(), item.getsUserId(), item.getsSex(), item.getsName(), item.getsIcon());
                }
            } else if (item.getsType() == 1) {
                intent = OrderNotifyActivity.getIntent(getActivity());
            } else if (item.getsType() == 2) {
                intent = CommentNotifyActivity.getIntent(getActivity());
            } else if (item.getsType() == 3) {
                intent = PushMsgActivity.getIntent(getActivity());
            } else if (item.getsType() == 5) {
                intent = GroupChatActivity.getIntent(getActivity(), item.getsGroudChatId(), item.getsGroupName());
            } else if (item.getsType() == 7) {
                // Friend requests open the profile in request mode with the row passed along, and
                // the posted notification with id 100 is cancelled.
                intent = PersonInformationActivity.getIntent(getActivity(), item.getsUserId(), PersonInformationActivity.ACCESS_TYPE_FRI_REQ, item);
                //item.getsType() ===== 7代表 是添加好友的item
                NotifycationsManager.cacelNotify(100);
            } else if (item.getsType() == 6) {
                intent = new Intent(getActivity(), GroupNoticesActivity.class);
            }
            if (null != intent) {
                startActivity(intent);
                clearPushCacheNum(item);
            }
        }
    };


    /**
     * Loads the list from the database each time a view is created, so rows stored while no view
     * existed also appear.
     */
    private void initData() {


        mAdapter_Bottom = new MesaPushAdapter(getActivity());

        MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

        mDatas_Bottom = new ArrayList<MesaPushInfo>();

        mDatas_Bottom.addAll(allMessages);

        // Only logs each loaded row; no data changes.
        for (int i = 0; i < mDatas_Bottom.size(); i++) {
            LogUtil.ys_tag("MesaPushInfo = " +  mDatas_Bottom.get(i).toString());
        }

        mAdapter_Bottom.setDatas(mDatas_Bottom);

        lv_fragment_message_bottom.setAdapter(mAdapter_Bottom);
        // Needs the views from findView, which onCreateView runs first.
        isEntity(mAdapter_Bottom.getCount());
    }

    /**
     * Removes this fragment from all three managers, including the push registration made in the
     * constructor, so no callbacks touch a destroyed view. setListener adds them back when a new
     * view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VICPushMsgManager.removeMessagedListener(this);
        VICSingleChatManager.removeMessagedListener(this);
        VICGroupChatManager.removeMessagedListener(this);
    }

    /**
     * Only filters and forwards to the Handler, which does the database and view work. Single-chat
     * messages whose uid equals the logged-in user's id are dropped. Group messages are forwarded
     * whoever sent them, and other types are ignored.
     */
    @Override
    public void onNewIncomingMessage(MsgItem msgitem) {
        if (msgitem != null) {
            Log.i("mytag", "MessageFragment收到好友单聊消息Conversation.MsgItem = " + msgitem.toString());
            String uid = UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId();

            //个人消息
            if (msgitem.geteType() == Type.chat && !uid.equals(msgitem.getUid())) {
                sendMessage(WHAT_CHAT, msgitem);
            }
            //群消息
            else if (msgitem.geteType() == Type.group) {
                sendMessage(WHAT_GROUP, msgitem);
            }
        }
    }

    /**
     * This callback and the next two are left empty; only MsgItem messages and push objects change
     * the list.
     */
    @Override
    public void onNewIncomingMessage(JSONObject jsonBody) {

    }

    @Override
    public void onMessageReceipt(String msgId, boolean isSuccess) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> packageId, boolean isRead) {

    }

    /**
     * Dispatches by the object's runtime class. A PushPushInfo whose messageType is neither push
     * nor evaluate is dropped, as is any other class; null is ignored.
     */
    @Override
    public void onNewPushMessage(Object obj) {
        if (null != obj) {
            if (obj instanceof PushOrderInfo) {
                sendMessage(WHAT_ORDER, obj);
            } else if (obj instanceof PushPushInfo) {
                PushPushInfo item = (PushPushInfo) obj;
                if (item.getMessageType().equals("push")) {
                    sendMessage(WHAT_PUSH, obj);
                } else if (item.getMessageType().equals("evaluate")) {
                    sendMessage(WHAT_EVALUATE, obj);
                }
            } else if (obj instanceof AddFriInfoBean) {
                AddFriInfoBean addFriBean = (AddFriInfoBean) obj;
                sendMessage(WHAT_ADD_FRI, obj);
                Log.i("mytag", "MessageFragment收到好友请求消息addFriBean = " + addFriBean.toString());
            } else if (obj instanceof PushGroupInfo) {
                PushGroupInfo pushGroupInfo = (PushGroupInfo) obj;
                sendMessage(WHAT_PUSH_GROUP, obj);
                Log.i("mytag", "MessageFragment收到推送群消息pushGroupInfo = " + pushGroupInfo.toString());
            }
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment; each incoming item is stored and the list redrawn here. After any message,
     * including an unknown what, the empty state is rechecked and the host told to recount.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MesaPushInfo item;
            switch (msg.what) {
                case WHAT_ORDER:
                case WHAT_EVALUATE:
                case WHAT_PUSH:
                case WHAT_PUSH_GROUP:
                    // Order, evaluate, push and group-notice items share one path: build a row,
                    // upsert it, then reload.
                    item = createPushMsg(msg.what, msg.obj);
                    if (item != null) {
                        //将通知消息数据存储在消息通知表格中
                        MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                        msgNotifyDao.inSertOrUpdateMessageData(item);
                        if (msg.what == WHAT_PUSH_GROUP) {
                            //保存在数据库中
                            PushGroupInfo pushGroupInfo = (PushGroupInfo) msg.obj;
                            String notification = pushGroupInfo.getNotification();
                            // Matched by substring of the notice text, so any notice containing
                            // either word deletes that group's chat row, which is stored under
                            // type 5 and passed as a string.
                            if (notification.contains("解散") || notification.contains("移出")) {
                                //解散群或被移出群时，删除数据库中该群的群聊消息
                                msgNotifyDao.deleteMessage(pushGroupInfo.getgId(), "5");
                            }
                            //加入到群通知栈
                            GroupNoticesDao noticesDao = (GroupNoticesDao) DaoFactory.createInstance(VphoneApp.getContext(),
                                    DaoFactory.DaoType.GROUP_NOTICES_DAO);
                            noticesDao.insertGroupData((PushGroupInfo) msg.obj);
                        }

                        //更新消息数据
                        MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                        List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

                        // The adapter can still be null because push messages may arrive before
                        // onCreateView has built it; the constructor registers before any view
                        // exists.
                        if (mAdapter_Bottom != null) {
                            mAdapter_Bottom.updataAllItem(allMessages);
                        }
                    }

                    break;
                case WHAT_CHAT:

                    MsgItem item4 = (MsgItem) msg.obj;
                    // WHAT_CHAT also serves as the row type 4.
                    MesaPushInfo mesaPushInfo = createChatMsg(item4, WHAT_CHAT);
                    //将聊天消息数据存储在消息通知表格中
                    MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                    msgNotifyDao.inSertOrUpdateMessageData(mesaPushInfo);
                    //实时更新消息数据
                    //截止更新时在数据库中重新获取消息数据
                    MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                    List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

                    if (mAdapter_Bottom != null) {
                        mAdapter_Bottom.updataAllItem(allMessages);
                    }

                    break;

                case WHAT_GROUP:
                    MsgItem item3 = (MsgItem) msg.obj;
                    MesaPushInfo mesaPushInfoGroup = createChatMsg(item3, WHAT_GROUP);
                    LogUtil.ys_tag("群组的MesaPushInfo = " + mesaPushInfoGroup.toString());
                    // When the message body supplied no group name, the cached name for that group
                    // id is used.
                    if (TextUtils.isEmpty(mesaPushInfoGroup.getsGroupName())) {
                        mesaPushInfoGroup.setsGroupName(ACacheUtils.getInstance().getGroupName(item3.getGid()));
                    }
                    //将聊天消息数据存储在消息通知表格中
                    MessageNotificationDao msgNotifyDao3 = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                    msgNotifyDao3.inSertOrUpdateMessageData(mesaPushInfoGroup);
                    //实时更新消息数据
                    //截止更新时在数据库中重新获取消息数据
                    MessageNotificationDao msgNotifyDaoGet3 = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                    List<MesaPushInfo> allMessages3 = msgNotifyDaoGet3.getAllMessages();
                    if (mAdapter_Bottom != null) {
                        mAdapter_Bottom.updataAllItem(allMessages3);
                    }

                    break;
                case WHAT_ADD_FRI:
                    MesaPushInfo item_add_fri = createPushMsg(msg.what, msg.obj);
                    if (item_add_fri != null) {
                        //将通知消息数据存储在消息通知表格中
                        MessageNotificationDao msgNotifyDaoAddFri = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                        msgNotifyDaoAddFri.inSertOrUpdateMessageData(item_add_fri);

                        //实时更新消息数据
                        //截止更新时在数据库中重新获取消息数据
                        MessageNotificationDao msgNotifyDaoGetAddFri = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                        List<MesaPushInfo> allMessagesAddFri = msgNotifyDaoGetAddFri.getAllMessages();

                        if (mAdapter_Bottom != null) {
                            mAdapter_Bottom.updataAllItem(allMessagesAddFri);
                        }
                    }
                    break;

                default:
                    break;
            }
            if (null != mAdapter_Bottom) {
                isEntity(mAdapter_Bottom.getCount());
            }

            if (msgNumberChangedListener != null) {
                msgNumberChangedListener.onMsgNumberChanged();
            }
        }

    };

    /**
     * Queues the item for the Handler instead of handling it in the listener callback, so database
     * writes and adapter updates run on the Handler's thread in arrival order.
     */
    private void sendMessage(int what, Object object) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        msg.sendToTarget();
    }

    /**
     * Only reloads rows and rechecks the empty state; no unread counts change, so the host is not
     * notified.
     */
    @Override
    public void onFriendListChanged() {
        //好友列表变化后，重新查询一次数据
        MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

        mAdapter_Bottom.updataAllItem(allMessages);

        isEntity(mAdapter_Bottom.getCount());
    }

    /**
     * The row is identified by type and id instead of by a MesaPushInfo, unlike clearPushCacheNum.
     * After clearing, it reloads, rechecks the empty state and notifies the host.
     */
    @Override
    public void onMessageRead(int type, String id) {
        //已读后，清空未读消息数

        //在MessageNotificationDao中清除未读消息数据
        MessageNotificationDao msgNotifyDao = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        msgNotifyDao.clearMessageNumber(type, id);

        //未读消息数量清零后，在数据库中获取消息数据
        MessageNotificationDao msgNotifyDaoGet = (MessageNotificationDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        List<MesaPushInfo> allMessages = msgNotifyDaoGet.getAllMessages();

        mAdapter_Bottom.updataAllItem(allMessages);

        isEntity(mAdapter_Bottom.getCount());
        if (msgNumberChangedListener != null) {
            msgNumberChangedListener.onMsgNumberChanged();
        }
    }

    /**
     * Takes the adapter's row count: 0 shows the empty-state layout with its link to contacts and
     * hides the list, and any other count does the reverse. findView must have run, since both
     * views are read here.
     */
    public void isEntity(int isNull) {

        if (isNull == 0) {
            messageNullLayout.setVisibility(View.VISIBLE);
            lv_fragment_message_bottom.setVisibility(View.GONE);
        } else {
            messageNullLayout.setVisibility(View.GONE);
            lv_fragment_message_bottom.setVisibility(View.VISIBLE);
        }
    }
}

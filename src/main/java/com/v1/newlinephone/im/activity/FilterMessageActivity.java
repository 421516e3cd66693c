/*
 * Searches the message list handed in by the launching Intent and opens the screen for a tapped
 * result. initData reads the "datas" extra and gives the adapter a copy. Each edit of the search
 * box, or a tap on the search button, trims the text, shows the hint and list, and calls
 * filterData, which rereads the same extra and hands the matches to the adapter. Clearing the text
 * hides the hint and list again. A tap on a result branches on its sType to build an Intent and
 * cancel one notification id.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.MesaPushAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.database.Mobject;
import com.v1.newlinephone.im.database.Recent;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.utils.NotifycationsManager;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.ViewUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面搜索
 */

public class FilterMessageActivity extends BaseActivity {
    @Bind(R.id.filter_return)
    TextView filterReturn;
    @Bind(R.id.filter_text_edit)
    EditText searchEdit;
    @Bind(R.id.filter_text_delete)
    ImageView deleteIv;
    @Bind(R.id.filter_message_search)
    TextView filterMessageSearch;
    @Bind(R.id.filter_friend_hint)
    TextView hintTv;
    /**
     * Supplies getSelling, whose result filterData tests with startsWith. It is assigned in
     * initData and must be set before the first search.
     */
    private CharacterParser characterParser;

    /**
     * Shared by initData, filterData and the item click listener. Clicks read items by position
     * from it, so after a search a position refers to the filtered results.
     */
    private MesaPushAdapter mRecentMessageAdapter;

    /**
     * Result buffer that filterData clears and refills on every search before handing it to the
     * adapter.
     */
    private ArrayList<MesaPushInfo> filterDateList = new ArrayList<>();
    @Bind(R.id.lv_filter_message)
    SwipeMenuListView lv_fragment_message_bottom; // list控件展示消息列表
    /**
     * Replaced by a fresh read of the "datas" extra on every filterData call.
     */
    private ArrayList<MesaPushInfo> mDatas_Bottom = new ArrayList<>(); // 消息list
    /**
     * Last trimmed search text. Both the text watcher and the search button write it.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Fills the @Bind fields. Every listener and view call in this class reads them, so they
        // stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_filter_message;
    }

    @Override
    protected void initView() {
        // Every row gets the two-item swipe menu built below. The list starts hidden and is shown
        // only once there is a non-empty search key.
        lv_fragment_message_bottom.setMenuCreator(createSwipeMenu());
        lv_fragment_message_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        characterParser = CharacterParser.getInstance();
        mRecentMessageAdapter = new MesaPushAdapter(mContext);
        // The caller must put a serializable ArrayList<MesaPushInfo> under "datas". That list is
        // also the search pool for every later filterData call.
        mDatas_Bottom = (ArrayList<MesaPushInfo>) getIntent().getExtras().getSerializable("datas");
        Log.e("fromMessage", "===================mDatas_Bottom=" + mDatas_Bottom.toString() + ":size=" + mDatas_Bottom.size());
        // Before any search the adapter holds a copy of the full list (updataAllItem refills it in
        // place, so the list passed in stays whole), though the list view is still hidden.
        mRecentMessageAdapter.setDatas(new ArrayList<>(mDatas_Bottom));
        lv_fragment_message_bottom.setAdapter(mRecentMessageAdapter);
    }

    @Override
    protected void setListener() {
        // list控件item监听
        lv_fragment_message_bottom.setOnItemClickListener(onItemClickListener);
        filterReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The visibility test uses the raw text, while the search below uses the trimmed
                // key. If the box holds only spaces, the delete icon shows, but key trims to "",
                // so no search runs and the hint and list keep their last state.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    deleteIv.setVisibility(View.VISIBLE);
                } else {
                    deleteIv.setVisibility(View.GONE);
                    hintTv.setVisibility(View.GONE);
                    lv_fragment_message_bottom.setVisibility(View.GONE);
                }
                key = searchEdit.getText().toString().trim();
                Log.e("Key", "------------------key=" + key + ";===et=" + searchEdit.getText().toString().trim());
                // Searching on each change gives live results. Typing "ab" runs filterData for "a"
                // and then for "ab".
                if (!TextUtils.isEmpty(key)) {
                    hintTv.setVisibility(View.VISIBLE);
                    lv_fragment_message_bottom.setVisibility(View.VISIBLE);
                    //显示全部结果
                    filterData(key);
                }
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also triggers afterTextChanged, which takes its empty branch
                // and hides the same views.
                searchEdit.setText("");
                deleteIv.setVisibility(View.GONE);
                hintTv.setVisibility(View.GONE);
                lv_fragment_message_bottom.setVisibility(View.GONE);
            }
        });

        //搜索
        filterMessageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                key = searchEdit.getText().toString().trim();

                // An empty trimmed key shows a prompt toast and leaves the views as they are,
                // without searching.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show(FilterMessageActivity.this, getString(R.string.str_tv_filter_search));
                    return;
                } else {
                    hintTv.setVisibility(View.VISIBLE);
                    lv_fragment_message_bottom.setVisibility(View.VISIBLE);
                    //显示全部结果
                    filterData(key);
                }
            }
        });
    }

    /**
     * Picks a destination screen from the clicked item's sType and cancels one notification id for
     * that type. Types 1 to 7 each have a branch. Any other value leaves intent null, so nothing
     * is started.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {// item单击事件
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's current items, which are the filtered results
            // once a search has run.
            MesaPushInfo info = mRecentMessageAdapter.getItem(position);
            Intent intent = null;
            if (info.getsType() == 4) { //单聊
                // The user id "robot01" opens the robot chat screen instead of the normal single
                // chat. Because equals is called on getsUserId(), a type 4 item needs a non-null
                // user id.
                if (info.getsUserId().equals("robot01")) {
                    intent = SingleRobotChatActivity.getIntent(mContext, info.getsUserId(), info.getsSex(),
                            info.getsName(), info.getsIcon());
                } else {
                    intent = SingleChatActivity.getIntent(mContext, info.getsUserId(), info.getsSex(),
                            info.getsName(), info.getsIcon());
                }
                NotifycationsManager.cacelNotify(200);

            } else if (info.getsType() == 1) {     //订单通知
                intent = OrderNotifyActivity.getIntent(mContext);
                NotifycationsManager.cacelNotify(300);

            } else if (info.getsType() == 2) {      //评论通知
                intent = CommentNotifyActivity.getIntent(mContext);
                NotifycationsManager.cacelNotify(500);
            } else if (info.getsType() == 3) {     //推送通知
                intent = PushMsgActivity.getIntent(mContext);
                NotifycationsManager.cacelNotify(700);

            } else if (info.getsType() == 5) { //群聊
                intent = GroupChatActivity.getIntent(mContext, info.getsGroudChatId(), info.getsGroupName());
                // Group chats cancel the same notification id, 200, as single chats.
                NotifycationsManager.cacelNotify(200);
            } else if (info.getsType() == 7) { //好友申请
                intent = PersonInformationActivity.getIntent(mContext,
                        info.getsUserId(), PersonInformationActivity.ACCESS_TYPE_FRI_REQ, info);
                NotifycationsManager.cacelNotify(100);
            } else if (info.getsType() == 6) { //群通知
                // Group notices are opened by naming the class directly rather than through a
                // getIntent helper.
                intent = new Intent(mContext, GroupNoticesActivity.class);
                NotifycationsManager.cacelNotify(400);
            }
            if (intent != null) {
                FilterMessageActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View view) {
    }

    /**
     * Builds the same two items for every row: a grey "top" item followed by a red "delete" item.
     * Both use 18-size white titles, and each width is ViewUtil.Dp2Px applied to 66.
     */
    private SwipeMenuCreator createSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Create "top" item
                SwipeMenuItem topItem = new SwipeMenuItem(
                        mContext);
                topItem.setTitle(res.getString(R.string.str_fr_top));
                topItem.setTitleSize(18);
                topItem.setTitleColor(Color.WHITE);
                topItem.setBackground(new ColorDrawable(Color.rgb(204, 204, 204)));
                topItem.setWidth(ViewUtil.Dp2Px(mContext, 66));
                menu.addMenuItem(topItem);
                // Create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                deleteItem.setTitle(res.getString(R.string.str_fr_delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(ViewUtil.Dp2Px(mContext, 66));
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    // 把最近会话记录转换成消息列表项
    private MesaPushInfo createMesaPushInfo(Recent recent) {
        // Top flag, read value and time come from the Recent itself. Sex, icon, group id and name
        // come from its Mobject when one is attached, and the name also serves as the default
        // title.
        MesaPushInfo info = new MesaPushInfo();
        Mobject mObject = recent.getMobject();
        info.setTop(recent.getTop());
        info.setiNum(recent.getRead());
        info.setTimestamp(recent.getTime());
        if (mObject != null) {
            info.setsSex(mObject.getSex());
            info.setsIcon(mObject.getUrl());
            info.setsGroudChatId(mObject.getGid());
            info.setsName(mObject.getName());
            info.setsTitle(mObject.getName());
        }
        // The source decides the base type. "group" gives type 5 and uses the uid as both user id
        // and group chat id, replacing the Mobject's gid. "chat" gives type 4. "push" gets its
        // type from the JSON below.
        if ("group".equals(recent.getSource())) {
            info.setsType(5);
            info.setsUserId(recent.getUid());
            info.setsGroudChatId(recent.getUid());
        } else if ("chat".equals(recent.getSource())) {
            info.setsType(4);
            info.setsUserId(recent.getUid());
        }
        // An empty data string skips all parsing, so sContent and sTime stay unset.
        String data = recent.getData();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject js = new JSONObject(data);
                if ("group".equals(recent.getSource())) {
                    // Group system messages hold their text in a JSON string under "content", in
                    // its "notification" field. Other group messages are prefixed with the sender
                    // name from "extra": name "x" and text "hi" give "x：hi".
                    if ("system".equals(js.getString("type"))) {
                        JSONObject content = new JSONObject(js.getString("content"));
                        info.setsContent(content.getString("notification"));
                    } else {
                        JSONObject extra = new JSONObject(js.getString("extra"));
                        info.setsContent(extra.getString("name") + "："
                                + getContent(js.getString("type"), js));
                    }
                } else if ("chat".equals(recent.getSource())) {
                    info.setsContent(getContent(js.getString("type"), js));
                } else if ("push".equals(recent.getSource())) {
                    // Push records are typed by messageType: applyAddFriend gives 7, friendAdded
                    // 4, group 6, evaluate 2, order 1 and push 3. Any other value leaves sType
                    // unset by this method.
                    if ("applyAddFriend".equals(js.getString("messageType"))) {
                        info.setsType(7);
                        info.setsUserId(recent.getUid());
                        info.setsContent(js.getString("content"));
                    } else if ("friendAdded".equals(js.getString("messageType"))) {
                        info.setsType(4);
                        info.setsUserId(recent.getUid());
                        info.setsContent(js.getString("content"));
                    } else if ("group".equals(js.getString("messageType"))) {
                        info.setsType(6);
                        info.setsUserId(recent.getUid());
                        info.setsContent(js.getString("notification"));
                        info.setsTitle("群通知");
                    } else if ("evaluate".equals(js.getString("messageType"))) {
                        info.setsType(2);
                        info.setsUserId(recent.getUid());
                        // The content is built as nickname, the comment marker, then the reply.
                        // For example, nickName "N" and replyContent "ok" give "N评论：ok".
                        info.setsContent(js.getString("nickName") + "评论：" + js.getString("replyContent"));
                        info.setsTitle("评论通知");
                    } else if ("order".equals(js.getString("messageType"))) {
                        info.setsType(1);
                        info.setsUserId(recent.getUid());
                        if (js.has("title")) {
                            info.setsContent(js.getString("title"));
                        }
                        info.setsTitle("订单通知");

                    } else if ("push".equals(js.getString("messageType"))) {
                        info.setsType(3);
                        info.setsUserId(recent.getUid());
                        if (js.has("infoContent")) {
                            info.setsContent(js.getString("infoContent"));
                        }
                        info.setsTitle("推送通知");
                    }
                }
                // A "time" field in the payload takes priority over the record's own time for both
                // sTime and timestamp. This branch is the only place sTime is set.
                if (js.has("time")) {
                    info.setsTime(js.getString("time"));
                    info.setTimestamp(js.getString("time"));
                } else {
                    info.setsTime(recent.getTime());
                    info.setTimestamp(recent.getTime());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Turns a chat message type into preview text. "text" shows the real content; voice, image,
     * location and contact show fixed labels from resources; the three call types show "[电话]"; any
     * other type gives "". A burn message shows the burn label whatever its type.
     */
    private String getContent(String type, JSONObject js) throws JSONException {
        String content = "";
        boolean isBurn = false;
        // getBoolean throws JSONException when "burn" is absent, and that propagates to the
        // caller's catch. Otherwise the initial false is overwritten.
        isBurn = js.getBoolean("burn");
        if (!isBurn) {//普通的聊天消息
            if ("text".equals(type)) {
                content = js.getString("content");
            } else if ("voice".equals(type)) {
                content = res.getString(R.string.str_chat_type_voice);
            } else if ("image".equals(type)) {
                content = res.getString(R.string.str_chat_type_pic);
            } else if ("location".equals(type)) {
                content = res.getString(R.string.str_chat_type_loc);
            } else if ("contact".equals(type)) {
                content = res.getString(R.string.str_chat_type_card);
            } else if ("dialed_call".equals(type)) {
                content = "[电话]";
            } else if ("missed_call".equals(type)) {
                content = "[电话]";
            } else if ("received_call".equals(type)) {
                content = "[电话]";
            }
        } else {
            content = res.getString(R.string.str_chat_type_burn);
        }
        return content;
    }

    /**
     * Rebuilds filterDateList from the full launch list and passes it to the adapter. An item
     * matches when the key is a substring of its name, group name, title or content, or when
     * getSelling of any of those starts with the key. Both tests are case-sensitive. For key "ab",
     * content "xaby" matches as a substring.
     */
    private void filterData(String key) {
        filterDateList.clear();
        // Rereading the extra on each call means the pool never shrinks as the key changes.
        // Deleting characters widens the results again.
        mDatas_Bottom = (ArrayList<MesaPushInfo>) getIntent().getExtras().getSerializable("datas");
        // A null or empty pool skips updataAllItem, so the adapter keeps its previous items.
        if (null != mDatas_Bottom && mDatas_Bottom.size() > 0) {
            for (MesaPushInfo bean : mDatas_Bottom) {
                String name = bean.getsName();
                String groupName = bean.getsGroupName();
                String title = bean.getsTitle();
                String sContent = bean.getsContent();
                if ((!TextUtils.isEmpty(name) && name.indexOf(key.toString()) != -1) || (!TextUtils.isEmpty(groupName) && groupName.indexOf(key.toString()) != -1)
                        || (!TextUtils.isEmpty(title) && title.indexOf(key.toString()) != -1) || (!TextUtils.isEmpty(sContent) && sContent.indexOf(key.toString()) != -1) || (!TextUtils.isEmpty(name)
                        && characterParser.getSelling(name).startsWith(key.toString())) || (!TextUtils.isEmpty(title) && characterParser.getSelling(title).startsWith(key.toString())) ||
                        (!TextUtils.isEmpty(groupName) && characterParser.getSelling(groupName).startsWith(key.toString()))
                        || (!TextUtils.isEmpty(sContent) && characterParser.getSelling(sContent).startsWith(key.toString()))) {
                    // The whole test is one OR, so an item is added once even when several fields
                    // match.
                    filterDateList.add(bean);
                }

            }
            // An empty result list is still passed to the adapter.
            mRecentMessageAdapter.updataAllItem(filterDateList);
        }
    }
}

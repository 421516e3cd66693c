/*
 * Contact picker used in four modes, chosen by the "fromGroupType" extra: "groupInvite" creates a
 * group, "add" and "add_fromMemberList" add members, and "delete" removes members. In delete mode
 * initData shows the passed group members at once. In the other modes getFriList fetches the
 * friend list over HTTP and hands it to the handler, which tags each entry with an index letter,
 * drops some entries, sorts the rest and shows them. Tapping a row toggles it in nameMap and
 * idMap, both keyed by list position. The confirm button joins those maps into comma-separated
 * strings for the create, addMember or removeMember request, and the outcome is broadcast as an
 * EventBus string.
 */
package com.v1.newlinephone.im.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.GroupGridViewAdapter;
import com.v1.newlinephone.im.adapter.GroupMembersAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.PinyinComparator;
import com.v1.newlinephone.im.customview.city.SideBar;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.modeldata.GroupDataInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.PinYinClassUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback.CancelledException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 发起群聊--邀请好友界面
 */
public class GroupInviteMemberActivity extends BaseActivity implements View.OnClickListener {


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
    @Bind(R.id.group_select_member_gv)
    GridView gridView;
    @Bind(R.id.group_select_member_ll)
    LinearLayout groupSelectMemberLl;
    @Bind(R.id.dynamic_layout_scrollview)
    HorizontalScrollView dynamicLayoutScrollview;
    @Bind(R.id.iv_member_search)
    ImageView ivMemberSearch;
    @Bind(R.id.et_member_search)
    EditText etMemberSearch;
    @Bind(R.id.contact_friend_lv)
    ListView contactFriendLv;
    @Bind(R.id.contact_friend_sidebar)
    SideBar contactFriendSidebar;


    /**
     * Mode string read from the "fromGroupType" extra. When it is null or empty, initData loads no
     * rows and onClick sends no request.
     */
    private String acceptFromType;

    /**
     * Filled only in create mode, from the "groupHead" and "groupName" extras. After a successful
     * create, groupName is replaced by the name the server returns.
     */
    private String coverImage;
    private String groupName;
    private int flagType;
    /**
     * These fields describe an existing group and are set only when both the "hostId" and
     * "groupMemberList" extras are present. The add and remove requests send fromgroupId and
     * fromgroupName.
     */
    private String fromgroupId;
    private String groupId;
    private String fromgroupName;
    private String fromhostId;
    private String fromHostName;
    private String fromgroupHead;


    /**
     * Members of the existing group. initData first sets it to an empty list, so filledData and
     * getlist still receive a list when the extras are absent.
     */
    private List<SortModel> fromGroupDataList;
    private GroupMembersAdapter listViewAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private GroupGridViewAdapter adapter;

    /**
     * Collects the adapter's URL list each time a "show" event arrives.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * createGroup appends hostId after the selected ids, so the creator is in every members string
     * it sends. hostName is sent as the group's hostName.
     */
    String hostId = UserUtil.getInstance(mContext).getUserId();

    String hostName = UserUtil.getInstance(mContext).getUserInfo().getNickName();
    /**
     * Selection state keyed by row position in sourceDateList. nameMap holds the name shown for
     * each ticked row and idMap its user id; onItemClick changes both together. A key stays
     * meaningful only while sourceDateList keeps the same order.
     */
    Map<Integer, String> nameMap = new HashMap<>();// 存储昵称
    Map<Integer, String> idMap = new HashMap<>();// 存储ID
    /**
     * Shared buffers. Each request method empties them with setLength(0) first, so a second press
     * does not repeat names from the first.
     */
    StringBuffer namebuffer = new StringBuffer();
    StringBuffer idbuffer = new StringBuffer();

    @Override
    protected int setContentView() {
        return R.layout.activity_group_select_members;
    }

    @Override
    protected void initView() {
        tvFunction.setText(R.string.determine);
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registers this screen with MyActivityManager. createGroup calls killGroupCreateProcess
        // on the same manager once a group exists.
        MyActivityManager.getInstance().addGroupAct(this);
    }


    @Override
    protected void initData() {
        fromGroupDataList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The adapter starts on the field's empty list. Later fills pass the new list through
        // updateListView.
        listViewAdapter = new GroupMembersAdapter(this, sourceDateList);
        // Gives the adapter the selection map, which it can read when drawing rows after
        // notifyDataSetChanged.
        listViewAdapter.setSelectMap(nameMap);


        // Create mode is recognised by groupHead plus groupName, an existing group by hostId plus
        // groupMemberList. The non-short-circuit & evaluates both hasExtra calls. With neither
        // pair present, the from* fields stay null.
        if (getIntent().hasExtra("groupHead") & getIntent().hasExtra("groupName")) {
            coverImage = getIntent().getStringExtra("groupHead");
            groupName = getIntent().getStringExtra("groupName");

        } else if (getIntent().hasExtra("hostId") & getIntent().hasExtra("groupMemberList")) {
            // The member list arrives as a Serializable extra and is cast unchecked to
            // List<SortModel>.
            fromGroupDataList = (List<SortModel>) getIntent().getExtras().getSerializable("groupMemberList");
            fromgroupId = getIntent().getStringExtra("groupId");
            fromgroupName = getIntent().getStringExtra("groupName");
            fromhostId = getIntent().getStringExtra("hostId");
            fromHostName = getIntent().getStringExtra("fromHostName");
            fromgroupHead = getIntent().getStringExtra("fromGroupHead");


        }

        acceptFromType = getIntent().getStringExtra("fromGroupType");
        // Delete mode shows each member's nickName and the other modes the real nickname;
        // onItemClick stores the matching name for the request.
        listViewAdapter.setShowNickName("delete".equals(acceptFromType));

        if (!StringUtil.checkNull(acceptFromType)) {
            if (acceptFromType.equals("delete")) {
                flagType = 0;
                tvTitleName.setText(R.string.title_group_delete_member);
                // Delete mode needs no network call. The passed members get index letters, are
                // sorted by pinyin and are shown straight away.
                sourceDateList.addAll(filledData(fromGroupDataList));
                Collections.sort(sourceDateList, pinyinComparator);
                listViewAdapter.updateListView(sourceDateList);
                contactFriendLv.setAdapter(listViewAdapter);
                dismissLoading();

            } else if (acceptFromType.equals("groupInvite") || acceptFromType.equals("add") || acceptFromType.equals("add_fromMemberList")) {
                // Asynchronous. The rows appear later, when the handler receives message 100.
                getFriList();
            }
        }

        // Attaches the adapter in every mode, so the list view has an adapter even when no mode
        // matched and the list is empty.
        contactFriendLv.setAdapter(listViewAdapter);
    }

    @Override
    protected void setListener() {
        //根据字母搜索
        contactFriendSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The sidebar letter is matched by its char code. -1 means no row has that letter
                // and the list is left where it is. Otherwise the selection is set to the first
                // match.
                int position = listViewAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactFriendLv.setSelection(position);
                }
            }
        });

        contactFriendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped row. A position already in nameMap is removed from both maps;
                // otherwise the name and the user id are added under that position.
                SortModel sortModel = sourceDateList.get(position);
                if (nameMap.containsKey(position)) {
                    nameMap.remove(position);
                    idMap.remove(position);
                } else {
                    // Matches the adapter's display choice: nickName in delete mode, real nickname
                    // in the others.
                    if (!TextUtils.isEmpty(acceptFromType) && acceptFromType.equals("delete")) {
                        nameMap.put(position, sortModel.getNickName());
                    } else {
                        nameMap.put(position, sortModel.getRealNickName());
                    }

                    idMap.put(position, sortModel.getUserId());
                }
                listViewAdapter.notifyDataSetChanged();
            }
        });



        // 创建群组button
        tvFunction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_function:
                // Loading is shown before dispatch. Each request method dismisses it on its error
                // path, on an empty selection, and after the server replies.
                showLoading();

                if (!StringUtil.checkNull(acceptFromType)) {
                    if (acceptFromType.equals("groupInvite")) {
                        createGroup();
                    } else if (acceptFromType.equals("add")) {
                        // Both add modes run the same request; only the way their list was built
                        // was separate.
                        addGroupMember();
                    } else if (acceptFromType.equals("add_fromMemberList")) {
                        addGroupMember();

                    } else if (acceptFromType.equals("delete")) {
                        deleteGroupMembers();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from calling onEventMainThread after the screen is gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers posted String events to this method on the main thread. On "show", the
     * adapter's URLs are appended to list, and the grid gets one column per URL before it is
     * redrawn.
     */
    public void onEventMainThread(String event) {
        if ("show".equals(event)) {
            ArrayList<String> urlDatas = listViewAdapter.getUrlDatas();
            list.addAll(urlDatas);
            measure(urlDatas.size());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<SortModel> filledData(List<SortModel> date) {
        // Writes each model's sort letter in place and returns a new list holding the same
        // objects. Example: real nickname with pinyin "zhang" gives "Z"; empty name gives "#".
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = date.get(i);
            if (TextUtils.isEmpty(date.get(i).getRealNickName())) {
                sortModel.setSortLetters("#");
            } else {

                // Takes the first pinyin character, upper-cased. A character outside A to Z, such
                // as a digit, falls through to "#", so those rows sort under one index.
                String sortString = PinYinClassUtil.getPinYin(date.get(i).getRealNickName()).substring(0, 1).toUpperCase();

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

    private List<SortModel> sourceDateList = new ArrayList<>();
    private List<SortModel> sourceDateList1 = new ArrayList<>();

    /**
     * The default Handler constructor ties it to the looper of the thread that builds the
     * activity. Message 100 from the network callback is therefore handled there before touching
     * the list view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 100 carries the fetched friend list, posted by getFriList.
                case 100:
                    int typeNumber = -1;
                    List<SortModel> data = (List<SortModel>) msg.obj;
                    // acceptFromType is non-null here, because getFriList runs only in the three
                    // non-delete modes.
                    if (acceptFromType.equals("groupInvite")) {
                        // The loop keeps the index of the last entry whose type is "-1", and only
                        // that one entry is removed. Example: types [null, "-1", "0", "-1"] give
                        // typeNumber 3, so index 3 goes and index 1 stays.
                        for (int i = 0; i < data.size(); i++) {
                            if (!TextUtils.isEmpty(data.get(i).getType())) {
                                if (data.get(i).getType().equals("-1")) {
                                    typeNumber = i;
                                }
                            }
                        }
                        if (typeNumber != -1) {
                            data.remove(typeNumber);
                        }
                        sourceDateList = filledData(data);
                    } else if (acceptFromType.equals("add")) {
                        sourceDateList1 = filledData(data);
                        // In the add modes the shown rows are friends not found in the group's
                        // member list, built by getlist from the lettered friends.
                        sourceDateList = getlist(fromGroupDataList, sourceDateList1);
                    } else if (acceptFromType.equals("add_fromMemberList")) {
                        sourceDateList1 = filledData(data);
                        sourceDateList = getlist(fromGroupDataList, sourceDateList1);
                    }

                    // Sorting must happen before display, because the sidebar lookup and the
                    // position keys of nameMap both follow this order.
                    Collections.sort(sourceDateList, pinyinComparator);//排序
                    listViewAdapter.updateListView(sourceDateList);
                    contactFriendLv.setAdapter(listViewAdapter);

                    break;
            }
        }
    };

    /**
     * Posts the current user id to the friend-list endpoint. The result is routed through the
     * handler, not applied inside the callback.
     */
    private void getFriList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("appId", "YOUR_APP_ID");
        new ApiUtils(mContext).httpRequestPost("http://api.example/friend/list", params, new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {
            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                // A status of "2000" counts as success. The list goes to the handler as message
                // 100, and loading is dismissed in this branch.
                if (null != result && result.getStatus().equals("2000")) {
                    List<SortModel> data = result.getData();
                    Message message = handler.obtainMessage();
                    message.what = 100;
                    message.obj = data;
                    message.sendToTarget();
                    dismissLoading();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the user gets a toast and the loading view is dismissed, with
                // no rows shown.
                ToastUtil.show(mContext, "连接失败");
                dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * fromGroupDetaList(好友列表) 和 sourceGroupDateList（组成员）
     * @param sourceDateList
     * @param fromGroupDetaList
     * @return (好友列表 + 成员列表)取差集，即得到除组成员外的好友
     */
    public List<SortModel> getlist(List<SortModel> sourceDateList, List<SortModel> fromGroupDetaList) {
        List<SortModel> datas = new ArrayList<>();
        for (int i = 0; i < fromGroupDetaList.size(); i++) {
            SortModel obj = fromGroupDetaList.get(i);
            // indexOf matches elements with SortModel's equals method. An empty type counts as not
            // "-1" and is kept.
            if (sourceDateList.indexOf(obj) == -1 && (TextUtils.isEmpty(obj.getType()) || !obj.getType().equals("-1"))) {
                datas.add(obj);
            }
        }
        return datas;
    }

    /**
     * Sizes the grid to one fixed-width column per item, so it grows sideways. Example: 3 columns
     * at density 2.0 give a total width of 90 × 3 × 2 = 540 px and a column width of 85 × 2 = 170
     * px.
     */
    public void measure(int columns) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;     // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        int allWidth = (int) (90 * columns * density);
        int itemWidth = (int) (85 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // setHorizontalSpacing takes pixels, so this gap does not scale with density, unlike the
        // widths above.
        gridView.setHorizontalSpacing(10); // 间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(columns);
    }

    /**
     * Builds the create request from the selection maps. No empty check is made, so with nothing
     * selected the members string is just hostId.
     */
    private void createGroup() {
        namebuffer.setLength(0);
        idbuffer.setLength(0);
        memberNames = null;
        members = null;
        Iterator iter = nameMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            String mName = nameMap.get(key);
            namebuffer.append(mName).append(",");
        }
        if (!StringUtil.checkNull(namebuffer)) {
            // Drops the trailing comma left by the loop. Example: "Ann,Bo," becomes "Ann,Bo".
            memberNames = namebuffer.toString().substring(0, namebuffer.toString().length() - 1);
        }
        iter = idMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            String mId = idMap.get(key);
            idbuffer.append(mId).append(",");
        }
        // The substring spans the whole buffer, so each id keeps its comma and hostId follows the
        // last one. Example: ids 11 and 12 with host 9 give "11,12,9".
        String member = idbuffer.toString().substring(0, idbuffer.toString().length());
        members = member + hostId;

        Map<String, String> params = new HashMap<String, String>();
        params.put("members", members);
        // An absent cover image or absent names are sent as a single space, not omitted.
        params.put("pic", StringUtil.checkNull(coverImage) ? " " : coverImage);
        params.put("hostId", hostId);
        params.put("name", groupName);
        params.put("hostName", hostName);
        params.put("appId", "YOUR_APP_ID");
        params.put("memberNames", StringUtil.checkNull(memberNames) ? " " : memberNames);
        new ApiUtils(mContext).httpRequestPost("http://api.example/groupApi/create", params, new OnRequestTCallBack<BaseSdkInfo<GroupDataInfo>>() {
            @Override
            public void onSuccess(BaseSdkInfo<GroupDataInfo> result) {
                // On status "2000" the new group's id and name from the server open
                // GroupChatActivity, "creategroup" is broadcast, and the manager is asked to end
                // the group-create screens. Any other status shows the server message.
                if (result.getStatus().equals("2000")) {
                    groupId = result.getData().getGroupId();
                    groupName = result.getData().getName();
                    startActivity(GroupChatActivity.getIntent(mContext, groupId, groupName, true));
                    EventBus.getDefault().post("creategroup");

                    MyActivityManager.getInstance().killGroupCreateProcess();
                } else {
                    showToast(result.getMessage());
                }
                dismissLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(res.getString(R.string.str_network_trouble));
                dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    String memberNames;
    String members;

    /**
     * Joins the selection the same way as createGroup, but strips the trailing comma from the ids
     * as well and adds no host id.
     */
    public void addGroupMember() {
        namebuffer.setLength(0);
        idbuffer.setLength(0);
        memberNames = null;
        members = null;
        Iterator iter = nameMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            String mName = nameMap.get(key);
            namebuffer.append(mName).append(",");
        }
        if (!StringUtil.checkNull(namebuffer)) {
            memberNames = namebuffer.toString().substring(0, namebuffer.toString().length() - 1);
        }
        iter = idMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            String mId = idMap.get(key);
            idbuffer.append(mId).append(",");
        }
        if (!StringUtil.checkNull(idbuffer)) {
            members = idbuffer.toString().substring(0, idbuffer.toString().length() - 1);
        }

        // Both joined strings must be present, otherwise the method shows a prompt and returns
        // without a request. The non-short-circuit | evaluates both checks.
        if (StringUtil.checkNull(memberNames) | StringUtil.checkNull(members)) {
            ToastUtil.show(mContext, "请选择成员");
            dismissLoading();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        // The target group comes from the extras read in initData; the inviter is the current
        // user.
        params.put("groupId", fromgroupId);
        params.put("inviterId", UserUtil.getInstance(mContext).getUserId());
        params.put("members", members);
        params.put("inviterNickName", UserUtil.getInstance(mContext).getGroupUserName());
        params.put("memberNickNames", memberNames);
        params.put("groupName", fromgroupName);
        new ApiUtils(mContext).httpRequestPost("http://api.example/groupApi/addMember", params, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if (result.getStatus().equals("2000")) {
                    ToastUtil.show(mContext, result.getMessage());
                    // On success "addGroupMember" is broadcast and the screen closes. Another
                    // status shows the server message and keeps the selection for a retry.
                    EventBus.getDefault().post("addGroupMember");

                    finish();
                } else {
                    ToastUtil.show(mContext, result.getMessage());
                }
                dismissLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("groupHttp", "==========================Error=" + ex);
                showToast(res.getString(R.string.str_network_trouble));
                dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same joining and empty-selection check as addGroupMember, sent to the removeMember endpoint
     * with the current user as hostId.
     */
    public void deleteGroupMembers() {
        namebuffer.setLength(0);
        idbuffer.setLength(0);
        memberNames = null;
        members = null;
        Iterator iter = nameMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            String mName = nameMap.get(key);
            namebuffer.append(mName).append(",");
        }
        if (!StringUtil.checkNull(namebuffer)) {
            memberNames = namebuffer.toString().substring(0, namebuffer.toString().length() - 1);
        }
        iter = idMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            String mId = idMap.get(key);
            idbuffer.append(mId).append(",");
        }

        if (!StringUtil.checkNull(idbuffer)) {
            members = idbuffer.toString().substring(0, idbuffer.toString().length() - 1);
        }

        if (StringUtil.checkNull(memberNames) | StringUtil.checkNull(members)) {
            ToastUtil.show(mContext, "请选择成员");
            dismissLoading();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("groupId", fromgroupId);
        params.put("hostId", UserUtil.getInstance(mContext).getUserId());
        params.put("members", members);
        params.put("hostNickName", UserUtil.getInstance(mContext).getGroupUserName());
        params.put("memberNickNames", memberNames);
        params.put("groupName", fromgroupName);
        // An absent group head is sent as an empty string here, whereas createGroup sends a space.
        params.put("headIcon", StringUtil.checkNull(fromgroupHead)?"":fromgroupHead);
        new ApiUtils(mContext).httpRequestPost("http://api.example/groupApi/removeMember", params, new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if (result.getStatus().equals("2000")) {
                    ToastUtil.show(mContext, result.getMessage());
                    // Broadcasts "removeGroupMember" before closing. Another status leaves the
                    // screen open with the server's message.
                    EventBus.getDefault().post("removeGroupMember");
                    finish();
                } else {
                    ToastUtil.show(mContext, result.getMessage());
                }

                dismissLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(res.getString(R.string.str_network_trouble));
                dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


}

/*
 * Shows the members of one group as a letter-sorted list, with the group owner pinned in a header
 * row above it. initView reads the extras that getIntent packed and builds the owner header.
 * getDatas then posts the group id to the member endpoint and, on a success status, tags each
 * member with a pinyin initial, sorts them and installs a fresh adapter. The side bar, row clicks,
 * search button and add button all work on sourceDateList, whose indices are one less than
 * ListView positions because of the header. An "addGroupMember" event from EventBus runs getDatas
 * again.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.GroupMemberListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.PinyinComparator;
import com.v1.newlinephone.im.customview.city.SideBar;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/*
    创建群的群成员列表界面(有排序的列表)
 */

public class GroupMemberListActivity extends BaseActivity {

    private TitleView title;
    private LayoutInflater inflater;
    private ViewHolder vHolder;
    /**
     * Filled in place on each successful load; filledData returns this same list, so after a load
     * sourceDateList and contactDatas refer to one object.
     */
    private ArrayList<SortModel> contactDatas = new ArrayList<SortModel>();
    private ArrayList<SortModel> sourceDateList = new ArrayList<>();
    /**
     * Set to sourceDateList when the add button is pressed; it is the list handed to the invite
     * screen.
     */
    private ArrayList<SortModel> transDataList = new ArrayList<>();//点击 传递 过去 的集合数据
    private ListView listView;
    private GroupMemberListAdapter groupMemberAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    //自定义右侧边栏(字母)
    private SideBar sideBar;
    //群Id,群名称,群主头像和名称Path
    private String groupId,groupName,hostHeadPath,hostName,hostId;

    /**
     * Extra keys shared by getIntent, which writes them, and initView, which reads them back.
     */
    private static final String KEY_HEADPATH = "hostHeadPath";
    private static final String KEY_NAME = "hostName";
    private static final String KEY_GROUPID = "groupId";
    private static final String KEY_HOSTID = "hostId";
    private static final String KEY_GROUPNAME = "groupName";

    /**
     * Owner entry used by the filter screen. It is created in the initializer block so it exists
     * before initView copies the head path and name into it; only those two values are filled in
     * here.
     */
    private SortModel hostBean ;
    /**
     * 创建一个群的 群成员列表界面(有排序，有搜索)
     */
    public static Intent getIntent(Context ctx,String hostHeadPath,String hostName,String groupId,String hostId,String groupName) {
        // All five values travel as string extras under the KEY_ constants. The click handlers
        // call hostId.equals, so callers are expected to pass a non-null hostId.
        Intent intent = new Intent(ctx, GroupMemberListActivity.class);
        intent.putExtra(KEY_HEADPATH,hostHeadPath);
        intent.putExtra(KEY_NAME,hostName);
        intent.putExtra(KEY_GROUPID,groupId);
        intent.putExtra(KEY_HOSTID,hostId);
        intent.putExtra(KEY_GROUPNAME,groupName);
        return intent;
    }

    {
        hostBean = new SortModel();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.groupMemberList_title);
        // The title buttons can be added before the extras are read because their listeners look
        // up hostId and the lists only when clicked.
        addTitleButton();
        listView = (ListView) findViewById(R.id.contact_friend_lv);
        sideBar = (SideBar) findViewById(R.id.contact_friend_sidebar);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        //初始化群名称,Id，群主头像，群主名称
        groupName = getIntent().getStringExtra(KEY_GROUPNAME);
        groupId = getIntent().getStringExtra(KEY_GROUPID);
        hostHeadPath = getIntent().getStringExtra(KEY_HEADPATH);
        hostName = getIntent().getStringExtra(KEY_NAME);
        hostId = getIntent().getStringExtra(KEY_HOSTID);

        // hostBean gets the same head path and name as the header row, so the filter screen can
        // show the owner too.
        hostBean.setHeadIcon(hostHeadPath);
        hostBean.setNickName(hostName);

        //初始化 暂存的 群主头像和 筛选 头部视图
        inflater = LayoutInflater.from(mContext);
        // Must run after the extras are read, because the ViewHolder constructor puts hostName and
        // hostHeadPath into the header straight away.
        initHeadView(inflater);
        // The header occupies ListView position 0, so every member row sits one position after its
        // index in sourceDateList.
        listView.addHeaderView(vHolder.headView);
    }

    @Override
    protected void initData() {
        getDatas();
        // Registration comes after the first request is started; onDestroy unregisters it so the
        // bus stops calling a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted String events to this method on the main thread. Only
     * "addGroupMember" reloads the members; any other string is ignored.
     */
    public void onEventMainThread(String refresh) {
        if("addGroupMember".equals(refresh)) {
            //添加成员返回的界面刷新
            getDatas();
        }
    }

    @Override
    protected void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter exists only after the first successful load, so touching a letter
                // before that does nothing.
                if(groupMemberAdapter != null) {
                    int position = groupMemberAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Adds one for the header row: if the first "B" member is adapter index 3,
                        // the list scrolls to position 4.
                        listView.setSelection(position + 1);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String meId = UserUtil.getInstance(mContext).getUserId();
                // Position 0 is the owner header. Both branches open the own-profile variant when
                // no current user id is stored or the tapped person is the current user, and
                // otherwise open the profile for that user id.
                if(position == 0) {
                    if(TextUtils.isEmpty(meId) || hostId.equals(meId)) {
                        //进入自己的详情信息界面
                        Intent intent = PersonInformationActivity.getIntent(mContext, meId, PersonInformationActivity.TYPE_ME_REQ);
                        startActivity(intent);
                    }else {
                        //传被点击对象的ID
                        Intent intent = PersonInformationActivity.getIntent(mContext, hostId);
                        startActivity(intent);
                    }
                }else {
                    // position - 1 maps the ListView row back to sourceDateList; for example, row
                    // 1 is the first sorted member.
                    if(TextUtils.isEmpty(meId) || meId.equals(sourceDateList.get(position - 1).getUserId())) {
                        Intent intent = PersonInformationActivity.getIntent(mContext, meId, PersonInformationActivity.TYPE_ME_REQ);
                        startActivity(intent);
                    }else {
                        Intent intent = PersonInformationActivity.getIntent(mContext, sourceDateList.get(position - 1).getUserId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void getDatas() {
        //初始化 获取数据
        Map<String,String> bodyParmas = new HashMap<>();
        // The request body carries only the group id and an app id; the reply is parsed into a
        // list of SortModel members.
        bodyParmas.put("groupId",groupId);
        bodyParmas.put("appId","YOUR_APP_ID");
        ApiUtils httpUtils = new ApiUtils(mContext);
        httpUtils.httpRequestPost("http://api.example/groupApi/getGroupMemberByGroupId", bodyParmas, new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {
            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> info) {
                // "2000" is the only status treated as success. Any other status shows the server
                // message as a toast and leaves the list as it was.
                if ("2000".equals(info.getStatus())) {
                    // After an earlier load this also empties sourceDateList, since both names
                    // refer to the same list; a new adapter is set afterwards.
                    contactDatas.clear();
                    contactDatas.addAll(info.getData());
                    sourceDateList = filledData(contactDatas);
                    // Counts the members plus one for the owner shown in the header; for example,
                    // 4 returned members give "群成员(5)".
                    title.setTitleName("群成员("+(sourceDateList.size() + 1) +")");
                    //根据a-z进行排序源数据
                    Collections.sort(sourceDateList,pinyinComparator);
                    // A new adapter is built on every successful load rather than updating the old
                    // one.
                    groupMemberAdapter = new GroupMemberListAdapter(mContext, sourceDateList);
                    listView.setAdapter(groupMemberAdapter);
                }else {
                    ToastUtil.show(mContext, info.getMessage());
                }
            }

            // Errors, cancellation and completion have no handling, so a failed request leaves the
            // previous list and title on screen.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupMemberList_search_layout:
                //筛选界面使用
                sourceDateList.add(0,hostBean);
                Intent intent = new Intent(mContext, FilterFriendActivity.class);
                intent.putExtra("datas", sourceDateList);
                intent.putExtra("group_type", 3);
                startActivity(intent);
                sourceDateList.remove(0);
                break;
        }
    }

    /**
     * 为ListView填充数据
     */
    private ArrayList<SortModel> filledData(ArrayList<SortModel> stringList) {
        // Works on the given list in place. Each member's nickname is turned into pinyin, and its
        // first letter, upper-cased, becomes the sort letter; empty pinyin or a first character
        // outside A–Z gives "#". A nickname whose pinyin starts with "l" gets "L", and one
        // starting with a digit gets "#". The same list object is returned.
        for (int i = 0; i < stringList.size(); i++) {
            SortModel sortModel = stringList.get(i);
            //汉字转换成拼音
            String  pinyin = characterParser.getSelling(sortModel.getNickName());
            //截取pinyin的第一个字符串 转换为大写字母串,在ascll中大写字母容易比较
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        return stringList;
    }

    /**
     * Holds the header row's views. The constructor fills them from hostName and hostHeadPath, so
     * those fields must be set before it runs.
     */
    private class ViewHolder {
        private View headView;
        private ImageView hostHeadIcon;
        private TextView hostNameTv;

        public ViewHolder(View headView) {
            this.headView = headView;
            hostHeadIcon = (ImageView) headView.findViewById(R.id.groupMemberList_item_host_headImg);
            hostNameTv = (TextView) headView.findViewById(R.id.groupMemberList_item_host_name);
            hostNameTv.setText(hostName);
            // Glide loads the owner avatar cropped to a circle and shows the default head icon
            // until the image arrives. It caches both the source and the transformed image on
            // disk.
            Glide.with(mContext)
                    .load(hostHeadPath)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .crossFade()
                    .placeholder(R.drawable.icon_head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(hostHeadIcon);
        }
    }

    private void addTitleButton() {
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back), R.drawable.icon_return_contact,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), TitleView.Title_Gravity.LEFT);
        //右侧添加群成员入口
        title.addRightButton(new TitleTextViewInfo("add", res.getString(R.string.str_tv_mobile_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the current user is the owner, the member list goes on unchanged. For anyone
                // else the owner is appended and the current user's entries are removed, so the
                // list passed on includes the owner and not the inviter.
                if(hostId.equals(UserUtil.getInstance(mContext).getUserId())) {
                    //自己是群主,添加群成员
                    transDataList = sourceDateList;
                    Log.e("群成员列表接口数据","=============自己是群主===============groupMember=="+transDataList.toString());
                }else {
                    //自己不是群主，先添加群主信息，然后去除自己信息，添加至新的群成员列表
                    sourceDateList.add(new SortModel(hostHeadPath,hostName,hostId));
                    for(int i = 0; i < sourceDateList.size(); i++) {
                        if(sourceDateList.get(i).getUserId().equals(UserUtil.getInstance(mContext).getUserId())) {
                            sourceDateList.remove(sourceDateList.get(i));
                        }
                    }
                    transDataList = sourceDateList;
                    Log.e("群成员列表接口数据","=========add群主====自己不是群主=======remove自己========groupMember=="+transDataList.toString());
                }
                Intent intent = new Intent(mContext, GroupInviteMemberActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupMemberList",transDataList);
                intent.putExtra("fromGroupType", "add_fromMemberList");
                //传递 群主的 ID 和 Name
                intent.putExtra("hostId", hostId);
                intent.putExtra("hostName", hostName);
                startActivity(intent);
                // This screen closes once the invite screen is started, so it is no longer on the
                // back stack when the invite flow returns.
                finish();
            }

        }), TitleView.Title_Gravity.RIGHT);
    }

    /**
     * 初始化群主头部视图
     */
    private void initHeadView(LayoutInflater inflater) {
        //头部视图
        View headView = inflater.inflate(R.layout.group_member_list_item_head, null);
        // The header is inflated with no parent because addHeaderView attaches it to the ListView
        // later; the holder keeps it for that call.
        vHolder = new ViewHolder(headView);
    }
}

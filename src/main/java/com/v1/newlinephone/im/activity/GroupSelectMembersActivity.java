/*
 * Shows a pinyin-sorted list of names for choosing group members, with a letter side bar for
 * jumping and a grid adapter for selected friends. The names come from the string-array resource
 * R.array.name. initData turns each name into a SortModel with a sort letter, sorts them and gives
 * them to GroupMembersAdapter. Views reach the @Bind fields through the matching ViewBinder, which
 * also wires the back text to goBack. Tapping a row opens PersonInformationActivity.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.GVFriendsSelectAdapter;
import com.v1.newlinephone.im.adapter.GroupMembersAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.PinyinComparator;
import com.v1.newlinephone.im.customview.city.SideBar;
import com.v1.newlinephone.im.customview.city.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupSelectMembersActivity extends BaseActivity implements View.OnClickListener {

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
    GridView groupSelectMemberGv;
    @Bind(R.id.group_select_member_ll)
    LinearLayout groupSelectMemberLl;
    @Bind(R.id.iv_member_search)
    ImageView ivMemberSearch;
    @Bind(R.id.et_member_search)
    EditText etMemberSearch;
    @Bind(R.id.contact_friend_lv)
    ListView contactFriendLv;
    @Bind(R.id.contact_friend_sidebar)
    SideBar contactFriendSidebar;

    private CharacterParser characterParser;
    //根据拼音来排列ListView里面的数据
    private PinyinComparator pinyinComparator;
    //源数据(模拟好友获取的数据)
    private List<SortModel> sourceDateList;
    private GroupMembersAdapter sortAdapter;
    private GVFriendsSelectAdapter friendSelectAdapter;
    @Override
    protected int setContentView() {
        return R.layout.activity_group_select_members;
    }

    @Override
    protected void initView() {
        tvTitleName.setText(R.string.title_activity_group_select_members);
        tvFunction.setText(R.string.determine);
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
    }

    @Override
    protected void initData() {
        //实例化汉字转换成拼音的类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Each resource string becomes one entry. The list is then sorted in place, so adapter
        // index order follows the comparator.
        String[] mDatas = getResources().getStringArray(R.array.name);
        sourceDateList = filledData(mDatas);

        //根据a-z进行排序源数据
        Collections.sort(sourceDateList,pinyinComparator);
        sortAdapter = new GroupMembersAdapter(this, sourceDateList);
        contactFriendLv.setAdapter(sortAdapter);
        friendSelectAdapter = new GVFriendsSelectAdapter(this);
        groupSelectMemberGv.setAdapter(friendSelectAdapter);
    }

    @Override
    protected void setListener() {
        contactFriendSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // There is no header row here, so the adapter position for the touched letter is
                // used as the ListView position unchanged; -1 is skipped.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    contactFriendLv.setSelection(position);
                }
            }

        });
        contactFriendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same person screen with only an empty-keyed extra, whichever
                // name was tapped.
                Intent intent = new Intent(mContext, PersonInformationActivity.class);
                intent.putExtra("","");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    Handler mHandler = new Handler() {


    };

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(String[] date) {
        // Builds a new SortModel for each name, in input order. The first letter of the name's
        // pinyin, upper-cased, becomes the sort letter, and anything outside A–Z becomes "#". A
        // name whose pinyin begins with "w" gets "W", and one beginning with a digit gets "#".
        // substring(0, 1) requires every name to produce at least one pinyin character.
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String  pinyin = characterParser.getSelling(date[i]);
            //截取pinyin的第一个字符串 转换为大写字母串,在ascll中大写字母容易比较
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Bound to the back text by the ViewBinder through its debouncing listener; it just closes the
     * screen.
     */
    @OnClick(R.id.tv_back)
    void goBack() {
        finish();
    }
}

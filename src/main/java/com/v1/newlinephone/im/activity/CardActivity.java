/*
 * Lists the user's friends as a pinyin-sorted, letter-indexed contact picker. The launch extra
 * "type" selects the mode. In "friend" and "transpond" modes a tapped contact is returned to the
 * caller, and in "group" mode a header row that opens CardGroupActivity sits above the list.
 * getFriList loads the friends from the server and filledData assigns each one a sort letter. The
 * shared sourceDateList then feeds the sidebar jump, the search filter and the return from search
 * mode. Search text filters the list on every keystroke, and clearing it restores the full list
 * and the group header.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.ContactFriendAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.PinyinComparator;
import com.v1.newlinephone.im.customview.city.SideBar;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 *
 * 名片夹
 */
public class CardActivity extends BaseActivity {
    private CharacterParser characterParser;
    private List<SortModel> sourceDateList;
    private ContactFriendAdapter sortAdapter;
    private PinyinComparator pinyinComparator;
    private RelativeLayout friendTitle;
    private RelativeLayout searchLayout;
    private LinearLayout editSearchLayout;
    private EditText friendEdit;
    private ImageView deleteIv;
    private ListView friendListView;
    private SideBar sideBar;
    private ViewHolder vHolder;
    private LayoutInflater inflater;
    /**
     * Intent extra key whose value selects the mode; the three constants below are its recognised
     * values.
     */
    public static final String TYPE = "type";
    public static final String FRIEND = "friend";
    public static final String TRANSPOND = "transpond";
    public static final String GROUP = "group";
    /**
     * Holds the mode read from the intent; it is null if the caller passed no "type", and then
     * tapped contacts return nothing.
     */
    private String extra = "";
    @Override
    protected int setContentView() {
        return R.layout.activity_card;
    }
    @Override
    protected void initView() {
        friendTitle = (RelativeLayout) findViewById(R.id.card_friend_title);
        searchLayout = (RelativeLayout) findViewById(R.id.card_friend_search_layout);
        editSearchLayout = (LinearLayout) findViewById(R.id.card_edit_search_layout);
        friendEdit = (EditText) findViewById(R.id.card_friend_edit);
        deleteIv = (ImageView) findViewById(R.id.card_friend_delete);
        friendListView = (ListView)findViewById(R.id.contact_friend_lv);
        sideBar = (SideBar) findViewById(R.id.contact_friend_sidebar);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        inflater = LayoutInflater.from(mContext);
        // The header view is inflated up front so initData and filterData can add or remove it
        // depending on the mode.
        initHeadView(inflater);
    }

    @Override
    protected void initData() {
        //接收类型
        extra = getIntent().getStringExtra(TYPE);
        // Friend mode needs no extra setup. Group mode adds the header before setAdapter, since
        // older Android versions only accept headers before an adapter is set.
        if(FRIEND.equals(extra)){
        }else if(GROUP.equals(extra)){
            //加载头部布局(群组)
            friendListView.addHeaderView(vHolder.headView);
        }
        // sourceDateList is still null here; the list is filled when getFriList succeeds.
        sortAdapter = new ContactFriendAdapter(mContext, sourceDateList,1);
        friendListView.setAdapter(sortAdapter);
        getFriList();
    }



    @Override
    protected void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the sidebar letter is looked up as a section; -1 means no
                // contact has that letter, so the list does not move.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if(position!=-1){
                    friendListView.setSelection(position);
                }
            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SortModel sortModel = null;
                // With the group header present, ListView positions count the header, so position
                // 1 maps to adapter item 0.
                if(friendListView.getHeaderViewsCount()>0){
                    sortModel= (SortModel) sortAdapter.getItem(position-1);
                }else {
                    sortModel= (SortModel) sortAdapter.getItem(position);
                }
                // In "group" mode neither branch runs, so tapping a contact does nothing; only the
                // header row reacts.
                if(FRIEND.equals(extra)){
                    Intent intent = new Intent();
                    intent.putExtra("contact", sortModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                if(TRANSPOND.equals(extra)){
                    // Reuses the launch intent, so the result carries the caller's original extras
                    // plus the chosen contact.
                    Intent intent = getIntent();
                    intent.putExtra("contact", sortModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


        friendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {
                // Filters on every text change, so the list follows each keystroke.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(friendEdit.getText().toString())) {
                    deleteIv.setVisibility(View.VISIBLE);
                } else {
                    deleteIv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消按钮
            case R.id.card_title_cancel:
                finish();
                break;
            //删除文本框
            case R.id.card_friend_delete:
                friendEdit.setText("");
                deleteIv.setVisibility(View.GONE);
                break;
            //搜索标题栏
            case R.id.card_friend_search_layout:
                friendTitle.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                editSearchLayout.setVisibility(View.VISIBLE);
                friendEdit.setText("");
                // Opening the search bar clears the text and applies the empty filter, which shows
                // the full list again.
                filterData("");
                break;
            case R.id.card_friend_return:
                friendTitle.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                editSearchLayout.setVisibility(View.GONE);
                // Restores the unfiltered list directly; the search text is left as typed.
                sortAdapter.updateListView(sourceDateList);
                break;
            default:
                break;
        }
    }


    /**
     * Posts the user id and app id to the friend list endpoint. A "2000" status with data replaces
     * sourceDateList with the lettered, pinyin-sorted contacts. A "2000" status with no data, or a
     * null result, shows an empty list, and any other status leaves the list as it was. The
     * loading indicator is dismissed on every outcome, including onFinished after success.
     */
    private void getFriList(){
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserUtil.getInstance(mContext).getUserId());
        map.put("appId", "YOUR_APP_ID");
        new ApiUtils(mContext).httpRequestPost("http://vlogin.example/friend/list", map, new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {
            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                dismissLoading();
                if (result != null && result.getStatus().equals("2000")) {
                    if(result.getData()!=null){

                        List<SortModel> datadtos = result.getData();
                        sourceDateList = filledData(datadtos);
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
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<SortModel> filledData(List<SortModel> date) {
        // Sets a sort letter on each given model in place and returns the same objects in a new
        // list of the same order. A nickname whose pinyin begins "zhang" gets "Z". An empty
        // nickname gets "#", as does one whose converted first character is not A to Z, such as
        // "1".
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = date.get(i);
            if(TextUtils.isEmpty(date.get(i).getNickName())){
                sortModel.setSortLetters("#");
            }else{
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(date.get(i)
                        .getNickName());
                // Throws if the converted string is empty, since substring(0, 1) needs at least
                // one character.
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

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Does nothing until the friend list has loaded, because sourceDateList is null or empty
        // before then.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (sourceDateList!=null&&sourceDateList.size()>0) {
            if (TextUtils.isEmpty(filterStr)) {
                // An empty filter shows every contact and, in group mode, puts the header back if
                // filtering removed it.
                filterDateList = sourceDateList;
                if(friendListView.getHeaderViewsCount()==0){
                    if(GROUP.equals(extra)){
                        friendListView.addHeaderView(vHolder.headView);
                    }
                }
            } else {
                // A non-empty filter removes the group header, so the header offset in the item
                // click handler drops to zero.
                if(friendListView.getHeaderViewsCount()>0){
                    if(GROUP.equals(extra)){
                        friendListView.removeHeaderView(vHolder.headView);
                    }
                }
                filterDateList.clear();
                for (SortModel sortModel : sourceDateList) {
                    String name = sortModel.getNickName();
                    // A contact matches when the filter appears anywhere in its nickname or its
                    // pinyin starts with the filter; for example "li" matches a name whose pinyin
                    // begins "li". Contacts with a null nickname never match.
                    if (name != null && (name.indexOf(filterStr.toString()) != -1
                            || characterParser.getSelling(name).startsWith(filterStr.toString()))) {
                        filterDateList.add(sortModel);
                    }
                }
            }

            // 根据a-z进行排序
            Collections.sort(filterDateList, pinyinComparator);
            // With an empty filter, filterDateList is sourceDateList itself, so the sort above
            // reorders the shared list in place.
            sortAdapter.updateListView(filterDateList);
        }
    }

    /**
     * Holds the inflated group header; tapping its card_group_head row opens CardGroupActivity.
     */
    private class ViewHolder{
        private LinearLayout groupLayout;
        private View headView;

        public ViewHolder(final View view) {
            headView = view;
            groupLayout = (LinearLayout) headView.findViewById(R.id.card_group_head);
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,CardGroupActivity.class);
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * Inflated without a parent, so the layout params of the header's root are not applied.
     */
    private void initHeadView(LayoutInflater inflater){
        View headView = inflater.inflate(R.layout.card_friend_head, null);
        vHolder = new ViewHolder(headView);
    }

}

/*
 * Reads every phone row from the device contacts, normalises each number and joins the valid ones
 * into one "index:number:name," string, then posts that string with the user id to the invite
 * service. A successful reply is given section letters, sorted by spelling and shown in a
 * ListView. The side bar jumps to a letter, the search box filters the loaded list, and tapping a
 * row opens a profile. getContacts must fill contactDatas before initData reads it, and
 * sourceDateList stays null until the server answers, so filtering does nothing before that.
 */
package com.v1.newlinephone.im.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.ContactMobileAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.PinyinFriendInviteComparator;
import com.v1.newlinephone.im.customview.city.SideBar;
import com.v1.newlinephone.im.modeldata.FriendInvite;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 手机好友
 */
public class ContactListMobileActivity extends BaseActivity {
    private ListView listView;
    private TitleView title;
    private EditText filterEdit;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private ImageView deleteIcon;
    private PinyinFriendInviteComparator pinyinComparator;
    /**
     * Holds the server's reply after filledData and sorting; null until the first successful
     * response, which filterData checks for.
     */
    private ArrayList<FriendInvite> sourceDateList;
    private ContactMobileAdapter mobileAdapter;
    /**
     * Filled by getContacts with one entry per phone row, so a contact with two numbers appears
     * twice.
     */
    private ArrayList<FriendInvite> contactDatas = new ArrayList<FriendInvite>();
    /**
     * Accumulates entries like "1:13800000000:Name," for the request; getDatas drops the final
     * comma before sending.
     */
    private StringBuilder phones = new StringBuilder();
    /**
     * The column order matters: getContacts reads index 0 as the name and index 1 as the number.
     */
    private static final String[] PHONES_PROJECTION = new String[] { 
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

    @Override
    protected int setContentView() {
        return R.layout.activity_contact_list_mobile;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.add_mobile_contact_title);
        title.setTitleName(getString(R.string.str_tv_add_contactList_friend));
        addTitleButton();
        listView = (ListView) findViewById(R.id.contact_friend_lv);
        sideBar = (SideBar) findViewById(R.id.contact_friend_sidebar);
        filterEdit = (EditText) findViewById(R.id.mobile_filter_friend_edit);
        deleteIcon = (ImageView) findViewById(R.id.mobile_filter_friend_delete);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinFriendInviteComparator();
    }

    private void addTitleButton() {
        title.addLeftButton(new TitleTextViewInfo("", res
                .getString(R.string.str_title_tv_back),
                R.drawable.icon_return_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), TitleView.Title_Gravity.LEFT);
    }

    @Override
    protected void initData() {
        // Must run first, because the loop below reads the list this call fills.
        getContacts();
        if (contactDatas.size() > 0) {
            for (int i = 0; i < contactDatas.size(); i++) {
            	FriendInvite bean = contactDatas.get(i);
            	if (!TextUtils.isEmpty(bean.getUserPhone())) {
            	    // Spaces and hyphens are stripped first so the prefix checks see a compact
            	    // number, e.g. "+86 138-0000-0000" becomes "+8613800000000" and then
            	    // "13800000000".
            	    String number = bean.getUserPhone().replaceAll("\\s", "").replaceAll("-", "");
            	    if (number.startsWith("+86")) {
                        number = number.substring(3, number.length());
                    } else if (number.startsWith("86")) {
                        number = number.substring(2, number.length());
                    }
            	    
                    // Numbers that StringUtil.validTel rejects are left out of the request, but
                    // their index is still used up.
                    if (StringUtil.validTel(number)) {
                        // The index is the 1-based position in contactDatas, so skipped contacts
                        // leave gaps, e.g. entries 1 and 3 with no entry 2.
                        phones.append("" + (i + 1)).append(":").append(number)
                                .append(":").append(bean.getName()).append(",");                        
                    }
                }
            }

            // No request is sent when no number passed validation; the user only sees a toast.
            if (phones.toString().length() > 0) {
                getDatas();
            } else {
                ToastUtil.show(mContext, "没有手机联系人");
            }
        } else {
            ToastUtil.show(mContext, "没有联系人");
        }
    }

    private void getDatas() {
        showLoading();
        Map<String, String> bodyParmas = new HashMap<String, String>();
        bodyParmas.put("appId", "APP_ID_PLACEHOLDER");
        bodyParmas.put("userId", UserUtil.getInstance(ContactListMobileActivity.this).getUserId());
        // The substring is safe because getDatas is only called when phones is non-empty; it trims
        // the trailing comma.
        bodyParmas.put("phones", phones.toString().substring(0, phones.length() - 1));
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("http://login.messenger.example/friend/invite", bodyParmas,
                   new OnRequestTCallBack<BaseSdkInfo<ArrayList<FriendInvite>>>() {
                    @Override
                    public void onSuccess(BaseSdkInfo<ArrayList<FriendInvite>> result) {
                        dismissLoading();
                        String status = result.getStatus();
                        // "2000" is the success status; any other status shows the server's
                        // message and leaves the list empty.
                        if ("2000".equals(status)) {
                            // filledData sets each item's section letter in place, and the sort
                            // then orders the list by those letters for the side bar.
                            sourceDateList = filledData(result.getData());
                            Collections.sort(sourceDateList, pinyinComparator);
                            // A new adapter is built on each successful reply, and the side bar
                            // and filter work only after that.
                            mobileAdapter = new ContactMobileAdapter(mActivity, sourceDateList);
                            listView.setAdapter(mobileAdapter);
                        } else {
                            ToastUtil.show(mContext, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On failure the loading view is closed, no message is shown, and the list
                        // stays empty.
                        dismissLoading();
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
    protected void setListener() {
        //滑动列表
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mobileAdapter != null) {
                    // The first character of the touched letter picks the section; -1 means no row
                    // has that letter, so the list stays put.
                    int position = mobileAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });
        //搜索编辑框
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on every keystroke, including the change caused by clearing the
                // box.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(filterEdit.getText().toString())) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The adapter holds the currently filtered list, so the position maps directly to
            	// the row the user tapped.
            	FriendInvite item = (FriendInvite)mobileAdapter.getItem(position);
            	
            	String friendId = item.getUserId();
            	String meId = UserUtil.getInstance(mContext).getUserId();
            	
            	// Rows without a server user id do nothing when tapped.
            	if (!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(meId)) {
            		Intent intent;
            		// Tapping your own entry opens the profile in the TYPE_ME_REQ mode instead of
            		// the friend view.
            		if (!friendId.equals(meId)) {
            			intent  = PersonInformationActivity.getIntent(mContext, friendId);
            			startActivity(intent);
            		} else {
            			intent  = PersonInformationActivity.getIntent(mContext, meId, PersonInformationActivity.TYPE_ME_REQ);
            			startActivity(intent);
            		}
            		
            	}

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_filter_friend_delete:
                // Setting empty text fires the TextWatcher, which restores the full list through
                // filterData.
                filterEdit.setText("");
                deleteIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // 数据尚未加载时无可过滤
        if (sourceDateList == null) {
            return;
        }
        List<FriendInvite> filterDateList = new ArrayList<FriendInvite>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses sourceDateList itself rather than a copy, so the sort below
            // works on the source list.
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (FriendInvite sortModel : sourceDateList) {
                String name = sortModel.getName();
                // A row matches if its name contains the text or its spelling from characterParser
                // starts with it; the match is case-sensitive, e.g. "zh" matches a name whose
                // spelling begins "zh".
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        if (mobileAdapter != null) {
            mobileAdapter.updateListView(filterDateList);
        }
    }

    /**
     * Changes the given items in place and returns the same list, so the caller's reference and
     * the result are one object.
     */
    private ArrayList<FriendInvite> filledData(ArrayList<FriendInvite> datas) {
        for (int i = 0; i < datas.size(); i++) {
        	FriendInvite sortModel = datas.get(i);
            String pinyin = characterParser.getSelling(sortModel.getName());
            // The section is the upper-cased first character of the spelling; an empty spelling
            // gives "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            // Anything other than A–Z, such as a spelling that starts with "1", falls into the "#"
            // section.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        return datas;
    }

    /**
     * 得到手机通讯录联系人信息
     */
    public void getContacts() {
        // Queries the phone-number data table, so each number is a separate row rather than each
        // contact.
        ContentResolver resolver = mContext.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        // A null cursor leaves contactDatas empty, which initData reports as "no contacts".
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                FriendInvite mInfo = new FriendInvite();

                //得到联系人名称
                String contactName = phoneCursor.getString(0);

                //得到手机号码
                String contactNumber = phoneCursor.getString(1);

                mInfo.setUserPhone(contactNumber);
                mInfo.setName(contactName);
                contactDatas.add(mInfo);
            }
            // The cursor is closed only after the loop has copied every row into contactDatas.
            phoneCursor.close();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Uses the decor view's window token so the keyboard closes whichever view has focus.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}

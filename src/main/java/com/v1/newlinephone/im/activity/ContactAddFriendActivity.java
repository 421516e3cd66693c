/*
 * Shows the add-friend screen, whose title bar has a back button that closes the screen. The
 * screen's onClick sends each tapped entry to its own screen: friend search, phone contacts, group
 * creation, nearby people or the code scanner. The friend search opens FilterFriendActivity with
 * search_type 1. The contact list screen opens the same activity with friend_type 2 instead.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.view.View;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;

public class ContactAddFriendActivity extends BaseActivity {

    private TitleView title;

    @Override
    protected int setContentView() {
        return R.layout.activity_contact_add_friend;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.add_friend_title);

        // Title text must be set after findViewById. Otherwise title is still null here and in
        // addTitleButton.
        title.setTitleName(getString(R.string.str_tv_add_friend));
        addTitleButton();
    }

    private void addTitleButton(){
        // The back button has an empty first field, a localized label and an icon. Its listener
        // only calls finish(), so it returns to whichever screen started this one.
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back),
                R.drawable.icon_return_contact, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), TitleView.Title_Gravity.LEFT);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v){
        Intent intent ;
        // Each case builds a fresh Intent for one target screen. A view id matching no case is
        // ignored silently.
        switch (v.getId()){
            case R.id.add_friend_search_layout://搜索好友
                intent = new Intent(mContext,FilterFriendActivity.class);
                // search_type 1 tells FilterFriendActivity which kind of search to run. No friend
                // list is attached here.
                intent.putExtra("search_type", 1);
                startActivity(intent);
                break;
            case R.id.add_friend_contactList://添加手机联系人
                intent = new Intent(mContext,ContactListMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_group_found://添加群聊
                Intent mIntent = new Intent(mContext, GroupFoundActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_nearby_people://附近的人
            	Intent intent1 = new Intent(mContext, VicinityPersonActivity.class);
				startActivity(intent1);
                break;
            case R.id.rl_saoyisao://扫一扫
            	Intent nIntent = new Intent(mContext, CaptureActivity.class);
				startActivity(nIntent);
            	break;
        }
    }
}

/*
 * Edits either a member's group card or a group's name, chosen by the "from" extra, "card" or
 * "name". getIntent packs the ids, current name, mode and host id. initData reads them back,
 * pre-fills the text box with the cursor at the end and sets the title. The finish action sends
 * the trimmed text through GroupEngine's changeGroupCard or changeGroupName. On status "2000" it
 * returns the text with RESULT_OK, posts an EventBus string event and closes; otherwise it shows
 * the server message. A clear icon, visible only while the box has text, empties it.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.OutFromGroupBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改群名称/群名片
 */
public class GroupEditName extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.et_group_card_name)
    EditText etGroupCardName;
    @Bind(R.id.iv_close)
    ImageView iv_close;

    private String from = "";
    private GroupEngine engine;

    //修改群名称需要的参数
    private String hostId;

    private static final String KEY_GROUPID = "groupId";

    private String groupId;

    private static final String KEY_NAME = "name";

    private String name;

    //修改群名片需要的参数
    private String memberId;

    private static final String KEY_MEMBERID = "memberId";

    private static final String KEY_FROM = "from";

    private static final String KEY_HOSTID = "hostId";



    /**
     * Builds the launch intent, and initData reads the same five keys back through Activity's
     * no-argument getIntent. pFrom selects the mode: "card" edits a member's group card, "name"
     * the group name.
     */
    public static Intent getIntent(Context pContext, String pGroupId, String pMemberId, String pName, String pFrom, String pHostId) {

        Intent intent = new Intent(pContext, GroupEditName.class);
        intent.putExtra(KEY_GROUPID, pGroupId);
        intent.putExtra(KEY_MEMBERID, pMemberId);
        intent.putExtra(KEY_NAME, pName);
        intent.putExtra(KEY_FROM, pFrom);
        intent.putExtra(KEY_HOSTID, pHostId);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_group_edit_name;
    }

    @Override
    protected void initView() {

        // engine is created here and used by onClick for both server calls.
        engine = new GroupEngine(GroupEditName.this, mActivity);
    }

    @Override
    protected void initData() {
        hostId = getIntent().getStringExtra(KEY_HOSTID);
        groupId = getIntent().getStringExtra(KEY_GROUPID);
        name = getIntent().getStringExtra(KEY_NAME);
        memberId = getIntent().getStringExtra(KEY_MEMBERID);
        // from is compared with equals directly below and in onClick, so the intent must carry a
        // non-null from extra.
        from = getIntent().getStringExtra(KEY_FROM);
        if (!TextUtils.isEmpty(name)) {
            etGroupCardName.setText(name);
            // The cursor goes to the end of the pre-filled name.
            etGroupCardName.setSelection(name.length());
        }

        // Any value other than "card" gets the group-name title, but onClick acts only on "card"
        // or "name", so other values make the finish action do nothing.
        if (from.equals("card")) {
            tvTitleName.setText(R.string.title_activity_group_edit_name);
        } else {
            tvTitleName.setText(R.string.title_activity_group_edit_groupname);
        }

        // The title bar's function text serves as the finish button.
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setText(R.string.finish);
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        etGroupCardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_close:
                // Clearing the text fires onTextChanged with empty text, which hides the clear
                // icon.
                etGroupCardName.setText("");
                break;
            case R.id.tv_function:
                if (from.equals("card")) {
                    // Sends the trimmed text as memberId's new group card in groupId; the text is
                    // not checked for being empty here.
                    engine.changeGroupCard("LXAPPA", groupId, memberId, etGroupCardName.getText().toString().trim(), new GroupEngine.CallBackForT<OutFromGroupBean>() {
                        @Override
                        public void finish(OutFromGroupBean outFromGroupBean) {

                            // Status "2000" counts as success. The text is read from the box again
                            // when the reply arrives and returned as "mygroupcard" with RESULT_OK,
                            // and "updateGroupCard" is posted on the default EventBus. Any other
                            // status shows the bean's message and keeps the screen open.
                            if (outFromGroupBean.getStatus().equals("2000")) {
                                Intent intent = new Intent();
                                intent.putExtra("mygroupcard", etGroupCardName.getText().toString().trim());
                                GroupEditName.this.setResult(RESULT_OK, intent);
                                EventBus.getDefault().post("updateGroupCard");
                                GroupEditName.this.finish();
                            } else {
                                ToastUtil.show(mContext, outFromGroupBean.getMessage());
                            }

                        }
                    });
                } else if (from.equals("name")) {
                    // Renames groupId using hostId and the trimmed text.
                    engine.changeGroupName("LXAPPA", groupId, hostId, etGroupCardName.getText().toString().trim(), new GroupEngine.CallBackForT<OutFromGroupBean>() {
                        @Override
                        public void finish(OutFromGroupBean outFromGroupBean) {
                            if (outFromGroupBean.getStatus().equals("2000")) {
                                Intent intent = new Intent();
                                // The result key is "mygroupcard" in this mode too, so callers
                                // read the same extra for either edit.
                                intent.putExtra("mygroupcard", etGroupCardName.getText().toString().trim());
                                GroupEditName.this.setResult(RESULT_OK, intent);
                                GroupEditName.this.finish();
                                EventBus.getDefault().post("updateGroupName");
                            } else {
                                ToastUtil.show(mContext, outFromGroupBean.getMessage());
                            }

                        }
                    });
                }
                break;
        }

    }
}

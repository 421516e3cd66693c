/*
 * Lets the user edit the note name shown for a friend. Callers build the starting Intent with
 * getIntent, and initData copies the friend id and current name from it into fields and the edit
 * box. The title bar's function text acts as a finish button and calls doUpdateFriendName. That
 * method trims the input, rejects a null or empty value and posts the change. On status "2000" it
 * broadcasts two EventBus string events and closes; on any other status it shows the server
 * message.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 编辑备注名
 */
public class PersonEditNoteNameActivity extends BaseActivity {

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
    @Bind(R.id.et_personal_note_name)
    MyOtherAutoCompleteTextView etPersonalNoteName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;

    /**
     * FRIEND_ID and FRIEND_NICKNAME are the extra keys shared by getIntent and initData. The
     * nickname extra carries the current name to prefill.
     */
    public static final String FRIEND_ID = "friendId";

    public static final String FRIEND_NICKNAME = "friendName";

    private String noteName;

    String friendId;

    /**
     * Builds the starting Intent, so callers never type the extra keys themselves.
     */
    public static Intent getIntent(Context context, String friendId, String friendName) {
        Intent intent = new Intent(context, PersonEditNoteNameActivity.class);
        intent.putExtra(FRIEND_ID, friendId);
        intent.putExtra(FRIEND_NICKNAME, friendName);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_person_edit_note_name;
    }

    @Override
    protected void initView() {
        // Reuses the shared title bar: sets the title, turns the function text into a green finish
        // action and hides the more icon.
        tvTitleName.setText(R.string.title_activity_person_edit_note_name);
        tvFunction.setText(R.string.finish);
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
        ivTitleMore.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        friendId = getIntent().getStringExtra(FRIEND_ID);
        noteName = getIntent().getStringExtra(FRIEND_NICKNAME);
        // Prefills the current name. A missing extra gives null, which shows as empty text.
        etPersonalNoteName.setText(noteName);
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdateFriendName();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 修改备注名Http请求
     */
    public void doUpdateFriendName() {
        // Trimming first means leading and trailing spaces are never sent, and a blank entry is
        // what checkNull tests.
        noteName = etPersonalNoteName.getText().toString().trim();
        if (StringUtil.checkNull(noteName)) {
            ToastUtil.show(mContext, "请输入备注名");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("appId", "YOUR_APP_ID");
            params.put("userId", UserUtil.getInstance(mContext).getUserId());
            params.put("friendId", friendId);
            params.put("friendNoteName", noteName);
            // Uses the ApiUtils overload without a tag, with String-only parameters. The response
            // is parsed as BaseSdkInfo.
            new ApiUtils(mContext).httpRequestPost("http://login.example/friend/updateFriendName", params, new OnRequestTCallBack<BaseSdkInfo>() {
                @Override
                public void onSuccess(BaseSdkInfo result) {
                    Log.e("http", "=============================result=" + result.toString());
                    // This endpoint reports success as status "2000". On any other status the
                    // server message is shown and the screen stays open.
                    if (!result.getStatus().equals("2000")) {
                        ToastUtil.show(mContext, result.getMessage());
                    } else {
                        // Posts two plain String events for subscribers of "updateNoteName" and
                        // "friendList", before this screen finishes.
                        EventBus.getDefault().post("updateNoteName");
                        EventBus.getDefault().post("friendList");
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a network error the screen stays open, so the user can tap finish again.
                    ToastUtil.show(mContext, res.getString(R.string.str_network_trouble));
                    Log.e("http", "=============================Error=" + ex);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}

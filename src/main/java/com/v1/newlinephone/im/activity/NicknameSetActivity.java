/*
 * Collects a nickname during registration, then either moves on to gender selection or skips the
 * step. jumptoNext checks the trimmed text and passes it to GenderSetActivity under the "NickName"
 * extra. jumpTo instead posts isJump and the cached user id to the updateUser request. CallBack
 * opens MainActivity and closes the registration activities when the result code is "1000".
 * initView sets up the title bar and caps the field at mMaxLength characters, and the hardware
 * back key is swallowed.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.Callback;

public class NicknameSetActivity extends BaseActivity {
    @Bind(R.id.tv_function)
    TextView TvFunction;
    @Bind(R.id.et_nickname_set)
    MyOtherAutoCompleteTextView etNicknameSet;
    @Bind(R.id.iv_line)
    ImageView ivTopLine;  //顶部灰色分割线
    @Bind(R.id.tv_back)
    TextView TvBack;

    private String nickname;

    /**
     * Handles the reply to the skip request. Only a result code of exactly "1000" counts as
     * success; any other code shows the server's resultDesc as a toast.
     */
    private OnRequestTCallBack<BaseInfo> CallBack = new OnRequestTCallBack<BaseInfo>() {

        @Override
        public void onSuccess(BaseInfo result) {
            Log.e("Http", result.toString() + "  \r\n" + result.getBody().getData());
            String resultDesc = result.getBody().getResultDesc();
            if (result.getBody().getResultCode().equals("1000")) {
                Intent mIntent = new Intent(NicknameSetActivity.this, MainActivity.class);
                startActivity(mIntent);
                // Runs after startActivity, so MainActivity is already requested before the
                // registered registration screens, this one included, are closed.
                MyActivityManager.getInstance().killRegisProcess();
            } else {
                showToast(resultDesc);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An error is logged and not resent. The skip action can be tapped again.
            Log.e("Http", "onError", ex);
            Log.e("Http", "onFinished");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            Log.e("Http", "onFinished");
        }

        @Override
        public void onFinished() {
            Log.e("Http", "onFinished");
        }
    };

    /**
     * Deletes each occurrence of / : * ? < > | " and each newline and tab. For example, a:b*c
     * becomes abc. The pattern is compiled again on every call.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 去掉 / \ : * ? < > | " 以及换行、制表符
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.btn_next_step)
    public void jumptoNext(){
        nickname = etNicknameSet.getText().toString().trim();
        // The empty check and the minimum of 4 both use the trimmed text, which is passed on.
        if (StringUtil.checkNull(nickname)) {
            showToast("请输入昵称");
        }else if (nickname.length() < 4) {
            showToast("不得少于4位");
        }else {
            Intent mIntent = new Intent(this, GenderSetActivity.class);
            mIntent.putExtra("NickName", nickname);
            startActivity(mIntent);
        }
    }
    @OnClick(R.id.tv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_function)
    public void jumpTo() {
        // getUserId is called on the cached object without a check, so a user record must already
        // be cached under "key_userinfo" when the skip action is tapped.
        UserInfoData userInfoData = (UserInfoData)mACache.getAsObject("key_userinfo");
        Log.e("ACache","=========================="+"id="+userInfoData.getUserId());
        String id = userInfoData.getUserId();
        Map<String, Object> map = new HashMap<>();
        // isJump "1" together with userId forms the request body. The reply is handled
        // asynchronously by CallBack, not here.
        map.put("isJump","1");
        map.put("userId",id);

        Log.e("ACache","=========================="+"id="+id);
        ApiUtils helper = new ApiUtils(mContext);
        helper.httpRequestPost("updateUser", "http://portal.example/user/updateUser", map, null, CallBack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot close this screen. Every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initView() {
        // The function slot of the title bar becomes the skip action, and the top line and the
        // back text are hidden.
        TvFunction.setText(R.string.jump_to);
        TvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
        ivTopLine.setVisibility(View.GONE);
        TvBack.setVisibility(View.GONE);
        // Before each change the watcher moves the cursor to the end of the current text. After
        // the change it cuts the text back to mMaxLength.
        etNicknameSet.addTextChangedListener(new TextWatcher() {
            int cou = 0;
            int selectionEnd = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                cou=before+count;
                String editable = etNicknameSet.getText().toString();
                String str = editable.toString();
                if(!editable.equals(str)){
                    etNicknameSet.setText(str);
                }
                etNicknameSet.setSelection(etNicknameSet.length());
                cou=etNicknameSet.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }



            @Override
            public void afterTextChanged(Editable s) {
                // Once the text after this edit is over mMaxLength (11), everything from index 11
                // to the end is deleted.
                if (s.length() > mMaxLength) {
                    selectionEnd =etNicknameSet.getSelectionEnd();
                    s.delete(mMaxLength, s.length());
                }
            }

        });
    }

    /**
     * Maximum length kept by afterTextChanged. Together with the minimum in jumptoNext, an
     * accepted nickname has 4 to 11 characters after trimming.
     */
    int mMaxLength = 11;

    @Override
    protected void initData() {
        // Adds this activity to the registration list that killRegisProcess in CallBack later
        // closes.
        MyActivityManager.getInstance().addRegisAct(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_nickname_set;
    }

    @Override
    protected void setListener() {

    }

}

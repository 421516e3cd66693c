/*
 * Changes the user's login password using the current and new password fields. The title's
 * function button checks that both trimmed inputs have at least 6 characters. It then passes the
 * phone number and both md5Encod results to NerghborEngine.changePassWord. On result code "1000"
 * it saves the typed new password through UserUtil and closes the screen. Clear icons appear while
 * a field has text and empty it on click, and each checkbox switches its field between plain and
 * masked display. Input is capped at 16 characters, and views are bound in onCreate after the
 * superclass call.
 */
package com.v1.newlinephone.im.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and used only for the password change request.
     */
    private NerghborEngine engine;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.et_act_change_new_pass)
    EditText etActChangeNewPass;
    @Bind(R.id.et_act_change_now_pass)
    EditText etActChangeOldPass;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.password_if_show)
    CheckBox password_if_show;
    @Bind(R.id.iv_close_new)
    ImageView iv_close_new;
    @Bind(R.id.password_if_show_new)
    CheckBox password_if_show_new;


    @Override
    protected int setContentView() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void initView() {
        engine = new NerghborEngine(this);

    }

    @Override
    protected void initData() {
        // Both boxes start checked, but a field's display is switched only when its box is
        // clicked, in onClick.
        password_if_show.setChecked(true);
        password_if_show_new.setChecked(true);
        addTitleData();
    }

    private void addTitleData() {
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setText(R.string.finish);
        tvFunction.setTextColor(res.getColor(R.color.color_green_all));
        tvTitleName.setText(R.string.str_act_change_title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加密码 MD5
                final String oldpass = StringUtil.md5Encod(etActChangeOldPass.getText().toString().trim());
                final String newPass = StringUtil.md5Encod(etActChangeNewPass.getText().toString().trim());
                // The hashes above are computed even when this check fails. The test uses trimmed
                // text, so "12345 " counts as 5 characters and shows str_act_password_no_enough
                // instead of sending.
                if (etActChangeOldPass.getText().toString().trim().length() >= 6 && etActChangeNewPass.getText().toString().trim().length() >= 6) {
                    showLoading();
                    // The account is identified by the phone number from the stored user info.
                    engine.changePassWord(UserUtil.getInstance(mContext).getUserInfo().getTel(), oldpass, newPass
                            , new NerghborEngine.CallBackForT<BaseInfo>() {
                                @Override
                                public void finish(BaseInfo baseInfo) {
                                    // The loading indicator is cleared for both outcomes, after
                                    // the toast.
                                    if (baseInfo.getBody().getResultCode().equals("1000")) {
                                        ToastUtil.show(mContext, R.string.str_act_change_psw_success);
                                        // finish only requests the close, so the new password
                                        // field can still be read on the next line.
                                        ChangePassWordActivity.this.finish();
                                        // The typed new password is what gets saved here, not the
                                        // md5Encod value sent to the server.
                                        UserUtil.getInstance(mContext).savePassword(etActChangeNewPass.getText().toString().trim());
                                    } else {
                                        ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                                    }
                                    dismissLoading();
                                }
                            });
                } else {
                    ToastUtil.show(mContext,R.string.str_act_password_no_enough);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        //设置输入框最大输入长度
        etActChangeOldPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Together with the 6-character minimum in the finish click, this cap keeps raw input at
        // 16 or fewer characters and trimmed input at 6 or more.
        etActChangeNewPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        iv_close.setOnClickListener(this);
        iv_close_new.setOnClickListener(this);
        password_if_show.setOnClickListener(this);
        password_if_show_new.setOnClickListener(this);
        etActChangeOldPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the current text on every change, so emptying the field
                // through the clear icon hides the icon again.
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
        etActChangeNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    iv_close_new.setVisibility(View.VISIBLE);
                } else {
                    iv_close_new.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One listener serves both clear icons and both checkboxes.
        switch (view.getId()) {
            case R.id.iv_close://关闭按钮被点击,则清空输入框
                etActChangeOldPass.setText("");
                break;
            case R.id.password_if_show://点击“选择框”触发事件
                // isChecked already reflects this click, because a CheckBox toggles before its
                // click listener runs.
                if (password_if_show.isChecked()) {
                    etActChangeOldPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置为明文显示
                } else {
                    etActChangeOldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置为密文显示
                }
                break;
            case R.id.iv_close_new://关闭按钮被点击,则清空输入框
                etActChangeNewPass.setText("");
                break;
            case R.id.password_if_show_new://点击“选择框”触发事件
                if (password_if_show_new.isChecked()) {
                    etActChangeNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置为明文显示
                } else {
                    etActChangeNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置为密文显示
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bind fields are only assigned once this line runs, after super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}

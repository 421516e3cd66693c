/*
 * Edits one text profile value, selected by the "type" intent extra. "signname" edits the personal
 * description and "nickname" edits the nickname; both are sent to the server through
 * NerghborEngine.changeInfo and, if the server returns code "1000", written into the cached
 * UserInfoData. "position" and any other type, which is shown as company, skip the server and
 * return the trimmed text to the caller only. initView creates the engine and length limits,
 * initData reads the type and configures the title, visible editor and finish handler, and
 * setListener wires the clear button and the remaining-character counter.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

public class SignerNameActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    private TextView tv_finish;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.et_act_sign_name)
    EditText etActSignName;
    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.rl_act_sign_name)
    RelativeLayout rl_act_sign_name;
    @Bind(R.id.rl_name)
    RelativeLayout rl_name;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    private TextView tv_btn_act_personal_return;
    /**
     * Replaced in initData by the "type" extra; every branch below compares against it.
     */
    private String type = "";


    /**
     * Created in initView and used only by the finish handler for the signname and nickname types.
     */
    private NerghborEngine engine;

    @Override
    protected int setContentView() {
        return R.layout.activity_signername;
    }

    @Override
    protected void initView() {
        engine = new NerghborEngine(this);

        // Limits the long text to 130 characters; the counter in onTextChanged counts down from
        // this same number.
        etActSignName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(130)});

        // Limits the nickname to 11 characters.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and the type.equals calls in
        // addTitileData would then throw. Callers should build the intent with getIntent(Context,
        // String).
        type = getIntent().getStringExtra("type");
        addTitileData();

    }

    private void addTitileData() {
        // The title bar's function button acts as the "finish" (save) action for every type.
        tvFunction.setText(R.string.finish);
        tvFunction.setTextColor(res.getColor(R.color.color_green_all));
        // signname, position and company all use the etActSignName editor; only nickname shows the
        // rl_name editor instead.
        if (type.equals("signname")) {
            tvTitleName.setText(R.string.str_activity_myinfo_describe);

            rl_act_sign_name.setVisibility(View.VISIBLE);
            etActSignName.setText(UserUtil.getInstance(mContext).getUserInfo().getPersonalDesc());
            // Places the cursor after the prefilled description; this assumes the cached
            // description is non-null, since its length is read here.
            etActSignName.setSelection(UserUtil.getInstance(mContext).getUserInfo().getPersonalDesc().length());

            rl_name.setVisibility(View.GONE);

        } else if (type.equals("nickname")) {
            tvTitleName.setText(R.string.str_activity_myinfo_name);

            rl_act_sign_name.setVisibility(View.GONE);
            rl_name.setVisibility(View.VISIBLE);
            et_name.setText(UserUtil.getInstance(mContext).getUserInfo().getNickName());
            et_name.setSelection(UserUtil.getInstance(mContext).getUserInfo().getNickName().length());
            // The clear button is made visible only for the nickname type.
            iv_close.setVisibility(View.VISIBLE);
        } else if (type.equals("position")) {
            tvTitleName.setText(R.string.str_my_info_position);
            rl_act_sign_name.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.GONE);
        } else {
            tvTitleName.setText(R.string.str_my_info_company);
            rl_act_sign_name.setVisibility(View.VISIBLE);
            rl_name.setVisibility(View.GONE);
        }

        // Finishing here sets no result, so the caller gets the default RESULT_CANCELED.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("signname")) {
                    if (etActSignName.getText().toString().length() == 0) {
                        ToastUtil.show(mContext, R.string.str_my_info_signname_isnull);
                    } else {
                        // changeInfo takes the description as its fourth argument, with empty
                        // strings for the rest; the nickname branch below passes its value as the
                        // second argument instead.
                        engine.changeInfo("", "", "", etActSignName.getText().toString().trim(), new NerghborEngine.CallBackForT<BaseInfo>() {
                            @Override
                            public void finish(BaseInfo baseInfo) {
                                // Only result code "1000" counts as success; any other code shows
                                // the server's resultDesc and keeps the screen open for another
                                // attempt.
                                if (baseInfo.getBody().getResultCode().equals("1000")) {
                                    ToastUtil.show(mContext, "修改成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("describe", etActSignName.getText().toString().trim());

                                    // Updates the cached user info so other screens read the new
                                    // description without another server fetch.
                                    UserInfoData userInfoData = UserUtil.getInstance(mContext).getUserInfo();
                                    userInfoData.setPersonalDesc(etActSignName.getText().toString().trim());
                                    UserUtil.getInstance(mContext).saveUserInfo(userInfoData);

                                    // The caller receives RESULT_OK with the trimmed text under
                                    // the "describe" key.
                                    setResult(RESULT_OK, intent);
                                    SignerNameActivity.this.finish();
                                } else {
                                    ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                                }
                            }
                        });
                    }

                } else if (type.equals("nickname")) {
                    if (et_name.getText().toString().trim().length() == 0) {
                        ToastUtil.show(mContext, R.string.str_fr_mine_name_change);
                    } else {
                        engine.changeInfo("", et_name.getText().toString().trim(), "", "", new NerghborEngine.CallBackForT<BaseInfo>() {
                            @Override
                            public void finish(BaseInfo baseInfo) {
                                if (baseInfo.getBody().getResultCode().equals("1000")) {
                                    ToastUtil.show(mContext, "修改成功");

                                    Intent intent = new Intent();
                                    intent.putExtra("nickname", et_name.getText().toString().trim());
                                    // The nickname is returned under the "nickname" key. The
                                    // result is set before the cache update, but the activity only
                                    // finishes after both are done.
                                    setResult(RESULT_OK, intent);

                                    UserInfoData userInfoData = UserUtil.getInstance(mContext).getUserInfo();
                                    userInfoData.setNickName(et_name.getText().toString().trim());
                                    UserUtil.getInstance(mContext).saveUserInfo(userInfoData);


                                    SignerNameActivity.this.finish();
                                } else {
                                    ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                                }
                            }
                        });
                    }
                } else if (type.equals("position")) {
                    // Position is not sent to the server; the trimmed text goes back under
                    // "position" for the caller to handle.
                    if (etActSignName.getText().toString().trim().length() == 0) {
                        ToastUtil.show(mContext, "请输入内容");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("position", etActSignName.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    if (etActSignName.getText().toString().trim().length() == 0) {
                        ToastUtil.show(mContext, "请输入内容");
                    } else {
                        Intent intent = new Intent();
                        // The company value is returned under the "company" key, also without a
                        // server call.
                        intent.putExtra("company", etActSignName.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Clear-button clicks go to this activity's onClick.
        iv_close.setOnClickListener(this);
        etActSignName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are left out of 130; for example, 30 typed characters
                // show 100.
                int num = 130 - s.length();
                tvTotalNum.setText(num + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Empties the nickname field; the 11-character filter is unaffected.
                et_name.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Holds the key "type", which matches the literal that initData reads.
     */
    private static String TYPE = "type";

    /**
     * Builds the launch intent with the edit type attached, for example "nickname" or "signname".
     */
    public static Intent getIntent(Context context, String type) {
        Intent intent = new Intent(context, SignerNameActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through SignerNameActivity$$ViewBinder; the fields are null
        // before this call.
        ButterKnife.bind(this);
    }
}

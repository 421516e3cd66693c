/*
 * Lets the user pick one of the bank cards passed in by intent, enter an amount and submit a
 * withdrawal. initData reads the card list and shows the first card, which sets bankCardId. The
 * next-step click parses the amount into cashnumber and opens either the password popup or the
 * real-name popup. Confirming the password stores its md5Encod result in pwd, and cashWithDraw
 * posts the user id, pwd, amount and bankCardId. Buttons on the screen and in all three popups
 * route to the single onClick, and each popup is rebuilt every time it is opened.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.TakeCashAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.BankCardListInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class CashWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.btn_next_step)
    Button btnNextStep;
    @Bind(R.id.ll_card_default)
    LinearLayout mLlCardDefault;
    @Bind(R.id.et_take_cash_num)
    EditText etTakeCcashNum;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_num)
    TextView mTvNum;

    /**
     * Starts empty but is replaced in initData by the "list" extra. showItem, the card-choice
     * popup's adapter and the BankCardManageActivity intent all read this same list, so their
     * positions line up.
     */
    private ArrayList<BankCardListInfo> mBankCardList = new ArrayList<>();
    private PopupWindow popupWindow2;
    private RelativeLayout rl_close;
    private TextView tv_title_edit;
    private TextView tv_chose_new_card;
    private ListView lv_pop;
    private TakeCashAdapter mTakeCashAdapter;
    private RelativeLayout rl_close2;
    private TextView tv_cash_num;
    private EditText et_password;
    private Button btn_ensure;
    /**
     * Written only by the next-step click, before either popup is built; initPopWindow2 displays
     * it and cashWithDraw sends it.
     */
    private double cashnumber;//输入要提现的金额
    private PopupWindow popupWindow3;
    private PopupWindow popupWindow;
    /**
     * Set by showItem, so it follows the card currently on screen: the first card, or the last one
     * tapped in the choice popup.
     */
    private String bankCardId;
    /**
     * Set only after a non-empty password is confirmed, and holds the md5Encod result rather than
     * the typed text.
     */
    private String pwd;//验证密码
    private String resultDesc;
    private String resultCode;
    private TextView tv_left_cancel;
    private TextView tv_right_confirm;

    @Override
    protected int setContentView() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_act_cash_withdrawal_title);
        // The cast is unchecked, so whatever Serializable sits under "list" is taken as the card
        // list.
        mBankCardList = (ArrayList<BankCardListInfo>) getIntent().getSerializableExtra("list");
        // Showing index 0 also seeds bankCardId, so a withdrawal can be sent without ever opening
        // the card-choice popup.
        showItem(0);
    }

    /**
     * 从list中取出指定项显示到这个银行卡Item中
     *
     * @param index
     */
    private void showItem(int index) {
        BankCardListInfo mBankCardinfo = mBankCardList.get(index);
        // If the bank picture fails to load, Glide puts the icon_unionpay drawable into the icon
        // instead.
        Glide.with(this).load(mBankCardinfo.getBankPic()).error(R.drawable.icon_unionpay).into(mIvIcon);
        mTvName.setText(mBankCardinfo.getBankName());
        mTvNum.setText(mBankCardinfo.getFakeNum());
        bankCardId=mBankCardinfo.getBankCardId();
    }

    @Override
    protected void setListener() {
        btnNextStep.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        mLlCardDefault.setOnClickListener(this);
        etTakeCcashNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is untrimmed, so input of only spaces enables the button. The click
                // then trims it to an empty string, parsing fails and nothing happens.
                if (s.toString().length() > 0) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Popup views register this activity as their listener too, so their ids are handled here
        // alongside the screen's own buttons.
        switch (view.getId()) {
            case R.id.btn_next_step:
                String cashnum = etTakeCcashNum.getText().toString().trim();
                int state = UserUtil.getInstance(mContext).getAuthState();
                try {
                    // Text that is not a number, such as ".", throws here and ends the click
                    // silently without any popup.
                    cashnumber = Double.parseDouble(cashnum);
                } catch (NumberFormatException e) {
                    return;
                }
                // Amounts under 1000 always go to the password popup, and larger amounts go there
                // only when the auth state is 1. For example, 500 opens the password popup, while
                // 2000 with any other state opens the real-name popup.
                if (cashnumber < 1000 || state == 1) {
                    initPopWindow2();
                    popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    initPopWindow3();
                    popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_card_default:
                initPopWindow();
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//显示位置在底部
                break;
            case R.id.rl_close:
                dismissPopWindow();
                break;
            case R.id.tv_title_edit:
                // Editing hands the current list to the card manager, then dismisses the popup and
                // closes this screen.
                Intent intent = new Intent(this, BankCardManageActivity.class);
                intent.putExtra("list", mBankCardList);
                startActivity(intent);
                dismissPopWindow();
                finish();
                break;
            case R.id.tv_chose_new_card:
                Intent intent2 = new Intent(this, BankCardAddActivity.class);
                startActivity(intent2);
                dismissPopWindow();
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_close2:
                dismissPopWindow2();
                break;
            case R.id.btn_ensure:
                pwd = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    showToast("密码不能为空");
                    return;
                }
                // The empty check above used the same trimmed text that md5Encod receives here.
                pwd = StringUtil.md5Encod(et_password.getText().toString().trim());
                cashWithDraw();
                break;
            case R.id.tv_left_cancel:
                dismissPopWindow3();
                break;
            case R.id.tv_right_confirm:
                dismissPopWindow3();
                // Confirming closes the prompt and opens real-name authentication with isAuth "0",
                // while this screen stays open.
                Intent intent1 = new Intent(this, RealNameAuthenticationActivity.class);
                intent1.putExtra("isAuth", "0");
                startActivity(intent1);
                break;
        }
    }

    //提现
    private void cashWithDraw() {
        // The loading indicator is cleared in onSuccess and onError; onCancelled and onFinished
        // leave it untouched.
        showLoading();
        Map<String, Object> bodyParmas = new HashMap<>();
        bodyParmas.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParmas.put("confirmPass", pwd);
        // BigDecimal.valueOf goes through Double.toString, and toPlainString removes exponent
        // notation. For example, 1500.5 becomes "1500.5" and 1.0E7 becomes "10000000".
        bodyParmas.put("amount", BigDecimal.valueOf(cashnumber).toPlainString());
        bodyParmas.put("bank_card_id", bankCardId);
        new ApiUtils(mContext).httpRequestPost("withdraw", "https://api.example/user/withdraw", bodyParmas, null
                , new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo result) {
                        Log.e("Http", "==========================result=" + result.toString());
                        dismissLoading();
                        // The password popup closes on any server reply, whether or not the result
                        // code is "1000".
                        dismissPopWindow2();
                        resultDesc = result.getBody().getResultDesc();
                        resultCode = result.getBody().getResultCode();
                        // Only "1000" counts as success; any other code shows the server's
                        // resultDesc as the toast text.
                        if (!resultCode.equals("1000")) {
                            showToast(resultDesc);
                        } else {
                            showToast("提现成功");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLoading();
                        dismissPopWindow2();
                        // res comes from BaseActivity, and a network failure shows a fixed string
                        // rather than any server text.
                        showToast(res.getString(R.string.str_network_trouble));
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    //初始化选择银行卡的弹窗
    private void initPopWindow() {
        //获取自定义布局文件的视图
        View popView = getLayoutInflater().inflate(R.layout.popwindow_cash_withdrawal, null);
        //创建PopupWindow实例,宽高均为MATCH_PARENT
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popView); //设置包含这个节点的Layout布局
        // Each call builds a new popup and overwrites popupWindow and these child view fields, so
        // dismissPopWindow only reaches the most recently built one.
        rl_close = (RelativeLayout) popView.findViewById(R.id.rl_close);
        tv_title_edit = (TextView) popView.findViewById(R.id.tv_title_edit);
        tv_chose_new_card = (TextView) popView.findViewById(R.id.tv_chose_new_card);
        lv_pop = (ListView) popView.findViewById(R.id.lv_pop);

        //设置监听
        rl_close.setOnClickListener(this);
        tv_title_edit.setOnClickListener(this);
        tv_chose_new_card.setOnClickListener(this);
        // The adapter wraps mBankCardList itself, so a row position matches the index showItem
        // expects.
        mTakeCashAdapter = new TakeCashAdapter(mContext, mBankCardList);
        lv_pop.setAdapter(mTakeCashAdapter);
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Picking a row replaces the shown card and bankCardId before the popup closes.
                showItem(position);
                dismissPopWindow();
            }
        });
    }

    /**
     * 隐藏PopupWindow
     */
    private void dismissPopWindow() {
        // Does nothing when the popup was never built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //初始化输入付款密码的弹窗
    private void initPopWindow2() {
        //获取自定义布局文件的视图
        View popView = getLayoutInflater().inflate(R.layout.popwindow_cash_show, null);
        //创建PopupWindow实例,宽高均为MATCH_PARENT
        popupWindow2 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(popView); //设置包含这个节点的Layout布局
        rl_close2 = (RelativeLayout) popView.findViewById(R.id.rl_close2);
        tv_cash_num = (TextView) popView.findViewById(R.id.tv_cash_num);
        et_password = (EditText) popView.findViewById(R.id.et_password);
        btn_ensure = (Button) popView.findViewById(R.id.btn_ensure);

        //设置监听
        rl_close2.setOnClickListener(this);
        btn_ensure.setOnClickListener(this);
        // The amount is shown by double concatenation, so 1500 appears as "￥1500.0" and 1e7 as
        // "￥1.0E7", unlike the plain string sent to the server.
        tv_cash_num.setText("￥" + cashnumber);
    }

    /**
     * 隐藏PopupWindow
     */
    private void dismissPopWindow2() {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }

    //初始化未实名认证的弹窗
    private void initPopWindow3() {
        //获取自定义布局文件的视图
        View popView = getLayoutInflater().inflate(R.layout.popupwindow_cash_auth, null);
        //创建PopupWindow实例,宽高均为MATCH_PARENT
        popupWindow3 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(popView); //设置包含这个节点的Layout布局
        // Cancel only closes this popup; confirm also opens real-name authentication, as handled
        // in onClick.
        tv_left_cancel = (TextView) popView.findViewById(R.id.tv_left_cancel);
        tv_right_confirm = (TextView) popView.findViewById(R.id.tv_right_confirm);

        //设置监听
        tv_left_cancel.setOnClickListener(this);
        tv_right_confirm.setOnClickListener(this);
    }

    /**
     * 隐藏PopupWindow
     */
    private void dismissPopWindow3() {
        // Does nothing when this popup was never built or is already hidden.
        if (popupWindow3 != null && popupWindow3.isShowing()) {
            popupWindow3.dismiss();
        }
    }
}

/*
 * Shows the details of one wallet transaction: signed amount, creation time, description and
 * number. A caller builds the launch Intent with the static getIntent, which stores five string
 * extras under the key constants. initData reads those extras back and writes them into the bound
 * views through setBaseData. The view fields are filled by ButterKnife.bind in onCreate, and the
 * back text closes the screen.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;

public class WalletDetailActivity extends BaseActivity{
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
    @Bind(R.id.tv_act_wallet_detail_money)
    TextView tvActWalletDetailMoney;
    @Bind(R.id.tv_act_wallet_detail_creattime)
    TextView tvActWalletDetailCreattime;
    @Bind(R.id.tv_act_wallet_detail_tridtype)
    TextView tvActWalletDetailTridtype;
    @Bind(R.id.tv_act_wallet_detail_tridnum)
    TextView tvActWalletDetailTridnum;
    /**
     * These empty-string defaults are replaced in initData by getStringExtra, which yields null
     * for any extra the Intent does not carry.
     */
    private String amount = "";
    private String creattime = "";
    private String tridingtype = "";
    private String tridingDes = "";
    private String tridnum = "";
    /**
     * These keys are shared by getIntent and initData, so renaming one side alone loses that
     * value. The description passed as getIntent's tridtype argument is stored under the
     * tradingDesc key.
     */
    private static String TRADINGTYPE = "tradingType";
    private static String AMOUNT = "amount";
    private static String CREATETIME = "creattime";
    private static String TRIDDES = "tradingDesc";
    private static String TRIDNUM = "tridnum";

    @Override
    protected int setContentView() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Each extra is read under the same key getIntent wrote it with.
        amount = getIntent().getStringExtra(AMOUNT);
        creattime = getIntent().getStringExtra(CREATETIME);
        tridingtype = getIntent().getStringExtra(TRADINGTYPE);
        tridingDes = getIntent().getStringExtra(TRIDDES);
        tridnum = getIntent().getStringExtra(TRIDNUM);
        setBaseData();
    }

    private void setBaseData() {
        tvTitleName.setText(R.string.str_activity_wallet_titlename);
        // Only a trading type of exactly "1" gets a plus sign; every other value gets a minus. For
        // example, amount "20.00" shows as "+20.00" for type "1" and "-20.00" for type "2". The
        // tradingType extra must be present, because equals is called on it.
        tvActWalletDetailMoney.setText(tridingtype.equals("1")?"+"+amount:"-"+amount);
        tvActWalletDetailCreattime.setText(creattime);
        // The description extra fills the trading-type view, so callers pass readable text there
        // rather than a code.
        tvActWalletDetailTridtype.setText(tridingDes);
        tvActWalletDetailTridnum.setText(tridnum);


    }

    @Override
    protected void setListener() {
        // Back is wired directly on tvBack and just finishes this activity. The class-level
        // onClick is not involved.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) searches the activity's window, so it finds the views only once
        // the layout has been inflated into it.
        ButterKnife.bind(this);
    }
    /**
     * The argument order matters: tradingType controls the sign, and tridtype is stored as the
     * description text. All five values travel as strings.
     */
    public static Intent getIntent(Context context,String tradingType,String amount,String creattime,String tridtype,String tridnum){
        Intent intent = new Intent(context,WalletDetailActivity.class);
        intent.putExtra(TRADINGTYPE,tradingType);
        intent.putExtra(AMOUNT,amount);
        intent.putExtra(CREATETIME,creattime);
        intent.putExtra(TRIDDES,tridtype);
        intent.putExtra(TRIDNUM,tridnum);
        return intent;
    }

}

/*
 * Lists the user's bank cards, which arrive whole in the starting intent, and lets each row be
 * swiped to show a single delete action. Choosing it sends a delete request for that row's card
 * id. The row is removed from the local list and the adapter refreshed only when the server
 * answers with the success code, so the list keeps matching the server. The back text is the only
 * view registered with this activity's click listener, and that listener closes the screen.
 */
package com.v1.newlinephone.im.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.DeleteBankCardAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.BankCardListInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.UserUtil;
import com.v1.newlinephone.im.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 银行卡管理
 */

public class BankCardManageActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.tv_title_name)
    TextView mTvTitleName;
    @Bind(R.id.lv_manage_bank_card)
    SwipeMenuListView lv_manage_bank_card;
    private String resultCode;
    private String resultDesc;
    /**
     * Starts empty but is replaced in initData by the list from the intent; deleteBankCard reads
     * from this same list and removes from it.
     */
    private ArrayList<BankCardListInfo> mBankCardList = new ArrayList<>();
    private DeleteBankCardAdapter mDeleteBankCardAdapter;


    @Override
    protected int setContentView() {
        return R.layout.activity_bankcard_manage;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        mTvTitleName.setText("银行卡管理");
        // The serialized "list" extra passed by the caller becomes the data for both the adapter
        // and the deletions.
        mBankCardList = (ArrayList) getIntent().getSerializableExtra("list");
        mDeleteBankCardAdapter = new DeleteBankCardAdapter(mContext, mBankCardList);
        lv_manage_bank_card.setAdapter(mDeleteBankCardAdapter);
        lv_manage_bank_card.setMenuCreator(createSwipeMenu());

        lv_manage_bank_card.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // index is the item's position within the swipe menu. The creator adds only one
                // item, so 0 is delete and no other index can arrive.
                switch (index) {
                    case 0:
                        deleteBankCard(position);
                        break;
                }

                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the screen, since setListener registers only the back text with this
        // listener.
        finish();
    }

    /**
     * The creator runs for each row's menu and adds one delete item. Its width is 66 dp converted
     * to pixels for the current screen density.
     */
    private SwipeMenuCreator createSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BankCardManageActivity.this);

                deleteItem.setTitle(res.getString(R.string.str_fr_delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(ViewUtil.Dp2Px(BankCardManageActivity.this, 66));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        return creator;
    }

    /**
     * position is captured as final so the success callback removes the same index that was
     * requested; the card id is read from that index before the request is sent.
     */
    private void deleteBankCard(final int position) {
        showLoading();
        Map<String, Object> bodyParmas = new HashMap<>();
        bodyParmas.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParmas.put("bankCardId", mBankCardList.get(position).getBankCardId());

        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("delete", "http://portal.example/bank/delete", bodyParmas, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                Log.e("Http", "==========================result=" + result.toString());
                dismissLoading();
                resultDesc = result.getBody().getResultDesc();
                resultCode = result.getBody().getResultCode();
                if (!resultCode.equals("1000")) {
                    //如果结果不为1000，则显示后台返回的错误信息
                    showToast(resultDesc);
                } else {

                    // The row is removed only after the server confirms the deletion; then the
                    // list view is told to redraw.
                    mBankCardList.remove(position);
                    mDeleteBankCardAdapter.notifyDataSetChanged();
                }

            }

            // Loading is cleared only here and on success, since onCancelled and onFinished are
            // empty.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoading();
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


}

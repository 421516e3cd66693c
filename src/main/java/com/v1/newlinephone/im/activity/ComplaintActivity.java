/*
 * Collects a free-text reason from the user and files it as one of three reports: a resource
 * complaint, a resource report or an order complaint. Callers build the launch intent with
 * getIntent, and initData copies its extras into fields. dosubmit then chooses the request from
 * fromType and orderId. Each request posts the trimmed text with the ids of the current user, the
 * other party and the item. Every success path, whatever the result code, shows a toast and closes
 * the screen, while a network error shows a failure toast and leaves the screen open for another
 * try.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class ComplaintActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.et_complaint)
    EditText etComplaint;


    /**
     * Extra keys shared by the getIntent builders and initData. A caller that sets an extra under
     * a different key is read back as null.
     */
    private static final String KEY_INFOID = "infoId";
    private static final String KEY_FROMTYPE = "fromeType";
    private static final String KEY_DEFENDANTUSERID = "defendantUserId";
    private static final String KEY_ORDERID = "orderId";

    /**
     * Defaults that initData overwrites. Except for fromType, each can become null when its extra
     * is absent.
     */
    private String infoId = "";
    private String fromType = "";
    private String defendantUserId = "";
    private String orderId = "";
    private String content;   //投诉理由  举报理由；

    @Override
    protected int setContentView() {
        return R.layout.activity_complaint;
    }

    /**
     * Builds the launch intent without fromType, so initData sets fromType to an empty string and
     * dosubmit never takes the resource complaint path.
     */
    public static Intent getIntent(Context context, String infoId, String orderId, String defendantUserId) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(KEY_INFOID, infoId);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_DEFENDANTUSERID, defendantUserId);
        return intent;
    }

    /**
     * Also passes fromType. The value "resourceComplain" selects the resource complaint request.
     */
    public static Intent getIntent(Context context, String infoId, String orderId, String defendantUserId,String fromType) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(KEY_INFOID, infoId);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_DEFENDANTUSERID, defendantUserId);
        intent.putExtra(KEY_FROMTYPE,fromType);
        return intent;
    }

    @Override
    protected void initData() {
        infoId = getIntent().getStringExtra(KEY_INFOID);
        orderId = getIntent().getStringExtra(KEY_ORDERID);
        defendantUserId = getIntent().getStringExtra(KEY_DEFENDANTUSERID);
        // Both a missing and an empty fromType extra end up as an empty string, so later checks
        // see one consistent value.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(KEY_FROMTYPE))){
            fromType = getIntent().getStringExtra(KEY_FROMTYPE);
        }else{
            fromType = "";
        }
        Log.e("TAG", "=============================infoId=" + infoId);
        Log.e("TAG", "=============================orderId=" + orderId);
        Log.e("TAG", "=============================defendantUserId=" + defendantUserId);
    }

    @Override
    protected void initView() {
        tvTitleName.setText("投诉");
        tvFunction.setText("提交");
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
    }

    @Override
    protected void setListener() {
    }

    /**
     * Leaves without sending anything.
     */
    @OnClick(R.id.tv_back)
    void goback() {
        finish();
    }

    @OnClick(R.id.tv_function)
    void dosubmit() {

        // Surrounding spaces are trimmed first, so a reason made only of spaces counts as empty
        // and is rejected with a toast.
        content = etComplaint.getText().toString().trim();
        if (StringUtil.checkNull(content)) {
            ToastUtil.show(mContext, "请填写投诉理由");
        }else if(!StringUtil.checkNull(fromType) && fromType.equals("resourceComplain")){   //资源投诉
            resourceComplain();
        } else if(orderId.equals("fromResourceReport")){   //资源举报
            doResourceReport();
        }else {//来自接单投诉
            orderComplain();
        }

    }

    /**
     * Files an order complaint, sending orderId under the name evaluateId. The result goes to the
     * shared callback field.
     */
    public void orderComplain() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        params.put("infoId", infoId);
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("defendantUserId", defendantUserId);
        params.put("evaluateId", orderId);
        new ApiUtils(mContext).httpRequestPost("complainOrderInfo", "http://im-server.example/mutual/complainOrderInfo", params, null, callback);
    }


    //资源投诉
    public void resourceComplain() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        params.put("defendantUserId", defendantUserId);
        params.put("resourceId", infoId);
        params.put("orderId", orderId);
        params.put("content", content);
        // Closes the screen after any server response, showing either the server's description or
        // a success toast.
        new ApiUtils(mContext).httpRequestPost("addResourceComplaint", "http://im-server.example/resource/addResourceComplaint", params, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                Log.e("Http", "==============resourceComplain============result=" + result.toString());
                String resultDesc = result.getBody().getResultDesc();
                if (!result.getBody().getResultCode().equals("1000")) {
                    showToast(resultDesc);
                } else {
                    showToast("提交成功");
                }
                finish();
            }

            // On a network error the screen stays open with the typed text, so the user can submit
            // again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Http", "==========================result=" + ex.toString());
                showToast("投诉失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Files a resource report: infoId is sent as resourceId, along with the current user and the
     * other party. Unlike resourceComplain, it sends no orderId.
     */
    public void doResourceReport() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resourceId", infoId);
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("defendantUserId", defendantUserId);
        params.put("content", content);
        new ApiUtils(mContext).httpRequestPost("addResourceReport", "http://im-server.example/resource/addResourceReport", params, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                Log.e("Http", "===============doResourceReport===========result=" + result.toString());
                String resultDesc = result.getBody().getResultDesc();
                if (!result.getBody().getResultCode().equals("1000")) {
                    showToast(resultDesc);
                } else {
                    showToast("已提交");
                }
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Http", "==========================error=" + ex.toString());
                showToast("举报失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Shared handler for orderComplain. As an instance field it already exists when dosubmit can
     * first run, even though it is declared after the methods.
     */
    private OnRequestTCallBack<BaseInfo> callback = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo result) {
            Log.e("Http", "==========================result=" + result.toString());
            String resultDesc = result.getBody().getResultDesc();
            if (!result.getBody().getResultCode().equals("1000")) {
                showToast(resultDesc);
            } else {
                showToast("已提交");
            }
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast("投诉失败");
            Log.e("Http", "==========================error=" + ex.toString());
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Clicks on the title bar reach goback and dosubmit through their bound handlers, so this
     * override does nothing.
     */
    @Override
    public void onClick(View view) {

    }

}

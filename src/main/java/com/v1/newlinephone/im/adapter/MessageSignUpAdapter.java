/*
 * Lists the people who applied to one info entry and gives each row buttons that depend on the
 * info type, on whether the logged-in user owns the entry, and on the applicant's status. The
 * caller supplies the owner id, a DetailDialog, a NerghborEngine and the info id, and fills in the
 * type and order status later through setTypeData. The pass button runs one of two actions. Code 6
 * asks for confirmation in the dialog and then approves the applicant through the engine. Code 8
 * posts a complete-service request through ApiUtils. Both actions end by calling the Callback
 * registered with setCallBackListener so the owner can reload. The chat button and the avatar open
 * a chat or a profile for that applicant.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.DetailDialog;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.ApplyUserInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 项目中消息模块中主页报名
 */
public class MessageSignUpAdapter extends BaseAdapter {
    private Context mContext;
    private List<ApplyUserInfo> mDataList;
    /**
     * The creator of the info entry; it is compared with the logged-in user id to decide whether
     * to show owner controls.
     */
    private String infoUserId = "";
    private LayoutInflater inflater;
    private DetailDialog dialog;
    /**
     * Shared by every row and written during getView: 6 for a pending applicant, 8 for a companion
     * applicant who has been passed. A branch that sets no code leaves the earlier value in place.
     */
    private int code;
    private NerghborEngine engine;
    private String infoId = "";
    private String infoType = "";
    private String mMtatus = "";
    /**
     * The order status from setTypeData; "0" and "9" are the values this class checks.
     */
    private String status = "";

    public MessageSignUpAdapter(Context mContext, List<ApplyUserInfo> mDataList, String infoUserId, DetailDialog dialog, NerghborEngine engine, String infoId) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        inflater = LayoutInflater.from(this.mContext);
        this.infoUserId = infoUserId;
        this.dialog = dialog;
        this.engine = engine;
        this.infoId = infoId;
    }

    /**
     * Until this is called, infoType and status are both "". That sends every row down the
     * companion branch, and in the service branch it makes the non-"0" order check true.
     */
    public void setTypeData(String Type, String applyStatus, String statusData) {
        this.infoType = Type;
        this.mMtatus = applyStatus;
        this.status = statusData;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because there is no null guard here.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sign_up, null);
            vh.tv_pass = (TextView) convertView.findViewById(R.id.tv_pass);
            vh.tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);
            vh.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            vh.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            vh.tv_pub_time = (TextView) convertView.findViewById(R.id.tv_pub_time);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.iv_user_head = (ImageView) convertView.findViewById(R.id.iv_user_head);
            vh.rl_sign_pass = (RelativeLayout) convertView.findViewById(R.id.rl_sign_pass);
            // Saves the layout's own text colors once per inflated view. A recycled view that an
            // earlier row turned white can then get its original color back when it shows a
            // pending row.
            vh.passTextColors = vh.tv_pass.getTextColors();
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Type "1" is a service entry; any other value, including "", is treated as a companion
        // entry.
        if (infoType.equals("1")) {
            //服务
            if (infoUserId.equals(UserUtil.getInstance(mContext).getUserId())) {//登录的用户和创建的id相同
                // Applicant status "0" (pending) is the only case where the owner can approve;
                // both buttons show and the pass action becomes code 6.
                if (mDataList.get(position).getStatus().equals("0")) {//在等待的状态下 可以点击通过
                    vh.tv_pass.setVisibility(View.VISIBLE);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                    vh.tv_pass.setEnabled(true);
                    vh.tv_pass.setText("通过");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_green_corner);
                    vh.tv_pass.setTextColor(vh.passTextColors);
                    vh.tv_chat.setBackgroundResource(R.drawable.btn_green_line_corner);
                    code = 6;
                } else if (mDataList.get(position).getStatus().equals("1")) {//等待服务
                    vh.tv_pass.setText("已通过");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_gray_corner);
                    vh.tv_pass.setEnabled(false);
                } else if (mDataList.get(position).getStatus().equals("2")) {
                    vh.tv_pass.setText("已通过");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_gray_corner);
                    vh.tv_pass.setEnabled(false);
                } else if (mDataList.get(position).getStatus().equals("3")) {
                    vh.tv_pass.setText("已服务");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_gray_corner);
                    vh.tv_pass.setTextColor(Color.WHITE);
                    vh.tv_pass.setEnabled(false);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                }
                //已关闭的订单会无法执行操作
                if (!status.equals("0")) {
                    if (!mDataList.get(position).getStatus().equals("0")) {
                        vh.tv_pass.setVisibility(View.VISIBLE);
                        vh.tv_chat.setVisibility(View.VISIBLE);
                    } else {
                        vh.tv_pass.setVisibility(View.GONE);
                        vh.tv_chat.setVisibility(View.GONE);
                    }
                }
            } else {//只可以私聊不可以通过
                // A non-owner sees only a disabled grey "已通过" on the chat button, and only when
                // the applicant status is "1"; every other status hides both buttons.
                if (mDataList.get(position).getStatus().equals("1")) {
                    vh.tv_pass.setVisibility(View.GONE);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                    vh.tv_chat.setText("已通过");
                    vh.tv_chat.setTextColor(Color.WHITE);
                    vh.tv_chat.setEnabled(false);
                    vh.tv_chat.setBackgroundResource(R.drawable.btn_gray_corner);
                } else {
                    vh.tv_pass.setVisibility(View.GONE);
                    vh.tv_chat.setVisibility(View.GONE);
                }
            }
        } else {
            //结伴
            if (infoUserId.equals(UserUtil.getInstance(mContext).getUserId())) {
                // The owner of a companion entry can approve at status "0" (code 6) and complete
                // at status "1" (code 8). Statuses "2" and "3" show disabled labels.
                if (mDataList.get(position).getStatus().equals("0")) {
                    vh.tv_pass.setVisibility(View.VISIBLE);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                    vh.tv_pass.setText("通过");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_green_corner);
                    vh.tv_pass.setEnabled(true);
                    code = 6;
                } else if (mDataList.get(position).getStatus().equals("1")) {
                    vh.tv_pass.setText("完成服务");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_green_corner);
                    vh.tv_pass.setEnabled(true);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                    code = 8;
                } else if (mDataList.get(position).getStatus().equals("2")) {
                    //已服务
                    vh.tv_pass.setText("已服务");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_green_corner);
                    vh.tv_pass.setEnabled(false);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                } else if (mDataList.get(position).getStatus().equals("3")) {
                    vh.tv_pass.setText("已完成");
                    vh.tv_pass.setBackgroundResource(R.drawable.btn_gray_corner);
                    vh.tv_pass.setEnabled(false);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-owner of a companion entry gets the same display as a non-owner of a
                // service entry.
                if (mDataList.get(position).getStatus().equals("1")) {
                    vh.tv_pass.setVisibility(View.GONE);
                    vh.tv_chat.setVisibility(View.VISIBLE);
                    vh.tv_chat.setText("已通过");
                    vh.tv_chat.setTextColor(Color.WHITE);
                    vh.tv_chat.setBackgroundResource(R.drawable.btn_gray_corner);
                    vh.tv_chat.setEnabled(false);
                } else {
                    vh.tv_pass.setVisibility(View.GONE);
                    vh.tv_chat.setVisibility(View.GONE);
                }
            }
        }
        //昵称
        vh.tv_user_name.setText(mDataList.get(position).getNickName());
        //等级
        vh.tv_score.setText(mDataList.get(position).getUserLevel());
        //地址
        if (!TextUtils.isEmpty(mDataList.get(position).getAddrName())) {
            if (mDataList.get(position).getAddrName().length()>15){
                vh.tv_price.setText(mDataList.get(position).getAddrName().subSequence(0, 15)+"...");
            }else {
                vh.tv_price.setText(mDataList.get(position).getAddrName());
            }
        }else{
            vh.tv_price.setText(mDataList.get(position).getAddrName());
        }

        vh.tv_pub_time.setText(StringUtil.getFormatDate(mDataList.get(position).getCreateTime()));

        // boundPosition records the row this holder shows now. An asynchronous reply can then tell
        // whether the holder has since been reused for a different position.
        final ViewHolder holderCopy = vh;
        vh.boundPosition = position;

        // The male placeholder is used only when sex is exactly "1"; null, empty or any other
        // value gets the female icon.
        Glide.with(mContext).load(mDataList.get(position).getHeadIcon()).crossFade()
                .placeholder(!TextUtils.isEmpty(mDataList.get(position).getSex())
                        && mDataList.get(position).getSex().equals("1") ? R.drawable.gender_men_selected
                        : R.drawable.gender_woman_selected)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.iv_user_head);
        // action of this row's button, fixed at bind time
        final int rowCode = code;
        vh.tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any rowCode other than 6 or 8 makes the pass button do nothing.
                switch (rowCode) {
                    case 6:
                        // An order with status "9" cannot be approved; a toast appears instead of
                        // the dialog.
                        if (!TextUtils.isEmpty(status)&&status.equals("9")){
                            ToastUtil.show(mContext,"已关闭的订单无法通过");
                        }else {
                            // Inside the callback, the first TextView handed to finish approves
                            // the applicant and then dismisses the dialog. The second TextView
                            // only dismisses it.
                            dialog.getTv_dialog_content().setText(R.string.dialog_detail_home_content);
                            dialog.setButtonOnClick(dialog.getLeftTv(), dialog.getRightTv(), new DetailDialog.CallBack() {
                                @Override
                                public void finish(final TextView tv_cancle, TextView tv_sure) {
                                    tv_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The approval type sent to the engine is "1" for a
                                            // service entry and "2" for anything else.
                                            if (infoType.equals("1")) {
                                                passTheApply(position, "1");
                                            } else {
                                                passTheApply(position, "2");
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case 8:
                        // The request carries the info id, this row's applicant user id and type
                        // "2".
                        HashMap<String, Object> mData = new HashMap<>();
                        mData.put("infoId", infoId);
                        mData.put("userId", mDataList.get(position).getUserId());
                        mData.put("type", "2");
                        new ApiUtils(mContext).httpRequestPost("completeSevice",
                                "http://api.example/mutual/completeSevice", mData, null, new OnRequestTCallBack<BaseInfo>() {
                                    @Override
                                    public void onSuccess(BaseInfo result) {
                                        // A result code other than "1000" shows the server's
                                        // description as a toast. The steps after it still run, so
                                        // the button is disabled and the callback fires whatever
                                        // the result code is.
                                        if (!result.getBody().getResultCode().equals("1000")) {
                                            ToastUtil.show(mContext, result.getBody().getResultDesc());
                                        }
                                        // The button is disabled only when the holder still shows
                                        // this position; a holder reused for another row is left
                                        // alone.
                                        if (holderCopy.boundPosition == position) {
                                            holderCopy.tv_pass.setEnabled(false);
                                        }
                                        // Throws a NullPointerException unless setCallBackListener
                                        // was called first.
                                        callback.change();
                                        Log.e("http", "========111111=======doCompleteService=======");

                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // On network failure the user gets a toast; the button and
                                        // callback are left as they were.
                                        ToastUtil.show(mContext, "网络连接失败");
                                    }

                                    @Override
                                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                        break;
                }
            }
        });
        vh.tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chat opens only when the applicant entry and its user id are both present;
                // otherwise the tap does nothing.
                ApplyUserInfo applyUserInfo = mDataList.get(position);
                if (applyUserInfo != null&& !TextUtils.isEmpty(applyUserInfo.getUserId())) {
                    mContext.startActivity(SingleChatActivity.getIntent(mContext,applyUserInfo.getUserId(),applyUserInfo.getSex(),applyUserInfo.getNickName(),applyUserInfo.getHeadIcon()));
                }
            }
        });

        vh.iv_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own avatar opens the profile with TYPE_ME_REQ, and anyone else's
                // opens the plain profile.
                if (!UserUtil.getInstance(mContext).getUserId().equals(mDataList.get(position).getUserId())) {
                    mContext.startActivity(PersonInformationActivity.getIntent(mContext,mDataList.get(position).getUserId()));
                } else {
                    mContext.startActivity(PersonInformationActivity.getIntent(mContext, mDataList.get(position).getUserId(),PersonInformationActivity.TYPE_ME_REQ));
                }
            }
        });
        return convertView;
    }

    /**
     * Sends the info id, the applicant's user id and the approval type to the engine. When the
     * engine finishes, the registered callback is told to refresh, and the result string is not
     * read.
     */
    private void passTheApply(int postion, String type) {
        engine.passInfoMain(infoId, mDataList.get(postion).getUserId(), type, new NerghborEngine.CallBackForT<String>() {
            @Override
            public void finish(String result) {
                MessageSignUpAdapter.this.callback.change();
            }
        });
    }

    private static final String TAG = " -- MessageSignUpAdapter -- ";
    private static final boolean D = true;

    /**
     * Holds the row's views, its original pass-button colors and the position it was last bound
     * to.
     */
    class ViewHolder {
        TextView tv_user_name, tv_score, tv_price, tv_pub_time, tv_pass, tv_chat;
        ImageView iv_user_head;
        RelativeLayout rl_sign_pass;
        ColorStateList passTextColors;
        int boundPosition;
    }

    /**
     * Notified after an approval or a completion request; it must be set before either can run.
     */
    private Callback callback;

    public void setCallBackListener(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void change();
    }
}

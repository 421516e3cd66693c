/*
 * Shows a radar animation while the users pushed for one info id are loaded, then closes itself
 * after five seconds. getIntent puts the info id into the Intent; initData reads it back and posts
 * the request through mHandler one second later. On a successful response with result code "1000",
 * the title and the push counter show how many users came back, and addItemView shows up to three
 * of them two seconds apart. Tapping a person opens PushListActivity for the same info id, and
 * tv_back simply closes the page. onDestroy cancels both the timer and anything still queued on
 * mHandler.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.DisorderView;
import com.v1.newlinephone.im.modeldata.ApplyUserInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.DistanceUtil;
import com.v1.newlinephone.im.utils.MeasureUtil;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;

/**
 * 等待aty
 */
public class WaitApplyActivity extends BaseActivity {
    private static final String TAG = WaitApplyActivity.class.getSimpleName();
    private View include_title;
    private TextView tv_back;
    private TextView tv_title_name;
    private ImageView iv_line;
    private Button btn_apply;
    private Button btn_push;
    private DisorderView dv_show;
    private ImageView iv_anim_radar;

    /**
     * Holds at most one scheduled close. Null means none is pending.
     */
    private Timer mTimer = null;
    /** Posts the delayed request and items. What is still pending when the page goes is dropped. */
    private Handler mHandler = new Handler();
    /**
     * Used both as the Intent extra key and as the request parameter name.
     */
    private static final String KEY_INFOID = "infoId";
    private String mInfoId;

    /**
     * Milliseconds before the page closes itself, so 5000 is 5 seconds after initData.
     */
    private long lDelay = 5000;
    /**
     * Gap between shown people: the second appears at 2000 ms and the third at 4000 ms.
     */
    private long showDelay = 2000;

    @Override
    protected int setContentView() {
        return R.layout.activity_wait_apply;
    }

    @Override
    protected void onDestroy() {
        // Cancel the pending finish and posts before teardown so they do not act on a destroyed
        // page.
        stopTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 动画结束后自动关闭页面
     */
    private void startTimer() {
        // The null check means only one close is ever scheduled at a time.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Closes the page without opening another one.
                    finish();
                }

            }, lDelay);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void initView() {
        include_title = findViewById(R.id.include_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_push = (Button) findViewById(R.id.btn_push);
        iv_anim_radar = (ImageView) findViewById(R.id.iv_anim_radar);
        dv_show = (DisorderView) findViewById(R.id.dv_show);

        // Makes the radar image a square sized from the screen width.
        setIvWH(iv_anim_radar);

    }

    @Override
    protected void initData() {
        include_title.setBackgroundColor(res.getColor(R.color.transparent));
        tv_title_name.setTextColor(res.getColor(R.color.color_white));
        tv_back.setTextColor(res.getColor(R.color.color_white));
        tv_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_return_white, 0, 0, 0);
        // The title shows 0 until onSuccess formats it again with the real list size.
        tv_title_name.setText(String.format(res.getString(R.string.str_title_name_wait_apply), 0));
        iv_line.setVisibility(View.GONE);

        // onSuccess updates the push counter. The apply counter stays "0" in this class.
        setBtnSpanByResID(btn_push, "0", R.string.str_btn_yet_push);
        setBtnSpanByResID(btn_apply, "0", R.string.str_btn_yet_apply);
        iv_anim_radar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_radar));

        // 获取数据
        mInfoId = getIntent().getStringExtra(KEY_INFOID);
        // Posted on mHandler so the request is never sent if the page is destroyed within the
        // first second.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPushListData(mInfoId);
            }
        }, 1000);

        // 开始跳转
        startTimer();
    }


    /**
     * 展示一屏数
     */
    private <T> void addItemView(final ArrayList<T> data) {
        // 判断是否有数据
        if (null == data || data.size() == 0) {
            // A null or empty list leaves the current view unchanged.
            return;
        }
        // 清空内容
        if (dv_show.getChildCount() != 0) {
            // Removes people from an earlier response before the new ones are added.
            dv_show.removeAllViews();
        }

        // 几个view
        if (data.size() <= 8) {
            setItemSecond(data, 0);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setItemSecond(data, 1);
                }
            }, showDelay);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setItemSecond(data, 2);
                }
            }, showDelay * 2);
        } else {
            setItemSecond(data, 0);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setItemSecond(data, 1);
                }
            }, showDelay);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setItemSecond(data, 2);
                }
            }, showDelay * 2);
        }
    }

    /**
     * 设置每一个view
     *
     * @param data
     * @param position
     * @param <T>
     */
    private <T> void setItemSecond(final ArrayList<T> data, int position) {
        // This bounds check is what keeps the fixed three posts safe for shorter lists.
        if (data.size() > position) {
            View view = createView(data.get(position));
            // The view id is the list position, from 0 to 2.
            view.setId(position);
            dv_show.addView(view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the push list for the same info id and closes this page, which also
                    // drops the pending close timer through onDestroy.
                    Intent intent = PushListActivity.getIntent(mContext, mInfoId);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * 创建view,展示ApplyUserInfo中数据
     *
     * @param data 数据
     */
    private <T> View createView(final T data) {
        String headIcon = "", nickName = "", distance = "";
        // resId stays -1 unless an ApplyUserInfo has no head icon.
        int resId = -1;
        if (data instanceof String) {
            // The string form is "icon,name,distance". A string with fewer than three
            // comma-separated fields throws ArrayIndexOutOfBoundsException.
            String[] dataStrs = ((String) data).split(",");
            headIcon = dataStrs[0];
            nickName = dataStrs[1];
            distance = dataStrs[2];
        } else if (data instanceof ApplyUserInfo) {
            ApplyUserInfo bean = (ApplyUserInfo) data;
            headIcon = bean.getHeadIcon();
            if (TextUtils.isEmpty(headIcon)) {
                // With no head icon, sex "1" gets the men drawable and any other value gets the
                // woman drawable.
                if (bean.getSex().equals("1")) {
                    resId = R.drawable.gender_men_selected;
                } else {
                    resId = R.drawable.gender_woman_selected;
                }
            }
            nickName = bean.getNickName();
            distance = bean.getDistance();

        }

        // Inflated with no parent; setItemSecond attaches it to dv_show.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_push_list, null);

        CircleImageView iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        // icon
        iv_icon.setBorderWidth(MeasureUtil.dip2px(mContext, 1));
        iv_icon.setBorderColor(res.getColor(R.color.color_white));
        // Loads the URL string when headIcon is non-empty, otherwise the drawable id chosen above,
        // and caches both the source and resized images on disk.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(headIcon) ? resId : headIcon)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_icon);
        // name
        tv_name.setText(nickName);
        tv_name.setTextColor(res.getColor(R.color.color_white));
        // DistanceUtil.distanceFormat turns the raw distance string into the displayed text.
        tv_distance.setText(DistanceUtil.distanceFormat(distance));
        tv_distance.setTextColor(res.getColor(R.color.color_white));

        return view;
    }

    @Override
    protected void setListener() {
        // The text back button only closes the page; it does not open another page.
        tv_back.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View view) {
        // Both counter buttons open PushListActivity with mInfoId. Unlike a tap on a person, they
        // leave this page open, so its close timer keeps running.
        switch (view.getId()) {
            case R.id.btn_push:
                // 跳转push 页
                startActivity(PushListActivity.getIntent(mContext, mInfoId));
                break;
            case R.id.btn_apply:
                // 跳转apply 页
                startActivity(PushListActivity.getIntent(mContext, mInfoId));
                break;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Formats the string resource with count, then makes the first occurrence of count twice as
     * large and white. For example, "%s sent" with "12" gives "12 sent", with both spans over 0 to
     * 2. If the template text already contains count earlier, indexOf finds that earlier match
     * instead.
     */
    private void setBtnSpanByResID(Button tv, String count, int id) {
        String strFormat = res.getString(id);
        String str = String.format(strFormat, count);
        int indexStart = str.indexOf(count);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(2.0f), indexStart, indexStart + count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), indexStart, indexStart + count.length(), spannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * 设置 iv 宽高  按照屏幕宽度
     *
     * @param iv
     */
    private void setIvWH(ImageView iv) {
        // Width is the screen width minus 24 dp on each side, and height equals width. For
        // example, 1080 px minus 2 × 72 px gives a 936 px square when dip2px returns 72.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = dm.widthPixels - MeasureUtil.dip2px(mContext, 24f) * 2;
        layoutParams.height = layoutParams.width;
        iv.setLayoutParams(layoutParams);
    }

    /**
     * Builds the Intent that starts this page. The info id travels under KEY_INFOID, where
     * initData reads it back.
     */
    public static Intent getIntent(Context context, String infoId) {
        Intent intent = new Intent(context, WaitApplyActivity.class);
        intent.putExtra(KEY_INFOID, infoId);
        return intent;
    }

    private void getPushListData(String infoId) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent under the same "infoId" key. It is null if the page was started without
        // the extra.
        params.put(KEY_INFOID, infoId);
        new ApiUtils(mContext).httpRequestPost(
                "getPushUsersByInfoId",
                "http://api.example/mutual/getPushUsersByInfoId",
                params,
                null,
                new OnRequestTCallBack<BaseInfo<ArrayList<ApplyUserInfo>>>() {

                    @Override
                    public void onSuccess(BaseInfo<ArrayList<ApplyUserInfo>> result) {
                        // A response that arrives after the page closed builds nothing.
                        if (isFinishing()) {
                            return;
                        }
                        // Only a non-null body with result code "1000" counts as success. Anything
                        // else shows a toast with the result text appended, and leaves the title,
                        // counters and people unchanged.
                        if (null == result || null == result.getBody() || !result.getBody().getResultCode().equals("1000")) {
                            ToastUtil.show(mContext, "雷达页数据获取有误！" + result);
                            return;
                        }
                        ArrayList<ApplyUserInfo> datas = result.getBody().getData();
                        // 数字的修改
                        tv_title_name.setText(String.format(res.getString(R.string.str_title_name_wait_apply), datas.size()));
                        setBtnSpanByResID(btn_push, String.valueOf(datas.size()), R.string.str_btn_yet_push);
                        addItemView(datas);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError");
                        // A failed request is sent again at once with the same infoId while the
                        // page is open. A cancelled request ends without a retry.
                        if (!isFinishing()) {
                            getPushListData(mInfoId);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // A cancelled request is only logged; nothing on screen changes.
                        Log.e(TAG, "onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        // Only logs; the page's state does not depend on this call.
                        Log.e(TAG, "onFinished");
                    }
                });
    }

}

/*
 * Shows a radar animation for nearby people and then opens RadarFriendsListActivity. initData
 * styles the title, sets both counters to "0", starts the radar animation and the 10 s timer, and
 * posts a fetch one second later. getPushListData asks the VicinityEngine for the list and hands
 * it to addItemView, which adds up to five people to the DisorderView, one every two seconds. The
 * timer, a tap on any person, tv_back and iv_main_back all lead to the same list page and close
 * this one. onDestroy stops the timer.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.DisorderView;
import com.v1.newlinephone.im.modeldata.NearByPersonBean;
import com.v1.newlinephone.im.utils.DistanceUtil;
import com.v1.newlinephone.im.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 附近的人雷达页
 *
 */
public class VicnityRadarActivity extends BaseActivity {
    private static final String TAG = VicnityRadarActivity.class.getSimpleName();
    private View include_title;
    private TextView tv_back;
    private TextView tv_title_name;
    private ImageView iv_line;
    private Button btn_apply;
    private Button btn_push;
    private DisorderView dv_show;
    private ImageView iv_anim_radar;
    private LinearLayout llayout_bottom;
    private ImageView iv_main_back;

    /**
     * Holds at most one scheduled jump. Null means nothing is pending, and both startTimer and
     * stopTimer rely on that.
     */
    private Timer mTimer = null;
    /**
     * Milliseconds from initData until the automatic jump to the list page, so 10000 is 10
     * seconds.
     */
    private long lDelay = 10000;

    /**
     * Created in setContentView and used only by getPushListData to fetch the nearby list.
     */
    private VicinityEngine engine;
    @Override
    protected int setContentView() {
        engine = new VicinityEngine(this);
        return R.layout.activity_wait_apply;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending jump so the 10 s task cannot start the list page after this page is
        // gone.
        stopTimer();
        super.onDestroy();
    }

    /**
     * 动画结束自动 跳转至列表页
     */
    private void startTimer() {
        // The null check means repeated calls schedule only one task.
        if (mTimer == null) {
            mTimer = new Timer();
            // The task runs once, after lDelay ms, on the Timer's own background thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext, RadarFriendsListActivity.class));
                    // Finishing removes the radar page, so Back from the list page does not return
                    // to it.
                    finish();
                }

            }, lDelay);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            // cancel drops a task that has not run yet. Setting the field to null lets startTimer
            // schedule again.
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
        llayout_bottom = (LinearLayout) findViewById(R.id.llayout_bottom);
        iv_main_back = (ImageView) findViewById(R.id.iv_main_back);

        // The counter bar and the text back button are hidden on this page. The page is left
        // through iv_main_back, a tap on a person, or the timer.
        llayout_bottom.setVisibility(View.GONE);
        tv_back.setVisibility(View.GONE);
        // Makes the radar image a square sized from the screen width.
        setIvWH(iv_anim_radar);

    }

    @Override
    protected void initData() {
        include_title.setBackgroundColor(res.getColor(R.color.transparent));
        tv_title_name.setTextColor(res.getColor(R.color.color_white));
        tv_back.setTextColor(res.getColor(R.color.color_white));
        tv_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_return_white, 0, 0, 0);
        tv_title_name.setText(R.string.str_home_radar_vic_titlename);
        iv_line.setVisibility(View.GONE);

        // Both counters show "0". Nothing in this class updates them later.
        setBtnSpanByResID(btn_push, "0", R.string.str_btn_yet_push);
        setBtnSpanByResID(btn_apply, "0", R.string.str_btn_yet_apply);
        iv_anim_radar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_radar));

        // 获取数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after initData through a Handler bound to the thread that ran
                // initData, so the radar animation is already going when the request starts.
                getPushListData();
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
            // A null or empty list changes nothing, so any people shown earlier stay on screen.
            return;
        }
        // 清空内容
        if (dv_show.getChildCount() != 0) {
            // Clears earlier items so a new list does not pile on top of the old one.
            dv_show.removeAllViews();
        }

        if (data.size() >= 0) {
            // The first person appears at once.
            setItemSecond(data, 0);
        }

        // People 2 to 5 are posted at 2, 4, 6 and 8 s. Each post checks the size, so a list of 3
        // shows items at 0, 2 and 4 s and the later posts do nothing. Items past the fifth are
        // never shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data.size() >= 2) {
                    setItemSecond(data, 1);
                }
            }
        }, 2 * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data.size() >= 3) {
                    setItemSecond(data, 2);
                }
            }
        }, 4 * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data.size() >= 4) {
                    setItemSecond(data, 3);
                }
            }
        }, 6 * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data.size() >= 5) {
                    setItemSecond(data, 4);
                }
            }
        }, 8 * 1000);

    }

    /**
     * 设置每一个view
     *
     * @param data
     * @param position
     * @param <T>
     */
    private <T> void setItemSecond(final ArrayList<T> data, int position) {
        View view = createView(data.get(position));
        // The view id is the list position, from 0 to 4.
        view.setId(position);
        // Every item leads to the same list page; the tapped person is not passed on.
        dv_show.addView(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RadarFriendsListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 创建view,展示nearberpersonBean中数据,以后需修改此处即可
     *
     * @param data 数据
     */
    private <T> View createView(final T data) {
        // resId stays -1 unless a NearByPersonBean has no head icon.
        String headIcon = "", nickName = "", distance = "";
        int resId = -1;
        if (data instanceof String) {
            // The string form is "icon,name,distance". A string with fewer than three
            // comma-separated fields throws ArrayIndexOutOfBoundsException.
            String[] dataStrs = ((String) data).split(",");
            headIcon = dataStrs[0];
            nickName = dataStrs[1];
            distance = dataStrs[2];
        } else if (data instanceof NearByPersonBean) {
            NearByPersonBean bean = (NearByPersonBean) data;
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

        // Inflated with no parent; setItemSecond attaches it through dv_show.addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_push_list, null);

        CircleImageView iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        // icon
        iv_icon.setBorderWidth(MeasureUtil.dip2px(mContext, 1));
        iv_icon.setBorderColor(res.getColor(R.color.color_white));
        // Loads the URL string when headIcon is non-empty, and otherwise the drawable id chosen
        // above. DiskCacheStrategy.ALL stores both the source image and the resized result on
        // disk.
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
        // tv_back is hidden in initView, but it is still wired to the same jump as iv_main_back.
        tv_back.setOnClickListener(onClickListener);
        iv_main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RadarFriendsListActivity.class));
                finish();
            }
        });
    }

    /**
     * Left empty; every click on this page goes through the anonymous listeners.
     */
    @Override
    public void onClick(View view) {
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(mContext, RadarFriendsListActivity.class));
            finish();
        }
    };

    /**
     * Formats the string resource with count, then makes the first occurrence of count twice as
     * large and white. For example, a format "%s sent" with "12" gives "12 sent", so indexStart is
     * 0 and both spans cover 0 to 2. If the template text already contains count before the
     * placeholder, indexOf finds that earlier match instead.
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
        // example, on a 1080 px screen where dip2px gives 72 px, both sides become 1080 - 144 =
        // 936 px.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = dm.widthPixels - MeasureUtil.dip2px(mContext, 24f) * 2;
        layoutParams.height = layoutParams.width;
        iv.setLayoutParams(layoutParams);
    }


    private void getPushListData() {

        // "1" and "5" are passed to the engine as they are. At most five of the returned people
        // are shown in any case.
        engine.getNearByUserList("1", "5", new NerghborEngine.CallBackForT<BaseInfo<ArrayList<NearByPersonBean>>>() {

            @Override
            public void finish(BaseInfo<ArrayList<NearByPersonBean>> arrayListBaseInfo) {
                // The body's data list goes straight to addItemView, which ignores a null or empty
                // list.
                ArrayList<NearByPersonBean> datas = arrayListBaseInfo.getBody().getData();
                addItemView(datas);
            }
        });
    }

}

/*
 * First-run guide that pages through three full-screen images with dot indicators. On the last
 * page it swaps the dots for an entry button. Tapping that button sends the device identifier to
 * the server. The reply's "isRegister" value then decides whether the user goes to LoginActivity
 * or to RegisterNewActivity, and either way the guide is finished. The callback field holds all
 * the reply handling, including dismissing the loader that registerOrlogin shows. The views and
 * dots lists are built once in initView, and page changes recolour the dots by index.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.adapter.GuidePagerAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 新手引导界面
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    /**
     * Filled in initView with one image per page; its size also sets how many dots initDotView
     * creates.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private LinearLayout dotLayout;

    private TextView guideTv;
    /**
     * One indicator per page, indexed by page position, so dots[i] always corresponds to page i.
     */
    private ImageView[] dots;
    private VphoneApp mVphoneApp;
    /**
     * 获取到的IMEI号
     */
    private String macNo;
    /**
     * Keeps the last "isRegister" value read from a reply; it is not cleared between requests, so
     * a reply without that key reuses the earlier value.
     */
    private String isRegister;

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.guide_tv)
    public void registerOrlogin(){
        // The loader shown here is dismissed in every branch of the callback's onSuccess and in
        // onError.
        showLoading();

        mVphoneApp = VphoneApp.getInstance();
        macNo = mVphoneApp.getImei();
        Map<String, Object> params = new HashMap<>();
        params.put("macNo", macNo);
        // The device identifier is sent as "macNo", and the reply is handled by the callback field
        // below.
        new ApiUtils(mContext).httpRequestPost("isReg","http://portal.messenger.example/user/isReg", params, null, callback);

    }
    /**
     * Turns the server's reply into navigation: it either shows an error or moves the user on to
     * login or registration.
     */
    private OnRequestTCallBack<BaseInfo> callback = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo result) {
            Log.e("Http","=========================================result="+result.toString());
            String resultDesc = result.getBody().getResultDesc();
            // Any result code other than "1000" shows the server's description and leaves the user
            // on the guide.
            if (!result.getBody().getResultCode().equals("1000")) {
                showToast(resultDesc);
                dismissLoading();
            } else if (result != null && result.getBody() != null && result.getBody().getData() != null) {
                try {
                    // The body data is converted to text with String.valueOf and parsed as a JSON
                    // object; a parse failure is only logged, and the loader is still dismissed
                    // afterwards.
                    JSONObject jsonObject = new JSONObject(
                            String.valueOf(
                                    result.getBody().getData()));

                    if (jsonObject.has("isRegister")) {
                        isRegister = jsonObject.getString("isRegister");
                    }
                    Log.e("Http","=========================================isRegister="+isRegister);
                    // "1" opens LoginActivity and "0" opens RegisterNewActivity with smsType "1".
                    // Both call finish so Back does not return to the guide; any other value keeps
                    // the user here.
                    if(!StringUtil.checkNull(isRegister)){
                        if(isRegister.equals("1")){
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                        }else if(isRegister.equals("0")){
                            Intent i = new Intent(getApplicationContext(), RegisterNewActivity.class);
                            i.putExtra("smsType","1");
                            startActivity(i);
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            } else {
                dismissLoading();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            //请求失败
            ToastUtil.show(mContext,
                    res.getString(R.string.str_network_trouble));
            dismissLoading();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };
    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        dotLayout = (LinearLayout) findViewById(R.id.guide_dot_viewgroup);
        guideTv = (TextView) findViewById(R.id.guide_tv);

        // Looks up the drawables by name: i running from 1 to 3 gives "page1", "page2" and
        // "page3", and getIdentifier returns 0 for a name it cannot find.
        for (int i = 1; i <= 3; i++) {

            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setImageResource(getResources().getIdentifier("page" + i, "drawable", getPackageName()));
            views.add(imageView);
        }
        pagerAdapter = new GuidePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        initDotView();
        // Registered after initDotView because onPageSelected indexes into dots, which must
        // already exist.
        viewPager.setOnPageChangeListener(this);

    }

    private void initDotView(){
        dots = new ImageView[views.size()];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dots[i].setPadding(10, 0, 10, 0);
            dotLayout.addView(dots[i]);


            // Only the first dot starts green, to match page 0, which the pager shows first.
            if (i == 0) {
                dots[i].setImageResource(R.drawable.dot_green);
            } else {
                dots[i].setImageResource(R.drawable.dot_black);

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For position 1, dots[1] turns green while dots[0] and dots[2] turn black.
        for (int i = 0; i < dots.length; i++) {

            if (position == i) {
                dots[i].setImageResource(R.drawable.dot_green);

            } else {
                dots[i].setImageResource(R.drawable.dot_black);

            }
        }

        // Index 2 is the last of the three pages. There the entry button replaces the dots, and
        // moving back to an earlier page hides the button again.
        if (2 == position) {
            guideTv.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.GONE);
        } else {
            guideTv.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

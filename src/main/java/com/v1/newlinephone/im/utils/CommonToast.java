/*
 * Shows a centred toast from one reused layout with an optional icon, an optional icon animation
 * and optional text. getInstance builds one shared instance, keeping the first Context and a
 * Handler bound to the calling thread's Looper. Each genToast call rewrites the same views and
 * Toast, replacing what the previous call showed. With LENGTH_MAX the toast is shown again every
 * 3000 ms until hide() is called.
 */
package com.v1.newlinephone.im.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.v1.newlinephone.im.R;

public class CommonToast {
    /**
     * Sentinel value, not a Toast constant; only the four-argument genToast treats it as "show
     * until hide()".
     */
    public final static int LENGTH_MAX = -1;
    //没有图标
    private static int NORESOURCE = 0x00;
    //没有内容
    private static String NOCONTENT = null;

    private Context mConText;

    private Toast mToast;
    private Dialog dialog;

    private Handler mHandler;

    /**
     * True while no repeat loop is running; LENGTH_MAX starts a loop only when this is true, so
     * repeated calls never stack loops.
     */
    private boolean mCanceled = true;

    private static CommonToast mCommonToast = null;
    private View toaviewst;
    private TextView tv_content;
    private ImageView iv_icon;

    private CommonToast( Context context, Handler h) {
        mConText = context;
        mToast = new Toast(context);
        mHandler = h;
        toaviewst = LayoutInflater.from(mConText).inflate(R.layout.toastview, null);
        iv_icon = (ImageView) toaviewst.findViewById(R.id.iv_icon);
        tv_content = (TextView) toaviewst.findViewById(R.id.tv_content);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static CommonToast getInstance(Context context){
        if(null == mCommonToast){
            synchronized (CommonToast.class){
                if (null == mCommonToast){
                    mCommonToast = new CommonToast(context, new Handler());
                }
            }
        }
        return  mCommonToast;
    }

    public void genToast(int resouseId, boolean rotateAnimation, String content) {
        if (resouseId == NORESOURCE) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(resouseId);
        }

        if (rotateAnimation) {
            Animation operatingAnim = AnimationUtils.loadAnimation(mConText, R.anim.rotate_animation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_icon.startAnimation(operatingAnim);
        } else {
            // Needed because the icon view is reused; an animation started by an earlier call
            // would otherwise keep running.
            iv_icon.clearAnimation();
        }
        // Compared by reference with null, so only null hides the text; an empty string leaves a
        // visible empty line.
        if (content == NOCONTENT) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        mToast.setView(toaviewst);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * @param duration  Toast的显示时长，传LENGTH_MAX则一直显示直到调用hide()
     */
    public void genToast(int resouseId, boolean rotateAnimation, String content, int duration) {
        if (resouseId == NORESOURCE) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(resouseId);
        }

        if (rotateAnimation) {
            Animation operatingAnim = AnimationUtils.loadAnimation(mConText, R.anim.rotate_animation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_icon.startAnimation(operatingAnim);
        } else {
            iv_icon.clearAnimation();
        }
        if (content == NOCONTENT) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        mToast.setView(toaviewst);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // Any other value goes straight to Toast.setDuration.
        if (duration != LENGTH_MAX) {
            mToast.setDuration(duration);
            mToast.show();
        } else {
            // If a loop is already running, only the views change, and that loop shows the new
            // content on its next pass.
            if (mCanceled) {
                mToast.setDuration(Toast.LENGTH_LONG);
                mCanceled = false;
                showUntilCancel();
            }
        }
    }




    /**
     * Each pass shows the toast and posts itself again 3000 ms later; the first pass after hide()
     * finds mCanceled true and stops.
     */
    private void showUntilCancel() {
        if (!mCanceled) {
            mToast.show();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    showUntilCancel();
                }
            }, 3000);
        }
    }

    public void hide() {
        mToast.cancel();
        mCanceled = true;
    }
}

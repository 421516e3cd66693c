/*
 * Shows the signed-in user's round avatar, nickname and a QR code built from their user id.
 * initData reads the id, nickname, head icon and sex from the UserUtil singleton. It then loads
 * the avatar through Glide, falling back to a drawable chosen by sex. onResume reads the id again,
 * builds a linxun scheme string followed by a line of Chinese text, and renders it as a QR bitmap
 * one third of the screen width wide. The view fields are filled by the generated binder.
 */
package com.v1.newlinephone.im.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.BraveNia.LinxunUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.zxing.WriterException;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.utils.UserUtil;
import com.v1.newlinephone.im.zxing.EncodingHandler;

import java.io.UnsupportedEncodingException;

/**
 * @title 二维码
 */
public class MyQrCodeActivity extends BaseActivity {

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
    @Bind(R.id.iv_my_qr_code)
    ImageView ivMyQrCode;
    @Bind(R.id.iv_my_head)
    ImageView ivMyHead;
    @Bind(R.id.tv_my_nick_name)
    TextView tvMyNickName;


    private String myId;
    private String myName;
    private String myHead;
    private String mySex;


    /**
     * Returns null for null or empty input. Otherwise it Base64-encodes the UTF-8 bytes with
     * DEFAULT flags, which add line wrapping and a trailing newline; for example "ab" gives
     * "YWI=\n".
     */
    public static String encryptBASE64(String key) {
        String key1 = null;
        if (key == null || key.length() == 0) {
            return key1;
        }

        byte[] keybyte;
        try {
            keybyte = key.getBytes("UTF-8");
            key1 = new String(Base64.encode(keybyte, 0,
                    keybyte.length, Base64.DEFAULT), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return key1;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {
        tvTitleName.setText(R.string.str_my_qr_code_title);
    }

    @Override
    protected void initData() {
        // If getUserInfo is null, myName, myHead and mySex stay null and the defaults below apply.
        if (UserUtil.getInstance(mContext)!=null)
        {
            myId=UserUtil.getInstance(mContext).getUserId();

            if (UserUtil.getInstance(mContext).getUserInfo()!=null)
            {
                myName=UserUtil.getInstance(mContext).getUserInfo().getNickName();
                myHead=UserUtil.getInstance(mContext).getUserInfo().getHeadIcon();
                mySex=UserUtil.getInstance(mContext).getUserInfo().getSex();
            }

            // A non-empty head URL is loaded directly. Otherwise sex "1" picks the men drawable,
            // "2" the woman drawable, and empty or any other value picks the default; for example,
            // an empty myHead with mySex "2" shows gender_woman_selected.
            Glide.with(mContext).load(TextUtils.isEmpty(myHead)?(TextUtils.isEmpty(mySex)?R.drawable.icon_head_default:(mySex.equals("1")?R.drawable.gender_men_selected:(mySex.equals("2")?R.drawable.gender_woman_selected:R.drawable.icon_head_default))):myHead)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).crossFade().placeholder(R.drawable.icon_head_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMyHead);
            // An empty nickname is shown as a single space rather than left as it was.
            tvMyNickName.setText(TextUtils.isEmpty(myName)?" ":myName);
        }

    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {

        Log.e("UserId", "=============111111============myId=" + myId);
        // The id is read again here, so the QR code uses the current id rather than the value
        // stored by initData; a null id would appear as the text "null".
        myId=UserUtil.getInstance(mContext).getUserId();

        String QrCodeUrl="linxun://?userid="+myId+"\n" +
                "请使用邻讯引力客户端扫码";

        Log.e("QrCode", "=============22222222222============QrCodeUrl=" + QrCodeUrl);

        // QrCodeUrl always starts with the literal scheme prefix, so this branch is always taken.
        if (!QrCodeUrl.equals("")) {
            Bitmap mBitmap = null;
            try {
                // The QR size is the screen width divided by 3, for example 1080 px gives 360. If
                // encoding throws WriterException, mBitmap stays null and the image view is
                // cleared.
                mBitmap = EncodingHandler.createQRCode(QrCodeUrl, LinxunUtil.getScreenResolutionWidth(MyQrCodeActivity.this) / 3);

            } catch (WriterException e) {
                e.printStackTrace();
            }
           ivMyQrCode.setImageBitmap(mBitmap);
            super.onResume();
        }

    }
}

/*
 * Screen for starting a new group chat: the user types a group name and may set an avatar before
 * moving on to invite members. Tapping the avatar opens a popup offering camera, gallery or
 * cancel; either image source goes to the system crop activity at 200 by 200. The cropped bitmap
 * is saved as a PNG, shown in the avatar view and uploaded on a background thread that stores the
 * returned URL in fileUrl. The next-step button checks the trimmed name and passes it, with the
 * avatar URL, to GroupInviteMemberActivity, and the request codes tie each started activity to its
 * branch in onActivityResult.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.meldator.callback.UploadListener;
import com.meldator.util.VPhoneRequestUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：  创建群聊
 */
public class GroupFoundActivity extends BaseActivity {

    //圆形头像
    @Bind(R.id.iv_avatar_group)
    CircleImageView ivAvatarGroup;
    //群名称
    @Bind(R.id.et_group_name)
    EditText        etGroupName;
    //顶部标题
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    //顶部layout
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    //下一步
    @Bind(R.id.tv_function)
    TextView       tvFunction;
    /**
     * Clear button for the name field; the second text watcher shows it only while the field has
     * text.
     */
    @Bind(R.id.iv_close)
    ImageView      iv_close;
    //请求相机
    public static final int    REQUEST_CODE_CAMERA = 1;
    //请求相册
    public static final int    REQUEST_CODE_ALBUM  = 2;
    //请求裁剪
    public static final int    PHOTO_REQUEST_CUT   = 3;
    /**
     * Back arrow; the generated binder wires its click to goBack.
     */
    @Bind(R.id.tv_back)
    TextView                    tvBack;
    //上传文件返回的URL
    private              String fileUrl;
    /**
     * Image handed to the cropper: the rebuilt camera output path or the path resolved from a
     * gallery pick.
     */
    private              String filePath;
    /**
     * Camera output name chosen in photo() and read back when the camera returns, to rebuild the
     * same path.
     */
    private              String fileName;
    /**
     * Set by saveBitmap from the crop result, then displayed in the avatar view.
     */
    private Bitmap    photo;//裁剪后的图片
    /**
     * Replaced on every avatar tap, since initPopWindow builds a new window each time.
     */
    private PopupWindow photoWindow;

    private TextView camera;
    private TextView gally;
    private TextView cancle;


    @Override
    protected int setContentView() {
        return R.layout.activity_group_found;
    }

    @Override
    protected void initView() {
        tvTitleName.setText(R.string.str_found_new_group);
        tvFunction.setText(R.string.next_step);

        // For each edit the three callbacks run in order, so afterTextChanged leaves the next-step
        // button green and enabled even when the field was just emptied; doInviteMembers rejects a
        // blank name.
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //非编辑状态

                tvFunction.setTextColor(getResources().getColor(R.color.text_color_cc));
                tvFunction.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //default
                tvFunction.setTextColor(getResources().getColor(R.color.text_color_cc));
                tvFunction.setEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable editable) {

                //编辑状态
                tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
                tvFunction.setEnabled(true);
            }
        });


        etGroupName.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing "a" gives length 1 and shows the clear button; deleting it gives
                // length 0 and hides it.
                if (s.toString().length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    //返回
    @OnClick(R.id.tv_back)
    void goBack() {
        finish();
    }

    @Override
    protected void initData() {

        MyActivityManager.getInstance().addGroupAct(this);
    }

    /**
     * 头像选择窗口与清空按钮的监听
     */
    @Override
    protected void setListener() {

        //选择修改头像
        ivAvatarGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is inflated and shown at the bottom of the tapped view's window on
                // every tap.
                initPopWindow();
                photoWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs both watchers, which hides the clear button.
                etGroupName.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    //下一步，邀请群成员
    @OnClick(R.id.tv_function)
    void doInviteMembers() {

        // The name is trimmed first, so a name of only spaces counts as empty and shows the prompt
        // instead of moving on.
        if (StringUtil.checkNull(etGroupName.getText().toString().trim())) {
            showToast("请输入群名称");
        } else {
            Intent intent = new Intent(this, GroupInviteMemberActivity.class);
            intent.putExtra("groupName", etGroupName.getText().toString().trim());
            // With no uploaded avatar the extra is a single space rather than null or empty; for
            // example, a null fileUrl sends " ".
            intent.putExtra("groupHead", StringUtil.checkNull(fileUrl)?" ":fileUrl);
            intent.putExtra("fromGroupType", "groupInvite");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the intent carries no image, so the path is rebuilt from the fileName set
        // in photo().
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
        /* 调用相机拍照后的图片 */
            filePath = FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName;
            // 200 becomes both outputX and outputY, giving a 200 by 200 square crop.
            startPhotoZoom(Uri.fromFile(new File(filePath)), 200);

        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == Activity.RESULT_OK) {
        /* 返回的裁剪后的图片 */
            if (data != null) {
                // saveBitmap gives null when the extras hold no bitmap, or a File that may not
                // exist when nothing was written; both cases stop here with a toast.
                File f = saveBitmap(data);
                if (f == null || !f.exists()) {
                    showToast("保存图片失败");
                    return;
                }
                // This local shadows the fileName field, leaving the camera name untouched, and is
                // final so the upload thread can read it.
                final String fileName = f.getAbsolutePath();
                ivAvatarGroup.setImageBitmap(photo);

                // The upload runs off the main thread; on success the returned URL replaces
                // fileUrl, which doInviteMembers reads later, and a failed upload leaves fileUrl
                // unchanged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VPhoneRequestUtil.uploadFile(fileName, new UploadListener() {
                                    @Override
                                    public void onUploadSuccess(String s) {
                                        fileUrl = s;
                                    }

                                    @Override
                                    public void onUploadFailed(String s) {

                                    }
                                }
                        );
                    }
                }).start();

                Log.e("FileServerReturn", "==============================courUrl=" + fileUrl);

            }
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {

        /* 访问相册图片 */
            if (data != null) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // Looks up a file path in the DATA column. When the query returns no cursor, it
                // falls back to the Uri's own path. A pick with no path is refused with a toast.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when DATA is absent and an empty cursor fails
                    // moveToFirst; either way filePath becomes null and is rejected below.
                    filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;

                    cursor.close();
                } else {
                    filePath = uri.getPath();
                }
                if (TextUtils.isEmpty(filePath)) {
                    showToast("无法读取图片");
                    return;
                }
                // Gallery picks go through the same 200-pixel square crop as camera shots.
                startPhotoZoom(Uri.fromFile(new File(filePath)), 200);
            }

        }
    }

    /**
     * 销毁PopWindow
     */
    private void dismissPopWindow() {
        // Checks both null and showing, so it works whether the popup was never built or is
        // already closed.
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
    }

    /**
     * 拍照
     */
    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT and a new fileName are set only when FileUtil reports the NewLine
        // directory; the camera is started either way.
        if (FileUtil.isExists("NewLine")) {

            // The name is the current time in milliseconds plus ".jpg", so each shot gets a fresh
            // file.
            fileName = System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator
                            + fileName)));
        }
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * 弹窗
     */
    private void initPopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        // Fills the screen and is focusable, so it takes input until dismissed.
        photoWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // An empty background drawable is what lets outside touches and Back dismiss a PopupWindow
        // on older Android versions.
        photoWindow.setBackgroundDrawable(new BitmapDrawable());
        photoWindow.setFocusable(true);
        photoWindow.setOutsideTouchable(true);
        photoWindow.setContentView(popView);

        camera = (TextView) popView.findViewById(R.id.apply_for_photo_camera);
        gally = (TextView) popView.findViewById(R.id.apply_for_photo_album);
        cancle = (TextView) popView.findViewById(R.id.apply_for_photo_cancel);

        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera launches first, then the popup closes; its result arrives in
                // onActivityResult with REQUEST_CODE_CAMERA.
                photo();

                dismissPopWindow();

            }
        });
        gally.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                //调用相册

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The gallery result comes back as REQUEST_CODE_ALBUM with the picked item's Uri
                // in data.
                startActivityForResult(intent, REQUEST_CODE_ALBUM);

                dismissPopWindow();

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismissPopWindow();

            }
        });
    }

    /**
     * 裁切图片
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // An implicit crop action; whichever app handles it returns its result under
        // PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //裁切的图片的路径及类型
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data asks the cropper to put the bitmap itself in the result extras under "data",
        // which saveBitmap reads.
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);//黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private File saveBitmap(Intent picdata) {

        File file = null;
        if (picdata == null) {
            file = null;
            return file;
        }
        // A new timestamped PNG in the NewLine directory. The File is returned even when there are
        // no extras and nothing was written; extras without a bitmap give null.
        file = new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator + System.currentTimeMillis()
                + ".png");
        Bundle extras = picdata.getExtras();

        if (extras != null) {
            /* 取得扩展数据中的Bitmap信息 */
            photo = extras.getParcelable("data");
            if (photo == null) {
                return null;
            }

            try {
                FileOutputStream outStreamz = new FileOutputStream(file);

                // PNG is lossless, so Android ignores the quality value 50 here.
                photo.compress(Bitmap.CompressFormat.PNG, 50, outStreamz);
                outStreamz.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}

/*
 * Lets a user submit or revise real-name verification: a name, an ID number and two card photos.
 * Each photo comes from the camera or the gallery through a bottom popup. It is cropped to a
 * square, saved as a JPEG and uploaded, and the server path it returns is kept in cardOneUrl or
 * cardTwoUrl. initData reads the isAuth extra: for "1" it loads the stored record into the form,
 * and otherwise it labels the button for a first submission. The submit button sends goAuth when
 * isAuthen is "0" and reGoAuth otherwise. Both require the two card paths to be set already.
 */
package com.v1.newlinephone.im.activity;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.dialog.CustomConfirmDialog;
import com.v1.newlinephone.im.modeldata.AuthInfoData;
import com.v1.newlinephone.im.modeldata.UploadFileBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.KeyValue;

/**
 * 实名认证页面
 */
public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_realname_state_reason)
    TextView tvRealnameStateReason;
    @Bind(R.id.et_input_real_name)
    EditText etInputRealName;
    @Bind(R.id.et_input_id_number)
    EditText etInputIdNumber;
    @Bind(R.id.iv_card_one)
    ImageView ivCardOne;
    @Bind(R.id.iv_card_two)
    ImageView ivCardTwo;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_top_back)
    LinearLayout llTopBack;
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
    @Bind(R.id.tv_submit_auth)
    TextView tvSubmitAuth;

    /**
     * A new popup is built by initPopWindow on every card tap, and dismissPopWindow closes it
     * after any choice.
     */
    private PopupWindow photoWindow;
    private TextView camera;
    private TextView gally;
    private TextView cancle;
    /**
     * These three request codes let onActivityResult tell apart a camera capture, a gallery pick
     * and a crop result.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_ALBUM = 2;
    public static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Name of the pending camera file, set by photo() and read when the capture returns. Null
     * means no output file was requested.
     */
    private String fileName;
    private String filePath;
    /**
     * The cropped bitmap, set by saveBitmap and then shown in the ImageView of the card that was
     * tapped.
     */
    private Bitmap photo;
    /**
     * Gathers the file entries from every upload, so each upload reads its own path from the last
     * element.
     */
    private ArrayList<UploadFileBean> fileDatas = new ArrayList<>();
    private String fileUrl = "";
    /**
     * Server paths of the two card photos, taken from an upload or from the stored record. Both
     * must be non-empty before submitting.
     */
    private String cardOneUrl;
    private String cardTwoUrl;
    /**
     * Holds "1" or "2", set by the card tap, so the crop result knows which card to update.
     */
    private String cardTag;
    private String authIdNum;
    private String authName;
    /**
     * Holds the isAuth extra. onClick compares it with "0", so initData must have set it before
     * the submit button is tapped.
     */
    private String isAuthen;
    private String userIDCardId;//实名认证id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Fills the @Bind fields through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initView() {
        tvTitleName.setText(R.string.str_real_name_title);
    }

    @Override
    protected void initData() {
        // Only a non-empty isAuth extra sets isAuthen. "1" loads the saved record; any other value
        // leaves the form empty and labels the button for a first submission.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isAuth"))) {
            isAuthen = getIntent().getStringExtra("isAuth");
            if (isAuthen.equals("1")) {              //已认证
                getAuthInfo();
            } else {                                   //未认证
                tvSubmitAuth.setText(R.string.str_submit_verify);
            }
        }
    }

    @Override
    protected void setListener() {
        // The two card images open the photo popup, the submit button sends the form, and the back
        // area in the top bar closes the screen.
        ivCardOne.setOnClickListener(this);
        ivCardTwo.setOnClickListener(this);
        tvSubmitAuth.setOnClickListener(this);
        llTopBack.setOnClickListener(this);
        // Only the name field is watched. The button is disabled just before each change and
        // enabled again in onTextChanged, so any edit leaves submit enabled with the selector
        // background.
        etInputRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvSubmitAuth.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvSubmitAuth.setEnabled(true);
                tvSubmitAuth.setBackgroundResource(R.drawable.login_btn_selector);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvSubmitAuth.setEnabled(true);
                tvSubmitAuth.setBackgroundResource(R.drawable.login_btn_selector);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_auth:
                // "0" sends a new request. Any other value, including "1" for a loaded record,
                // sends a revision that carries userIDCardId.
                if (isAuthen.equals("0")) {
                    goAuthVerify();
                } else {
                    updateAuth();
                }
                break;
            case R.id.iv_card_one:
                // cardTag must be set before the popup opens, because onActivityResult reads it
                // later to choose which card the crop belongs to.
                cardTag = "1";
                initPopWindow();
                // Shows the full-screen popup anchored at the bottom of the window that holds the
                // tapped view.
                photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_card_two:
                cardTag = "2";
                initPopWindow();
                photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the camera file path from fileName. A null fileName means photo() asked for no
        // output file, so the capture result is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && fileName != null) {
            filePath = FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName;
            Uri uri = Uri.fromFile(new File(filePath));
            // Passing 200 gives a 200 by 200 square, since startPhotoZoom sets a 1:1 aspect and
            // uses size for both output width and height.
            startPhotoZoom(uri, 200); //裁剪图片
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
            if (data != null) {
                // saveBitmap also stores the cropped bitmap in photo, which the lines below
                // display, so it has to run first.
                File file = saveBitmap(data);
                if (file == null) {
                    ToastUtil.show(mContext, "上传失败，请重新选择文件");
                    return;
                }
                String path = file.getAbsolutePath();
                // Example: after a tap on the second card, cardTag is "2", so ivCardTwo shows the
                // crop and uploadFile is called with index 2.
                if (cardTag.equals("1")) {
                    ivCardOne.setImageBitmap(photo);      //显示裁剪后的图片
                    uploadFile(path, 1);
                    Log.e("FileServerReturn", "==============================cardOneUrl=" + cardOneUrl);
                } else if (cardTag.equals("2")) {
                    ivCardTwo.setImageBitmap(photo);
                    uploadFile(path, 2);
                    Log.e("FileServerReturn", "==============================cardTwoUrl=" + cardTwoUrl);
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            // A gallery pick returns a URI. The file path is read from the MediaStore DATA column,
            // and if the resolver returns no cursor, the URI's own path is used.
            Uri originalUri = data.getData();        //获得图片的uri
            //用content的接收者接收
            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(originalUri, null, null, null, null);
            /* 将Cursor指针移至first行，判断是否有数据，有则返回true无则返回false*/
            if (null != cursor) {
                try {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    //将光标移至开头 ，获取图片路径
                    filePath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
                } finally {
                    // The close is in finally so the cursor is released even if reading the column
                    // throws.
                    cursor.close();
                }
            } else {
                filePath = originalUri.getPath();
            }
            if (TextUtils.isEmpty(filePath)) {
                ToastUtil.show(mContext, "无法读取图片");
                return;
            }
            Uri uri = Uri.fromFile(new File(filePath));
            startPhotoZoom(uri, 200); //裁剪图片
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(String path, final int cardIndex) {
        //参数
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserUtil.getInstance(this).getUserId());
        //文件
        List<KeyValue> filesList = new ArrayList<>();
        // An empty path leaves the file list empty, so the request then carries only the user ID.
        if (!TextUtils.isEmpty(path)) {
            KeyValue keyValue = new KeyValue("files", path);
            filesList.add(keyValue);
        }
        ApiUtils mApiUtils = new ApiUtils(mContext);
        mApiUtils.httpRequestPostFiles("uploadFile", "http://lxportal.example/common/uploadFile", params, filesList, new OnRequestTCallBack<BaseInfo<ArrayList<UploadFileBean>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<UploadFileBean>> baseInfo) {
                // Only result code "1000" with data counts as success. Any other code leaves the
                // card path unchanged and shows no message.
                if ("1000".equals(baseInfo.getBody().getResultCode())) {
                    if (baseInfo.getBody().getData() != null) {
                        dismissLoading();
                        // fileDatas keeps growing, so the newest entry sits at size - 1. Example:
                        // after one single-entry upload per card, the list holds two entries and
                        // the second upload reads index 1. If a response holds several entries,
                        // the last one becomes the card path.
                        fileDatas.addAll(baseInfo.getBody().getData());
                        if (cardIndex == 1) {
                            cardOneUrl = fileDatas.get(fileDatas.size() - 1).getPath();
                        } else if (cardIndex == 2) {
                            cardTwoUrl = fileDatas.get(fileDatas.size() - 1).getPath();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On error the card path keeps its earlier value, while the ImageView already
                // shows the new crop.
                ToastUtil.show(mContext, "上传失败，请重新选择文件");
                dismissLoading();
                Log.e("http", "=============upLoad====error" + throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 初始化底部弹出窗口popwindow
     */
    private void initPopWindow() {
        // With a null parent the layout's root layout parameters are ignored; the window itself is
        // sized to fill the screen.
        View view = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        photoWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置popWindow的背景
        photoWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popWindow可获得焦点
        photoWindow.setFocusable(true);
        //设置popWindow的触摸消失
        photoWindow.setOutsideTouchable(true);
        photoWindow.setContentView(view);//显示控件
        camera = (TextView) view.findViewById(R.id.apply_for_photo_camera);
        gally = (TextView) view.findViewById(R.id.apply_for_photo_album);
        cancle = (TextView) view.findViewById(R.id.apply_for_photo_cancel);
        // Each choice starts its action and then dismisses the popup. Camera and gallery results
        // return through onActivityResult under their request codes.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo();
                dismissPopWindow();
            }
        });
        gally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                dismissPopWindow();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    /**
     * 打开相机拍照
     */
    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Reset first so a name from an earlier capture is never reused. A name is set only when
        // FileUtil reports that the NewLine folder exists.
        fileName = null;
        if (FileUtil.isExists("NewLine")) {
            // A millisecond timestamp names the file, so captures taken at different milliseconds
            // get different names.
            fileName = System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName)));
        }
        // Without EXTRA_OUTPUT the camera still opens, but onActivityResult skips its result
        // because fileName is null.
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    private void startPhotoZoom(Uri uri, int size) {
        // Uses the platform crop action. "return-data" asks for the cropped bitmap under the
        // "data" extra of the result, which saveBitmap reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Writes the cropped bitmap from the result extras to a new timestamp-named JPEG at quality 50
     * and returns that file. Returns null when the bitmap is absent or writing fails.
     */
    private File saveBitmap(Intent data) {
        File file = null;
        if (data == null) {
            file = null;
        } else {
            file = new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator + System.currentTimeMillis() + ".jpg");
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The same bitmap is kept in the photo field so onActivityResult can show it
                // without decoding the file again.
                photo = extras.getParcelable("data");
                if (photo == null) {
                    return null;
                }
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file);
                    photo.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Clearing file makes the caller show the upload-failed toast instead of
                    // uploading a file that was not written.
                    file = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    private void dismissPopWindow() {
        // Checks both conditions, so nothing happens before the first popup is built or after it
        // has closed.
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
    }

    /**
     * 获取实名认证结果
     */
    public void getAuthInfo() {
        // Asks for the user's stored verification record and fills the form and status text from
        // it.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        ApiUtils mApiUtils = new ApiUtils(mContext);
        mApiUtils.httpRequestPost("isAuth", "http://lxportal.example/user/isAuth", params, null, new OnRequestTCallBack<BaseInfo<AuthInfoData>>() {
            @Override
            public void onSuccess(BaseInfo<AuthInfoData> baseInfo) {
                Log.e("http", "===================onSuccess===============result==" + baseInfo.toString());
                // Unlike uploadFile, a code other than "1000" here shows the server's description
                // in a toast.
                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    if (baseInfo.getBody().getData() != null) {
                        AuthInfoData data = baseInfo.getBody().getData();
                        int state = data.getState();            //认证状态 2:审核通过 3:审核失败
                        String failedReason = data.getFailedReason();
                        String name = data.getName();
                        String idNum = data.getIdNum();
                        String pic1 = data.getPicOne();
                        String pic2 = data.getPicTwo();
                        // Taking the stored picture paths lets a revision pass the completeness
                        // check in updateAuth without new photos.
                        cardOneUrl = pic1;
                        cardTwoUrl = pic2;
                        // Kept for updateAuth, which sends it as userCardId.
                        userIDCardId = data.getUserIDCardId();
                        // State 2 locks the form: the cards are no longer clickable, the fields
                        // are disabled and submit is hidden. State 3 shows the failure reason, and
                        // any other state shows the general note.
                        if (state == 2) {
                            ivCardOne.setClickable(false);
                            ivCardTwo.setClickable(false);
                            etInputRealName.setEnabled(false);
                            etInputIdNumber.setEnabled(false);
                            tvSubmitAuth.setVisibility(View.GONE);
                            tvRealnameStateReason.setText(R.string.str_realname_success);
                        } else if (state == 3) {
                            tvSubmitAuth.setText(R.string.str_update_verify);
                            tvRealnameStateReason.setText("审核失败，" + failedReason);
                        } else {
                            tvRealnameStateReason.setText(R.string.str_realname_note);
                        }
                        etInputRealName.setText(name);
                        etInputIdNumber.setText(idNum);
                        // Glide loads both stored pictures into the card views and caches them on
                        // disk.
                        Glide.with(mContext).load(pic1).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCardOne);
                        Glide.with(mContext).load(pic2).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCardTwo);
                        // This runs for every state after the branches above, so the button ends
                        // up labelled for an update whatever the state.
                        tvSubmitAuth.setText(R.string.str_update_verify);
                    }
                } else {
                    ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("http", "===================onError===============result==" + throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 提交实名认证
     */
    public void goAuthVerify() {
        // The fields are read when the button is tapped. Name, ID number and both uploaded card
        // paths are required before anything else is checked.
        authIdNum = etInputIdNumber.getText().toString();
        authName = etInputRealName.getText().toString();
        if (StringUtil.checkNull(authName) || StringUtil.checkNull(cardOneUrl) || StringUtil.checkNull(cardTwoUrl) || StringUtil.checkNull(authIdNum)) {
            showToast("信息未完善");
            return;
        }
        if (!StringUtil.checkNull(authIdNum)) {
            // StringUtil.verifyIdentity must accept the ID number before any request is sent; if
            // it does not, a toast explains why.
            if (StringUtil.verifyIdentity(authIdNum)) {
                Map<String, Object> params = new HashMap<>();
                params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
                params.put("name", authName);
                params.put("idNum", authIdNum);
                params.put("picOne", cardOneUrl);
                params.put("picTwo", cardTwoUrl);
                ApiUtils mApiUtils = new ApiUtils(mContext);
                mApiUtils.httpRequestPost("goAuth", "http://lxportal.example/user/goAuth", params, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo baseInfo) {
                        if (baseInfo.getBody().getResultCode().equals("1000")) {
                            Log.e("http", "===================onSuccess===============result==" + baseInfo.toString());
                            // On success a confirmation dialog appears, and the screen stays open
                            // until its confirm button is pressed.
                            final CustomConfirmDialog confirmDialog = new CustomConfirmDialog(RealNameAuthenticationActivity.this,
                                    res.getString(R.string.str_dialog_submit_title),
                                    res.getString(R.string.str_dialog_submit_content),
                                    res.getString(R.string.str_dialog_confirm));
                            confirmDialog.show();
                            confirmDialog.setClicklistener(new CustomConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    confirmDialog.dismiss();
                                    // Posts the string "goAuth" on the default EventBus before
                                    // finishing, so subscribers to String events can react to the
                                    // new submission.
                                    EventBus.getDefault().post("goAuth");
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A failed request only shows a toast, and the form keeps its values for a
                        // retry.
                        ToastUtil.show(mContext, "提交失败，请重试");
                        Log.e("http", "==========22222222=========onError=================" + throwable.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                showToast("身份证号码不合法");
            }
        } else {
            showToast("未输入身份证号");
        }
    }

    /**
     * 修改实名认证
     */
    public void updateAuth() {
        // Applies the same checks and parameters as goAuthVerify, plus userCardId taken from the
        // loaded record.
        authIdNum = etInputIdNumber.getText().toString();
        authName = etInputRealName.getText().toString();
        if (StringUtil.checkNull(authName) || StringUtil.checkNull(cardOneUrl) || StringUtil.checkNull(cardTwoUrl) || StringUtil.checkNull(authIdNum)) {
            showToast("信息未完善");
            return;
        }
        if (!StringUtil.checkNull(authIdNum)) {
            if (StringUtil.verifyIdentity(authIdNum)) {
                Map<String, Object> params = new HashMap<>();
                params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
                params.put("name", authName);
                params.put("idNum", authIdNum);
                params.put("picOne", cardOneUrl);
                params.put("picTwo", cardTwoUrl);
                // userIDCardId is set only by getAuthInfo, so it holds the record's ID only after
                // that request has succeeded.
                params.put("userCardId", userIDCardId);
                ApiUtils mApiUtils = new ApiUtils(mContext);
                mApiUtils.httpRequestPost("reGoAuth", "http://lxportal.example/user/reGoAuth", params, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo baseInfo) {
                        if (baseInfo.getBody().getResultCode().equals("1000")) {
                            final CustomConfirmDialog confirmDialog1 = new CustomConfirmDialog(RealNameAuthenticationActivity.this,
                                    res.getString(R.string.str_dialog_submit_title),
                                    res.getString(R.string.str_dialog_submit_content),
                                    res.getString(R.string.str_dialog_confirm));
                            confirmDialog1.show();
                            // Confirm closes the dialog and the screen. Unlike a first submission,
                            // nothing is posted on EventBus.
                            confirmDialog1.setClicklistener(new CustomConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    confirmDialog1.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // As with a first submission, a failure shows a toast and leaves the form
                        // as it is for another try.
                        ToastUtil.show(mContext, "提交失败，请重试");
                        Log.e("http", "=============reGoAuth====onError" + throwable.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                showToast("身份证号码不合法");
            }
        } else {
            showToast("未输入身份证号");
        }
    }
}

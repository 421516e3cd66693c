/*
 * Runs the company verification form: the user types a company name, picks an address on a map
 * screen, and supplies a work badge photo from the camera or the gallery. Screens started for a
 * result report back through onActivityResult, keyed by request code. The map returns a place name
 * and coordinates, and a camera or gallery image goes to a square crop. The cropped file is
 * uploaded at once, and the returned server path is kept in workCardImgUrl. Submitting needs that
 * path and a non-empty address before the form is posted, and a reply code of "1000" closes the
 * screen with RESULT_OK.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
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
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.UploadFileBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.KeyValue;

/**
 * 类描述: 认证公司
 */
public class MyCompanyAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These codes tell results apart in onActivityResult; REQUEST_LOC (11) is a fourth code and
     * must stay distinct from these three.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_ALBUM = 2;
    public static final int PHOTO_REQUEST_CUT = 3; //创建相机剪切
    /**
     * Folder under external storage that holds the crop output, e.g.
     * <external>/UPLOAD_CACHE/image12345.jpg.
     */
    private static final String ROOT_NAME = "UPLOAD_CACHE";

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.et_company_name)
    EditText mEtCompanyName;//公司名称
    @Bind(R.id.tv_address)
    TextView mTvAddress;//公司地址
    @Bind(R.id.iv_work_card)
    ImageView mIvWorkCard;//工牌
    @Bind(R.id.tv_submit_auth)
    TextView mTvSubmitAuth;//提交认证


    private PopupWindow photoWindow; //选择照片的弹窗
    private TextView camera;
    private TextView gally;
    private TextView cancle;
    /**
     * Crop output file, created on first use and then reused, so each later crop writes to the
     * same path.
     */
    private File mTempCropFile;
    private String filePath;
    /**
     * Name of the camera output file, set by photo(). It is null when the camera was opened
     * without an output path, and onActivityResult then skips the camera result.
     */
    private String fileName;
    private Bitmap photo;

    /**
     * Each successful upload appends here, and only the last entry's path is used as the badge
     * URL.
     */
    private ArrayList<UploadFileBean> fileDatas = new ArrayList<>();
    /**
     * Server path of the uploaded badge. It stays null until an upload succeeds, and submission is
     * refused while it is null.
     */
    private String workCardImgUrl;
    private String companyName;
    private String addr;
    private String address;
    /**
     * Coordinates as strings from the map screen. They are null until a place is returned and are
     * sent with the form as stored.
     */
    private String lat;
    private String lng;
    private int REQUEST_LOC = 11;//跳转到地图选择地址

    @Override
    protected int setContentView() {
        return R.layout.activity_my_company_auth;
    }

    @Override
    protected void initView() {
        // Binding must happen before any @Bind field is used, including the title set on the next
        // line.
        ButterKnife.bind(this);
        tvTitleName.setText("认证公司");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);//公司地址
        mIvWorkCard.setOnClickListener(this);
        mTvSubmitAuth.setOnClickListener(this);//提交认证
        //编辑监听
        mEtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Enables the submit button only when the trimmed name is non-empty, so "  " disables
            // it, and swaps the background to match. The address and badge are checked later in
            // onClick.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().trim().equals("")) {
                    mTvSubmitAuth.setEnabled(true);
                    mTvSubmitAuth.setBackgroundResource(R.drawable.login_btn_selector);
                } else {
                    mTvSubmitAuth.setEnabled(false);
                    mTvSubmitAuth.setBackgroundResource(R.drawable.btn_login_unclick_corner);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address://公司地址
                //跳到地图上选点，可以搜索相关地点
                startActivityForResult(new Intent(this, MapChooseLocAcitivity.class), REQUEST_LOC);
                break;
            case R.id.iv_work_card://工牌
                // A new popup is built on every tap and then shown at the bottom of the screen.
                initPopWindow();
                photoWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_submit_auth://提交认证

                // Both values are read at the moment of submitting, so later edits are included.
                // The name is not checked here; the text watcher disables the button when the name
                // becomes blank.
                address = mTvAddress.getText().toString().trim();
                companyName = mEtCompanyName.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请选择地址");
                    return;
                }
                if (workCardImgUrl == null) {
                    showToast("请上传工牌照片");
                    return;
                }
                goCompanyAuthVerify();//验证认证公司
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 请求认证公司
     */

    public void goCompanyAuthVerify() {
        // Loading is dismissed in onSuccess and in onError. The current user id is sent twice, as
        // loginUserId and as userId, together with the fields gathered in onClick and
        // onActivityResult.
        showLoading();
        Map<String, Object> paramList = new HashMap<>();
        paramList.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        paramList.put("userId", UserUtil.getInstance(mContext).getUserId());
        paramList.put("name", companyName);
        paramList.put("address", address);//用户所在公司地址
        paramList.put("pic", workCardImgUrl);
        paramList.put("longitude", lng);
        paramList.put("latitude", lat);

        new ApiUtils(mContext).httpRequestPost("create", "https://portal.example/company/create", paramList, null, new OnRequestTCallBack<BaseInfo>() {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                dismissLoading();
                // Only result code "1000" counts as success; the incoming intent is returned with
                // RESULT_OK. Any other code shows the server's description and leaves the screen
                // open for another try.
                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    showToast("提交成功");
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoading();
                // After a network error the screen stays open, so the user can submit again.
                showToast("提交失败，请重试");
                Log.e("http", "==========22222222=========onError=================" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch does not look at resultCode. It stores the extras whenever data is present,
        // and only buildingName is shown on screen.
        if (requestCode == REQUEST_LOC) {//用户选择了一个地点
            if (data != null) {
                String buildingName = data.getStringExtra("buildingName");//地址描述
                addr = data.getStringExtra("addr");
                lat = data.getStringExtra("lat");//纬度
                lng = data.getStringExtra("lng");//经度
                mTvAddress.setText(buildingName);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && fileName != null) {
            filePath = FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName;
            startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == Activity.RESULT_OK) {
            // getTempCropFile returns the cached file that startPhotoZoom gave the cropper as its
            // output, so this file now holds the cropped image.
            if (getTempCropFile() != null) {
                File file = getTempCropFile();
                String string = file.getAbsolutePath();
                uploadFile(string);
            }
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                //返回值可能是null
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                // Uses the DATA column of the media row when the provider returns a cursor;
                // otherwise it falls back to the raw path of the URI. A pick with no path is
                // refused with a toast.
                if (cursor != null) {
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // An empty cursor or a missing DATA column yields null here instead of
                    // throwing.
                    filePath = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
                    cursor.close();

                } else {
                    filePath = uri.getPath();
                }
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtil.show(mContext, "无法读取图片");
                    return;
                }
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
            }
        }
    }

    /**
     * 剪切图片到本地
     *
     * @param uri
     */
    private void startPhotoZoom(final Uri uri, final int size) {
        // Asks a crop activity for a square image, aspect 1:1 with an output of size by size, so
        // 300 gives 300×300. Because return-data is false, the result is written to the temp crop
        // file rather than returned in the intent, which is why onActivityResult reads that file.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempCropFile()));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    /**
     * Creates the crop file lazily and returns the same file afterwards. While external storage is
     * not mounted it stays null, and the next call tries again.
     */
    private File getTempCropFile() {
        if (mTempCropFile == null) {
            mTempCropFile = getTempMediaFile();
        }
        return mTempCropFile;
    }

    /**
     * Returns null unless external storage is mounted. Building the File object does not create
     * anything on disk.
     */
    public File getTempMediaFile() {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //设置以当前时间命名的文件名
            String name = getTempMediaFileName();
            file = new File(name);
        }
        return file;
    }

    public String getTempMediaFileName() {
        // The millisecond timestamp gives each call a different name, e.g. 12345 yields
        // <parent>/image12345.jpg. getParentPath creates the parent directory first.
        return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
    }

    private String getParentPath() {
        String dir = Environment.getExternalStorageDirectory() + File.separator + ROOT_NAME + File.separator;
        mkdirs(dir);
        return dir;
    }

    public boolean mkdirs(String dir) {
        File file = new File(dir);
        // Returns true only when the directory was missing and has now been made; an existing
        // directory gives false, and callers here ignore the value.
        return !file.exists() && file.mkdirs();
    }

    /**
     * 选择照片
     */
    private void initPopWindow() {
        final View popView = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        // Full-screen and focusable. The background drawable set next lets outside touches dismiss
        // the popup.
        photoWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        photoWindow.setBackgroundDrawable(new BitmapDrawable());
        photoWindow.setFocusable(true);
        photoWindow.setOutsideTouchable(true);
        photoWindow.setContentView(popView);
        camera = (TextView) popView.findViewById(R.id.apply_for_photo_camera);
        gally = (TextView) popView.findViewById(R.id.apply_for_photo_album);
        cancle = (TextView) popView.findViewById(R.id.apply_for_photo_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo();
                dismissPopWindow();

            }
        });

        gally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery result comes back under REQUEST_CODE_ALBUM, where the chosen URI is
                // turned into a file path.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_CODE_ALBUM);
                dismissPopWindow();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();

            }
        });
    }

    private void dismissPopWindow() {
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
    }

    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        fileName = null;
        if (FileUtil.isExists("NewLine")) {
            fileName = System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName)));
        }
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }


    /**
     * 直接上传图片到服务器
     *
     * @param filePath
     */

    private void uploadFile(final String filePath) {
        // The user id is sent as a form field and the file under the part name "files"; an empty
        // path sends no file part.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("loginUserId", UserUtil.getInstance(this).getUserId());
        List<KeyValue> fileParams = new ArrayList<KeyValue>();
        if (!TextUtils.isEmpty(filePath)) {
            KeyValue keyValue = new KeyValue("files", filePath);
            fileParams.add(keyValue);
        }
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPostFiles("uploadFile", "https://portal.example/common/uploadFile", bodyParams, fileParams, new OnRequestTCallBack<BaseInfo<ArrayList<UploadFileBean>>>() {

            @Override
            public void onSuccess(BaseInfo<ArrayList<UploadFileBean>> baseInfo) {
                if ("1000".equals(baseInfo.getBody().getResultCode())) {
                    // The preview is updated only when the code is "1000" and the body carries
                    // data; any other answer shows a failure message.
                    if (baseInfo.getBody().getData() != null) {
                        dismissLoading();
                        fileDatas.addAll(baseInfo.getBody().getData());
                        // New entries are appended, so the last one belongs to the file just
                        // uploaded; after two uploads, the second path is used.
                        workCardImgUrl = fileDatas.get(fileDatas.size() - 1).getPath();
                        // The preview is decoded from the local cropped file, not loaded from the
                        // returned server path.
                        Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
                        mIvWorkCard.setImageBitmap(myBitmap);
                        return;
                    }
                }
                ToastUtil.show(mContext, "上传失败，请重新选择文件");
                dismissLoading();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload leaves workCardImgUrl unchanged, so an earlier successful upload
                // still counts when submitting.
                ToastUtil.show(mContext, "上传失败，请重新选择文件");
                dismissLoading();
                Log.e("http", "=============upLoad====error" + ex.toString());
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

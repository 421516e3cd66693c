/*
 * Scans QR codes from live camera preview frames or from a picture chosen in the gallery, and
 * opens a user's profile when the decoded text is a card code. Opening the camera depends on both
 * the activity being resumed and the preview surface existing, so openCamera is reached either
 * from onResume or from surfaceCreated. Frames are requested one at a time through
 * setOneShotPreviewCallback, and onPreviewFrame asks for the next frame only when no card code was
 * handled. Both input paths pass through decode(LuminanceSource) and then handleCode, which
 * finishes the activity on success. On API 23 and above, a refused camera permission is never
 * requested again here, which leaves the album button as the only way to scan.
 */
package com.v1.newlinephone.im.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机预览逐帧解码二维码，也可从相册选图解码。
 * 识别到用户名片码（我的二维码页生成的 "linxun://?userid=..."）就打开该用户的资料页；
 * 没有码或不是名片码时继续扫描。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code for the gallery picker; onActivityResult only acts on results that carry it.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    /**
     * Request code for the runtime camera permission; it is matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAMERA = 2;
    /** 名片码的前缀，见 MyQrCodeActivity */
    private static final String CARD_PREFIX = "linxun://";
    /** 相册图片解码前缩到的最大边长 */
    private static final int MAX_DECODE_SIZE = 1024;

    private TextView tvBack;
    private TextView tvTitleName;
    private TextView tvFunction;
    private TextView tvHint;
    private SurfaceView svPreview;

    private Camera camera;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume uses it to decide whether it can
     * open the camera now or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set when the permission result is a refusal and never cleared in this class, so no later
     * onResume prompts again.
     */
    private boolean cameraDenied;
    /**
     * One reader serves both the preview path and the gallery path. It is reset after every
     * attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Filled once in initData and passed to every decode call.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    @Override
    protected int setContentView() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        tvHint = (TextView) findViewById(R.id.tv_capture_hint);
        svPreview = (SurfaceView) findViewById(R.id.sv_capture_preview);
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_capture_title);
        tvFunction.setText(R.string.str_capture_album);
        tvFunction.setVisibility(View.VISIBLE);
        // 名片码里有中文提示语
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_function:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface already exists, the camera can open at once. Otherwise the callback is
        // registered, and surfaceCreated opens the camera when the surface appears.
        if (hasSurface) {
            openCamera();
        } else {
            svPreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, so each resume must reopen it. openCamera's null
        // check makes repeated calls harmless.
        closeCamera();
        // The callback stays registered while a surface exists, so surfaceDestroyed can still
        // clear hasSurface. It is removed only when no surface was ever created, and the next
        // onResume adds it again.
        if (!hasSurface) {
            svPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated. The camera is opened once per surface.
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here. Releasing the camera is left to onPause.
        hasSurface = false;
    }

    private void openCamera() {
        // onResume, surfaceCreated and the permission result can all call this method, so an
        // already open camera is left as it is.
        if (camera != null) {
            return;
        }
        // Without the permission the method returns without a camera. If the user grants the
        // request, onRequestPermissionsResult calls openCamera again.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 用户拒绝过就不再反复询问，只能用相册
            if (!cameraDenied) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null on a device that
            // has none.
            camera = Camera.open();
            if (camera == null) {
                // 没有后置摄像头
                tvHint.setText(R.string.str_capture_no_camera);
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it. Otherwise the default
            // focus parameters stay unchanged.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The 90-degree rotation fits a portrait screen. It affects only the on-screen
            // preview, not the byte arrays passed to onPreviewFrame.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(svPreview.getHolder());
            camera.startPreview();
            // Arms the first single-frame callback. onPreviewFrame arms each later one itself.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            tvHint.setText(R.string.str_capture_no_camera);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Detaches the frame callback before stopping and releasing the camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets openCamera's null guard open the camera again on the next
            // resume.
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty grantResults array, as from an interrupted request, is treated as a refusal
            // and sets cameraDenied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the surface is not ready yet, surfaceCreated will open the camera later.
                if (hasSurface) {
                    openCamera();
                }
            } else {
                cameraDenied = true;
                tvHint.setText(R.string.str_capture_no_camera);
            }
        }
    }

    /**
     * 一帧预览（YUV，前面是亮度平面）。没解出名片码就再要下一帧。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is sized by the current preview size. PlanarYUVLuminanceSource reads the first
        // width*height bytes as luminance, and the crop here is the whole frame with no horizontal
        // flip.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        // A frame with no code, or with text that is not a card code, re-arms the callback so
        // scanning continues. When handleCode returns true it has already called finish, so no
        // further frame is requested.
        if (text == null || !handleCode(text)) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content URI are ignored.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = loadBitmap(data.getData());
            // A picture that cannot be loaded is reported the same way as one with no code.
            String text = bitmap == null ? null : decode(bitmap);
            if (text == null) {
                ToastUtil.show(this, getString(R.string.str_capture_not_found));
            } else {
                // The return value is not needed here. Non-card text is already shown in the hint,
                // so no toast appears.
                handleCode(text);
            }
        }
    }

    /**
     * 解码一张图片，没有二维码时返回 null。
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel. After loadBitmap's sampling each side is at most about
        // 1024, which is roughly four megabytes.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * 解码一帧亮度数据，没有二维码（或码已损坏）时返回 null。
     */
    private String decode(LuminanceSource source) {
        try {
            // HybridBinarizer turns the luminance into black and white. Every ReaderException,
            // whether no code was found, a checksum failed or the format was bad, becomes null.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after every attempt, successful or not, because the same reader instance is
            // reused.
            reader.reset();
        }
    }

    /**
     * 处理识别出的内容：名片码打开用户资料页（自己的码打开自己的资料页）并返回 true；
     * 其他内容只显示出来，返回 false。
     */
    private boolean handleCode(String text) {
        String userId = null;
        String firstLine = text.split("\n")[0].trim();
        if (firstLine.startsWith(CARD_PREFIX)) {
            userId = Uri.parse(firstLine).getQueryParameter("userid");
        }
        if (TextUtils.isEmpty(userId)) {
            // The hint shows the whole text, including any lines after the first.
            tvHint.setText(getString(R.string.str_capture_unknown_code, text));
            return false;
        }
        // Your own code is detected by comparing it with the logged-in user id, and opens your
        // profile with TYPE_ME_REQ.
        String meId = UserUtil.getInstance(mContext).getUserId();
        if (userId.equals(meId)) {
            startActivity(PersonInformationActivity.getIntent(this, meId, PersonInformationActivity.TYPE_ME_REQ));
        } else {
            startActivity(PersonInformationActivity.getIntent(this, userId));
        }
        // Finishing stops the scan loop, and onPause then releases the camera.
        finish();
        return true;
    }

    /**
     * 读相册图片，按 MAX_DECODE_SIZE 缩小后解码。
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass consumes the first stream, so the URI is opened a second time
            // for the real decode.
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample size until both sides fit. For a 4000×3000 picture: 4000/1 and
            // 4000/2 are over 1024, while 4000/4 = 1000 and 3000/4 = 750 fit, so sample is 4.
            while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Crops the first image of the img_list extra to a square. decodeForScreen loads a copy sampled
 * down toward screen size, and CropView shows it fit-centred with a draggable frame. On the finish
 * button, saveCropped asks CropView to map the frame back to bitmap pixels, writes the cut as a
 * JPEG in the cache directory, and returns the list with its first path replaced. The crop is
 * taken from the sampled bitmap, so the output can be smaller than the source file. The frame
 * lives in view coordinates and is rebuilt lazily by updateFrame whenever drawing, touch or
 * cropping needs it.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 裁剪图片：对传入列表 img_list 的第一张，拖动正方形裁剪框选区域，点完成后把裁好的图存成 jpg，
 * 以 RESULT_OK 回传 img_list（第一项换成裁剪后文件的路径，其余不变）。
 */
public class CutBitmapActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitleName;
    private TextView tvFunction;
    private CropView cropView;

    /**
     * Kept so saveCropped can copy it and hand back every entry after the first unchanged.
     */
    private ArrayList<String> imgList;

    @Override
    protected int setContentView() {
        return R.layout.activity_cut_bitmap;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        cropView = (CropView) findViewById(R.id.cv_cut_bitmap);
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_cut_bitmap_title);
        tvFunction.setText(R.string.finish);
        tvFunction.setVisibility(View.VISIBLE);
        imgList = getIntent().getStringArrayListExtra("img_list");
        Bitmap bitmap = null;
        // A missing or empty list, or a file that cannot be decoded, leads to the toast. The
        // return after finish skips setImageBitmap.
        if (imgList != null && !imgList.isEmpty()) {
            bitmap = decodeForScreen(imgList.get(0));
        }
        if (bitmap == null) {
            ToastUtil.show(this, getString(R.string.str_cut_bitmap_load_failed));
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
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
                saveCropped();
                break;
            default:
                break;
        }
    }

    private void saveCropped() {
        Bitmap cropped = cropView.getCroppedBitmap();
        // Null means the image has not been laid out yet or the frame is empty. The tap then does
        // nothing.
        if (cropped == null) {
            return;
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is the fallback.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp in the name makes each save write a new file.
        File out = new File(dir, "cut_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.str_cut_bitmap_save_failed));
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A copy keeps the incoming list unchanged. set(0) is safe because initData finishes the
        // page whenever the list is empty.
        ArrayList<String> result = new ArrayList<>(imgList);
        result.set(0, out.getAbsolutePath());
        Intent data = new Intent();
        data.putExtra("img_list", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 按屏幕大小按 2 的幂缩小解码，避免大图占满内存。
     */
    private Bitmap decodeForScreen(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sample = 1;
        // Doubles only while half the current sampled size still reaches the screen on either
        // axis. For a 4000×3000 image on a 1080×1920 screen: 4000/2 = 2000 is at least 1080, so
        // sample becomes 2; then 4000/4 = 1000 and 3000/4 = 750 fall short, so the decode is
        // 2000×1500. An unreadable file leaves outWidth at -1, so sample stays 1 and decodeFile
        // returns null.
        while (options.outWidth / (sample * 2) >= dm.widthPixels || options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 居中显示整张图，上面叠一个可拖动的正方形裁剪框（边长为图片显示区短边的 4/5），框外变暗。
     */
    public static class CropView extends ImageView {

        /**
         * frame is the crop square and imageRect is the displayed picture's bounds, both in view
         * coordinates.
         */
        private final RectF frame = new RectF();
        private final RectF imageRect = new RectF();
        /**
         * Translucent black used to dim everything outside the frame.
         */
        private final Paint shadowPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The previous touch point. Moves are applied as deltas from it.
         */
        private float lastX;
        private float lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // FIT_CENTER keeps the whole picture inside the view, so imageRect never exceeds the
            // view bounds.
            setScaleType(ScaleType.FIT_CENTER);
            shadowPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            // A stroke width of 2 dp converted to pixels.
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        /**
         * 图片在 View 中的显示区域。
         */
        private boolean updateImageRect() {
            Drawable d = getDrawable();
            if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                return false;
            }
            imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The image matrix applies the FIT_CENTER scale and offset, and the padding shift
            // follows because the matrix is relative to the content area. A 1000×500 drawable in a
            // 500×500 view with no padding maps to (0,125)–(500,375).
            getImageMatrix().mapRect(imageRect);
            imageRect.offset(getPaddingLeft(), getPaddingTop());
            return true;
        }

        /**
         * 算出图片显示区域；裁剪框还没有或已不在图片内（如尺寸变了）时放回正中。
         */
        private boolean updateFrame() {
            if (!updateImageRect()) {
                return false;
            }
            if (frame.isEmpty() || !imageRect.contains(frame)) {
                // The side is four fifths of the shorter edge. Continuing the example,
                // min(500,250) × 4/5 = 200, centred at (250,250), so the frame is
                // (150,150)–(350,350).
                float side = Math.min(imageRect.width(), imageRect.height()) * 4 / 5;
                frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                        imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
            }
            // A picture with zero displayed size gives an empty frame, and callers then skip
            // drawing, touch and cropping.
            return !frame.isEmpty();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!updateFrame()) {
                return;
            }
            // Four bands cover everything outside the frame: the full-width bands above and below,
            // then the left and right strips limited to the frame's height so the bands do not
            // overlap.
            canvas.drawRect(0, 0, getWidth(), frame.top, shadowPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadowPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadowPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadowPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on the down event means the rest of this gesture is not
                    // delivered to the view.
                    if (!updateFrame()) {
                        return false;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // 拖动裁剪框，框不出图片范围
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Clamps the move so the frame stays inside the image. With frame.left 150 and
                    // imageRect.left 0, dx cannot go below -150. Because the frame already lies
                    // inside the image, the lower bound is never above the upper one.
                    dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
                    dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                    // The real finger position is stored even when the move was clamped, so the
                    // frame follows finger deltas rather than staying under the finger.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    // Other actions, including up and cancel, get the ImageView's default
                    // handling.
                    return super.onTouchEvent(event);
            }
        }

        /**
         * 把裁剪框换算回位图像素并截出这一块；图片还没显示出来时返回 null。
         */
        public Bitmap getCroppedBitmap() {
            Drawable d = getDrawable();
            // Reaching the pixels requires a BitmapDrawable. updateFrame also makes sure the frame
            // is valid for the current layout.
            if (!(d instanceof BitmapDrawable) || !updateFrame()) {
                return null;
            }
            Bitmap src = ((BitmapDrawable) d).getBitmap();
            // View 坐标 -> Drawable 坐标 -> 位图像素
            Matrix inverse = new Matrix();
            // Rebuilds the same view mapping that updateImageRect uses, matrix plus padding, and
            // inverts it to turn the frame back into drawable coordinates. In the example,
            // (150,150)–(350,350) becomes (300,50)–(700,450).
            Matrix toView = new Matrix(getImageMatrix());
            toView.postTranslate(getPaddingLeft(), getPaddingTop());
            toView.invert(inverse);
            RectF r = new RectF(frame);
            inverse.mapRect(r);
            // The intrinsic size can differ from the bitmap's pixel size when the drawable is
            // density-scaled, so sx and sy convert between them. With equal sizes both are 1 and
            // the cut is 400×400 at (300,50).
            float sx = (float) src.getWidth() / d.getIntrinsicWidth();
            float sy = (float) src.getHeight() / d.getIntrinsicHeight();
            // Clamping keeps rounding from pushing the cut outside the bitmap.
            int left = Math.max(0, Math.round(r.left * sx));
            int top = Math.max(0, Math.round(r.top * sy));
            int width = Math.min(src.getWidth() - left, Math.round(r.width() * sx));
            int height = Math.min(src.getHeight() - top, Math.round(r.height() * sy));
            if (width <= 0 || height <= 0) {
                return null;
            }
            return Bitmap.createBitmap(src, left, top, width, height);
        }
    }
}

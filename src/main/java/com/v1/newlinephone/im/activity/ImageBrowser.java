/*
 * Full-screen browser for a list of local image paths handed in through the launching Intent, with
 * a horizontal thumbnail strip under a swipeable pager. initData builds one PhotoView per path up
 * front. The pager and the thumbnail grid show that same list in the same order and are kept in
 * step through the shared mIndex and the counter text. Tapping a thumbnail moves the pager, and
 * swiping the pager scrolls the strip and moves the highlight. The page ends by returning the list
 * and the original-picture flag to its caller, or by passing the crop screen's result straight
 * back.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BraveNia.MediaChooserUtil;
import com.BraveNia.UriUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.utils.LogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 *大图查看页面
 *
 */
public class ImageBrowser extends Activity {
    /**
     * Launches CutBitmapActivity with the whole image list; its cropped list comes back as this page's result.
     */
    private ImageView            cutImagevImageView; //裁剪按钮
    /**
     * Request code for the crop screen; onActivityResult forwards a result only when it carries
     * this code.
     */
    private static final int REQUEST_CUT = 1;
    /**
     * Position of the highlighted thumbnail. A thumbnail tap and the pager's getCount write it,
     * and Myadapter.getView reads it to decide which cell shows its stroke.
     */
    private int                  mIndex       = 0;
    private HorizontalScrollView mScrollView;
    private Myadapter            adapter;
    private List<ImageView> listImageview;
    /**
     * Paths to show, in display order. initData replaces this empty list with the launching
     * Intent's "img_list" extra, and that same list goes back to the caller on confirm or to the
     * crop screen.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();
    private TextView          count;
    private GridView          gridView;
    private ViewPager         viewpager;
    private TextView          title;
    private int               selectType;
    private ImageView         mImageView;
    private Bitmap            mbitmap;
    private View topLeftView;
    private TextView topRightTv;
    private ImageView topRightIv;
    private CheckBox original_picture_brower;
    private TextView tvImageSize;
    /**
     * Current state of the original-picture checkbox, returned as the "isOriginal" extra on
     * confirm; it stays false until the box is ticked.
     */
    boolean isCheckedOriginal;
    /**
     * Read from the "isNeedOriginal" extra; when false, the checkbox and size label are hidden and
     * no file sizes are computed.
     */
    private boolean isNeedOriginal = false; //是否需要显示原始图片选项
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_bitmap);
        initViews();
        initData();
        setupListeners();
    }

    private void setupListeners(){
        cutImagevImageView.setOnClickListener(mClickListener);
        topLeftView.setOnClickListener(mClickListener);
        topRightTv.setOnClickListener(mClickListener);
        // A thumbnail tap jumps the pager to that page, then rebinds and invalidates the grid so
        // getView redraws the stroke at the new mIndex.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                count.setText((position + 1) + "/" + mImageList.size());
                viewpager.setCurrentItem(position);
                mIndex = position;
                adapter.setAdapter(mImageList);
                adapter.notifyDataSetInvalidated();
                if(isNeedOriginal){
                    tvImageSize.setText(getPicSzie(mImageList.get(position)));
                }
            }
        });

        // Only records the choice and switches the checkbox and size label between black and the
        // unchecked colour; nothing is reloaded.
        original_picture_brower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(isChecked){
                    isCheckedOriginal = true;
                    original_picture_brower.setTextColor(getResources().getColor(R.color.normal_black));
                    tvImageSize.setTextColor(getResources().getColor(R.color.normal_black));
                }else{
                    isCheckedOriginal = false;
                    original_picture_brower.setTextColor(getResources().getColor(R.color.uncheckColor));
                    tvImageSize.setTextColor(getResources().getColor(R.color.uncheckColor));
                }
            }
        });
    }

    private void initData(){
        adapter = new Myadapter();
        isNeedOriginal = getIntent().getBooleanExtra("isNeedOriginal",false);
        // Replaces the initial empty list, so every later size() and get() reads the Intent's
        // list.
        mImageList = getIntent().getStringArrayListExtra("img_list");
        if(isNeedOriginal){
            original_picture_brower.setVisibility(View.VISIBLE);
            tvImageSize.setVisibility(View.VISIBLE);

            // Shows the size of the first file, matching page 0, which the pager opens on.
            if(mImageList!=null && !mImageList.isEmpty() && mImageList.get(0)!=null){
                tvImageSize.setText(getPicSzie(mImageList.get(0)));
            }
        }else{
            original_picture_brower.setVisibility(View.GONE);
            tvImageSize.setVisibility(View.GONE);
        }

        // One PhotoView per path, built eagerly and kept for the whole activity. instantiateItem
        // and destroyItem only attach and detach these views, so index i of listImageview is the
        // page for entry i of mImageList.
        listImageview = new ArrayList<ImageView>();
        for (int i = 0; i < mImageList.size(); i++) {
            String mImagePath = mImageList.get(i);
            // The path goes through UriUtil.CheckUri before loading; the thumbnail adapter does
            // the same, so pages and thumbnails load the same URI.
            String uri = UriUtil.CheckUri(mImagePath);
            PhotoView photoView = new PhotoView(ImageBrowser.this);
            setImageView(photoView, uri);
            listImageview.add(photoView);
        }
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the size label on the page now shown.
                if(isNeedOriginal){
                    tvImageSize.setText(getPicSzie(mImageList.get(position)));
                }
                // Scrolls the strip one 55dp slot per page, e.g. page 3 at density 2.0 -> x = 330.
                int position1 = (int) (position * 55 * getResources().getDisplayMetrics().density);
                mScrollView.scrollTo(position1, 0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        selectType = getIntent().getIntExtra(MediaChooserUtil.SELECT_TYPE, 0);
        // Sets the "1/N" counter and attaches the thumbnail adapter; does nothing for an empty
        // list.
        setViewBySelectType();
        int size = mImageList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Lays the grid out as one row: N columns of 50dp inside a strip N×55dp wide, the same
        // 55dp step that onPageSelected scrolls by. For 4 images at density 2.0 the grid is 440px
        // wide with 100px columns.
        int allWidth = (int) (55 * size * density);
        int itemWidth = (int) (50 * density);
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setNumColumns(size);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // With no images the whole strip is hidden.
        if (mImageList.size() == 0) {
            mScrollView.setVisibility(View.GONE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
        }


    }

    private void initViews(){
        tvImageSize = (TextView) findViewById(R.id.tvImageSize);
        cutImagevImageView = (ImageView) findViewById(R.id.cut);
        count = (TextView) findViewById(R.id.geshu);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        topLeftView = findViewById(R.id.top_layout_left_view);
        original_picture_brower = (CheckBox) findViewById(R.id.original_picture_brower);
        mScrollView = (HorizontalScrollView) findViewById(R.id.horScrollview_layout_scrollview);
        title = (TextView) findViewById(R.id.whisper_mainactivity_top_center_tv);
        topRightTv = (TextView) findViewById(R.id.whisper_mainactivity_top_right_tv);
        topRightTv.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.browsegridview);
    }

    /**
     * Thumbnail adapter over the same path list; the cell at mIndex shows its stroke overlay.
     */
    public class Myadapter extends BaseAdapter {
        Bitmap             bm = null;
        List<String> list        = new ArrayList<String>();

        public void setAdapter(List<String> lists) {
            list = lists;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The path's hash serves as the id, so two equal paths share an id.
            return list.get(position).hashCode();
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // A new cell is inflated only when no recycled view is passed in, and the holder
            // stored as the tag avoids repeated findViewById calls.
            ViewHolder viewHolder = null;
            if (converView == null) {
                viewHolder = new ViewHolder();
                converView = getLayoutInflater().inflate(R.layout.look_bitmap_adapter, null);
                viewHolder.imageView = (ImageView) converView.findViewById(R.id.selected_Imageview);
                viewHolder.stroke = (ImageView) converView.findViewById(R.id.stroke);
                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) converView.getTag();
            }
            // Visibility is set in both branches because a recycled cell keeps the stroke state of
            // the position it last showed.
            if (mIndex == position) {
                System.out.println("mindex--------" + position + "------position------" + mIndex);
                viewHolder.stroke.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stroke.setVisibility(View.GONE);
            }
            String mImagePath = list.get(position);
            String uri = UriUtil.CheckUri(mImagePath);
            // Each bind starts a fresh load for this cell's path.
            setImageView(viewHolder.imageView, uri);
            return converView;
        }

        class ViewHolder {
            ImageView imageView;
            ImageView stroke;
        }
    }

    private void setViewBySelectType() {
        if (mImageList != null && mImageList.size() > 0) {
            count.setText("1" + "/" + mImageList.size());
            adapter.setAdapter(mImageList);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pages are the prebuilt PhotoViews, so the view itself serves as the key object and
     * isViewFromObject is an identity check.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Besides returning the page count, every call copies the pager's current item into
            // mIndex, rebinds the thumbnails and rewrites the counter. onPageSelected updates
            // neither, so page changes reach the highlight and the counter through here.
            mIndex = viewpager.getCurrentItem();
            adapter.setAdapter(mImageList);
            adapter.notifyDataSetChanged();
            int dex = viewpager.getCurrentItem() + 1;
            count.setText(dex + "/" + listImageview.size());
            return listImageview.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(listImageview.get(position));
            return listImageview.get(position);
        }

        // Detaches the page's view without discarding it, so the same view is attached again when
        // the user swipes back.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(listImageview.get(position));
        }
    };

    /**
     * 按钮的响应事件
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The back arrow closes without setting a result, so the caller receives
                // RESULT_CANCELED.
                case R.id.top_layout_left_view: {

                    finish();
                }
                    break;
                // Confirm returns the path list under "img_list" and the checkbox state under
                // "isOriginal".
                case R.id.whisper_mainactivity_top_right_tv: {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("img_list", mImageList);
                    mIntent.putExtra("isOriginal", isCheckedOriginal);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                    break;

                case R.id.cut://编辑(裁剪)
                {
                    Intent intent =new Intent(ImageBrowser.this,CutBitmapActivity.class);
                    intent.putExtra("img_list", mImageList);
                    startActivityForResult(intent, REQUEST_CUT);
                }
                break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪后的列表交回调用方
        if (requestCode == REQUEST_CUT && resultCode == RESULT_OK && data != null) {
            // A cancelled crop, or a result without data, leaves the browser open; only a
            // successful crop is passed back, unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Loads uri into the given view through the shared ImageLoader, for both pager pages and
     * thumbnails. On failure the view falls back to the small default avatar; the other callbacks
     * do nothing.
     */
    private void setImageView(final ImageView mImageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, mImageView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageView.setImageResource(R.drawable.default_avatar_small);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 计算给出的图片文件大小
     * @param path
     * @return
     */
    private String getPicSzie(String path){
        // File.length() returns 0 for a missing file, so a bad path reports "0Kb". Below 512 KB
        // the size is shown in Kb, and otherwise in M, each with one decimal: 300000 bytes gives
        // 292.97, shown as "293.0Kb", and 2097152 bytes gives "2.0M".
        File file = new File(path);
        // 格式化文件大小
        DecimalFormat mFormat = new DecimalFormat("0.0");

        String totalSize = "";

        if (file != null) {
            long cacheTotalSize = file.length();
            if(cacheTotalSize == 0){
                totalSize = "0Kb";
            }else if (cacheTotalSize < (512 * 1024)) {
                totalSize =  mFormat.format(cacheTotalSize/1024d) + "Kb";
            } else {
                totalSize =  mFormat.format(cacheTotalSize/(1024d * 1024d)) + "M";
            }
        }

        return totalSize;
    }

    /**
     * 存储前按缩放比例解码图片
     *
     * @param fileName
     * @return
     */
    private Bitmap saveBefore(String fileName) {
        // Two-pass decode: the bounds-only pass reads dimensions without allocating pixels, then
        // the full decode uses the power-of-two sample size from getImageScale to cut memory use.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = getImageScale(fileName);
        LogUtil.ys_tag("options.inSampleSize = " + options.inSampleSize);
        return BitmapFactory.decodeFile(fileName, options);
    }

    /**
     * 计算缩放比例
     *
     * @param inputFile
     */
    private int getImageScale(String inputFile) {
        // Doubles the sample size until the subsampled image is smaller than a third of the screen
        // in both directions, where screen size is pixels times density. Example: a 4000×3000
        // image on a 1080×1920 screen at density 3 gives limits of 1080 and 1920. Scales 1 and 2
        // fail on width (4000, 2000), and scale 4 gives 1000×750, so 4 is returned.
        int rate = 3;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputFile, option);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels * dm.density;
        float height = dm.heightPixels * dm.density;

        int scale = 1;
        while (true) {
            if (option.outWidth / scale < width / rate && option.outHeight / scale < height / rate) {
                break;
            }
            scale *= 2;
        }
        return scale;
    }

}

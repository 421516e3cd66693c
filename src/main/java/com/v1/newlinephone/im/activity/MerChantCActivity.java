/*
 * Collects a merchant's shop details and up to four shop images, taken with the camera or picked
 * from a multi-image selector, and shows them in a grid whose width grows with the image count.
 * initData builds the bottom popup that offers camera, album or cancel, and tapping the
 * add-merchant image or the grid cell after the last image opens it. Camera results add one image
 * to the static imageDatas list and record it in cameraPath. Picker results merge the current
 * shots with the new selection in mSelectPath. Both paths end by calling measure to resize the
 * grid and then refresh the adapter.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.MerchantImageGvAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.PublishImageItem;
import com.v1.newlinephone.im.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc 商家认证
 */
public class MerChantCActivity extends BaseActivity {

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
    @Bind(R.id.et_input_shop_name)
    EditText etInputShopName;
    @Bind(R.id.ll_shop_name_title)
    LinearLayout llShopNameTitle;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.et_content_introduction)
    EditText etContentIntroduction;
    @Bind(R.id.shop_image_gridView)
    GridView gridView;
    @Bind(R.id.et_input_detail_addr)
    EditText etInputDetailAddr;
    @Bind(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    @Bind(R.id.iv_add_enterprise)
    ImageView ivAddEnterprise;
    @Bind(R.id.iv_add_merchant)
    ImageView ivAddMerchant;
    @Bind(R.id.btn_submit_auth)
    Button btnSubmitAuth;
    @Bind(R.id.ll_show_photo)
    LinearLayout llShowPhoto;
    @Bind(R.id.ll_chose_photo)
    LinearLayout llChosePhoto;

    // 头像弹框
    private PopupWindow pop = null;
    private LinearLayout popLayout;
    private View parentView;
    //图片Gridview的适配器
    private MerchantImageGvAdapter gvAdapter;

    /**
     * Name of the latest camera file, built as the current time in milliseconds plus ".jpg".
     */
    private String fileName;
    // 拍照的路径
    private String path = "";
    /**
     * Paths of camera shots in the order taken; each picker result trims it to the shots that are
     * still in imageDatas.
     */
    private ArrayList<String> cameraPath = new ArrayList<String>();
    /**
     * The latest picker selection, sent back to the picker as default_list so earlier picks start
     * out selected.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();

    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_PIC = 2;
    /**
     * Intent extra key that carries the tapped grid position to ImageZoomActivity.
     */
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    /**
     * Limit on images: the picker's quota is computed from it and measure never uses more columns
     * than this.
     */
    private static final int MAX_IMAGE_SIZE = 4;

    /**
     * Public and static, so the list outlives any one instance of this screen; onCreate clears it
     * for each new screen.
     */
    public static ArrayList<PublishImageItem> imageDatas = new ArrayList<PublishImageItem>();

    @Override
    protected int setContentView() {
        return R.layout.activity_merchant_ca;
    }

    @Override
    protected void initView() {

    }

    /**
     * The popup must be built here before any click can show it, because both show calls use pop
     * without a null check.
     */
    @Override
    protected void initData() {
        initPopupWindow();
        tvTitleName.setText("商户认证");
    }

    /**
     * 显示图片上传的gridView
     */
    public void showGridView() {
        llChosePhoto.setVisibility(View.GONE);
        llShowPhoto.setVisibility(View.VISIBLE);
        gvAdapter = new MerchantImageGvAdapter(mContext, imageDatas);
        gridView.setAdapter(gvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position equal to the image count is the cell after the last image and opens
                // the source popup; for example, with two images, positions 0 and 1 open the zoom
                // view and position 2 opens the popup.
                if (position == getDataSize()) {
                    // 弹出PopUpWindow选择相机或者照片
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(mContext, ImageZoomActivity.class);
                    intent.putExtra("num", "4");
                    intent.putExtra(EXTRA_CURRENT_IMG_POSITION, position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 隐藏Gridview，显示图片上传默认UI
     */
    public void hideGridView() {
        llChosePhoto.setVisibility(View.VISIBLE);
        llShowPhoto.setVisibility(View.GONE);
    }


    private int getDataSize() {
        // A null list counts as zero images.
        return imageDatas == null ? 0 : imageDatas.size();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The static list may still hold images from an earlier visit, so it is emptied when the
        // screen is created.
        imageDatas.clear();
    }

    @OnClick({R.id.iv_add_merchant, R.id.tv_back,R.id.btn_submit_auth})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_merchant:
                // A new inflation of the screen layout is used as the anchor for showing the popup
                // at the bottom of the window.
                parentView = getLayoutInflater().inflate(setContentView(),
                        null);
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Description 创建弹框，下面弹框
     */
    private void initPopupWindow() {
        // Full width with wrapped height; the background drawable together with focusable and
        // outside-touchable lets a tap outside the popup or the back key dismiss it.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(
                R.layout.pop_select_photo, null);
        popLayout = (LinearLayout) view
                .findViewById(R.id.apply_for_photo_pop);

        pop.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.apply_for_photo_pop_relativeLayout);
        TextView tvCamera = (TextView) view
                .findViewById(R.id.apply_for_photo_camera);
        TextView tvPhoto = (TextView) view
                .findViewById(R.id.apply_for_photo_album);
        TextView tvCancel = (TextView) view
                .findViewById(R.id.apply_for_photo_cancel);

        // Tapping the popup's outer area dismisses it like the cancel item does.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                popLayout.clearAnimation();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                pop.dismiss();
                popLayout.clearAnimation();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker quota is the four-image limit minus the camera shots: 0 shots allow 4
                // picks, 1 shot allows 3, and 4 shots allow 0.
                int maxNum = 0;
                if (cameraPath.size() == 0) {
                    maxNum = MAX_IMAGE_SIZE;
                } else {
                    maxNum = MAX_IMAGE_SIZE - cameraPath.size();
                }
                // The picker is opened without its own camera tile, so all camera shots come
                // through photo().
                boolean showCarema = false;
                int selectedMode = 1;
                Intent intent = new Intent(MerChantCActivity.this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", showCarema);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", maxNum);
                // 选择模式
                intent.putExtra("select_count_mode", selectedMode);
                // 默认选择
                if (mSelectPath != null) {
                    // Handing back the previous selection keeps those images chosen when the
                    // picker opens again.
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_CODE_PIC);
                pop.dismiss();
                popLayout.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                popLayout.clearAnimation();
            }
        });

    }

    /**
     * Launches the system camera with a target file SDPATH/NewLine/<millis>.jpg when that folder
     * exists; without the folder no output file is set and path is left as it was.
     */
    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (FileUtil.isExists("NewLine")) {
            fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(FileUtil.SDPATH
                    + File.separator
                    + "NewLine"
                    + File.separator
                    + fileName);
            path = file.getPath();

            Uri imageUri = Uri.fromFile(file);

            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the image lists stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // An empty path means no output file was ever set, so nothing is added.
                if (!TextUtils.isEmpty(path)) {
                    PublishImageItem item = new PublishImageItem();
                    item.setPath(path);
                    imageDatas.add(item);
                    // 拍照获得的图片放到cameraPath中
                    cameraPath.add(path);
                    // The grid is resized for the new count before it is shown.
                    measure(imageDatas.size());
                    showGridView();
                }
            } else if (requestCode == REQUEST_CODE_PIC) {
                // The picker's result fully replaces the previous selection.
                mSelectPath = data.getStringArrayListExtra("select_result");
                // 首次从相册选择时gridView还未显示
                if (gvAdapter == null) {
                    showGridView();
                }
                gvAdapter.setmSelectPath(mSelectPath);
                // Camera paths are copied into an insertion-ordered map so that shots no longer in
                // imageDatas can be removed while the order is kept; for example, cameraPath [c1,
                // c2] with imageDatas [c1, g1] leaves [c1].
                Map<String, String> map = new LinkedHashMap<String, String>();
                for (int i = 0; i < cameraPath.size(); i++) {
                    map.put(cameraPath.get(i), cameraPath.get(i));
                }
                Map<String, String> mapData = new LinkedHashMap<String, String>();
                for (int i = 0; i < imageDatas.size(); i++) {
                    mapData.put(imageDatas.get(i).getPath(), imageDatas.get(i).getPath());
                }
                for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
                    String tempkey = it.next();
                    String tempValue = map.get(tempkey);
                    if (!mapData.containsKey(tempValue)) {
                        // Removing through the keySet iterator also removes the map entry, which
                        // is the only safe way to delete while iterating.
                        it.remove();
                    }
                }
                // cameraPath is rebuilt from the trimmed map in its original order.
                cameraPath.clear();
                Collection<String> cameraValue = map.values();
                for (Iterator<String> iterator = cameraValue.iterator(); iterator.hasNext(); ) {
                    String string = iterator.next();
                    cameraPath.add(string);
                }
                // Camera shots keep their order and the gallery selection is appended. For example,
                // images [c1, g1] with selection [g1, g2] give [c1, g1, g2].
                if (cameraPath.size() > 0) {
                    // Starting from the camera map and adding only keys not yet present means a
                    // path in both lists appears once, at its camera position.
                    mapData = new LinkedHashMap<String, String>(map);
                    Map<String, String> selectMap = new LinkedHashMap<String, String>();
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        selectMap.put(mSelectPath.get(i), mSelectPath.get(i));
                    }
                    cameraValue = selectMap.values();
                    for (Iterator<String> iterator = cameraValue.iterator(); iterator.hasNext(); ) {
                        String string = iterator.next();
                        if (!mapData.containsKey(string)) {
                            mapData.put(selectMap.get(string), selectMap.get(string));
                        }
                    }
                    imageDatas.clear();
                    Collection<String> collection = mapData.values();
                    for (Iterator<String> it = collection.iterator(); it.hasNext(); ) {
                        String string = it.next();
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(string);
                        imageDatas.add(item);
                    }
                } else {
                    imageDatas.clear();
                    for (String str : mSelectPath) {
                        PublishImageItem item = new PublishImageItem();
                        item.setPath(str);
                        imageDatas.add(item);
                    }
                }
                // The width is recalculated before the adapter redraws, so the grid has room for
                // the new image count.
                measure(imageDatas.size());
                gvAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据gridView图片的个数来动态计算宽高显示gridView
     *
     * @param num
     */
    public void measure(int num) {
        num = num == 0 ? 1 : (num == MAX_IMAGE_SIZE ? MAX_IMAGE_SIZE : num + 1);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // 图片宽度
        int picWidth = (int) (num * 90 * density);
        // gridView每个item的宽度
        int itemWidth = (int) (85 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // The spacing is 10 raw pixels and is not scaled by density, unlike the widths.
        gridView.setHorizontalSpacing(10);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(num);
    }
}

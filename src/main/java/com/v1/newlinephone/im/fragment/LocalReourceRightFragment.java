/*
 * Lists the device's images from the media store, newest first, and reports picks to the hosting
 * activity. In single mode a tap only reports the path. In multi mode taps toggle entries in
 * selectMap, which the adapter reads to show checks, up to maxCount. Preselected paths are matched
 * once after loading, without callbacks.
 */
package com.v1.newlinephone.im.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.ChooseLocalFileAdapter;
import com.v1.newlinephone.im.modeldata.ImagePublish;
import com.v1.newlinephone.im.modeldata.PublishFileBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本机图片库：列出媒体库里的图片（最新的在前），供宿主选择。宿主须实现 Callback。
 * 参数（都可省略）：select_count_mode 0 单选 / 1 多选（默认），max_select_count 多选上限（默认 9），
 * default_list 预先选中的路径。
 */
public class LocalReourceRightFragment extends Fragment {

    /**
     * Argument keys read in onViewCreated; missing values fall back to multi mode and a limit of
     * 9.
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private ListView lvImages;
    private final List<ImagePublish> images = new ArrayList<>();
    /** 选中的行：行位置 -> 文件 */
    private final HashMap<Integer, PublishFileBean> selectMap = new HashMap<>();
    private ChooseLocalFileAdapter adapter;
    private Callback mCallback;
    private int mode;
    private int maxCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Callback; otherwise this cast throws ClassCastException on
        // attach.
        mCallback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_resource_right, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty bundle stands in for missing arguments, so every getter falls back to its
        // default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mode = args.getInt(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = args.getInt(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> defaultList = args.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);

        lvImages = (ListView) view.findViewById(R.id.lv_local_resource_right);
        // Images must be loaded before the preselection loop, which matches paths against them.
        loadImages();
        if (defaultList != null) {
            for (int i = 0; i < images.size(); i++) {
                if (defaultList.contains(images.get(i).getPath())) {
                    selectMap.put(i, toFile(images.get(i)));
                }
            }
        }
        // The adapter gets the same list and map, so notifyDataSetChanged shows the changes made
        // in selectImage.
        adapter = new ChooseLocalFileAdapter(getActivity(), images, selectMap);
        lvImages.setAdapter(adapter);
        lvImages.setEmptyView(view.findViewById(R.id.tv_local_resource_right_empty));
        lvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectImage(position);
            }
        });
    }

    private void selectImage(int position) {
        String path = images.get(position).getPath();
        // Single mode records no selection and does not redraw the list.
        if (mode == MODE_SINGLE) {
            mCallback.onSingleImageSelected(path);
            return;
        }
        if (selectMap.containsKey(position)) {
            selectMap.remove(position);
            mCallback.onImageUnselected(path);
        } else if (selectMap.size() >= maxCount) {
            ToastUtil.show(getActivity(), getString(R.string.str_select_image_max, maxCount));
            return;
        } else {
            selectMap.put(position, toFile(images.get(position)));
            mCallback.onImageSelected(path);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies only name and path.
     */
    private static PublishFileBean toFile(ImagePublish image) {
        PublishFileBean bean = new PublishFileBean();
        bean.setFileName(image.getName());
        bean.setFilePath(image.getPath());
        return bean;
    }

    /**
     * 从媒体库读图片，跳过已不存在的文件。
     */
    private void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED};
        // The SIZE > 0 filter drops zero-byte entries; the cursor columns follow the projection
        // order: 0 path, 1 name, 2 size, 3 date added.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.SIZE + ">?", new String[]{"0"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // A null cursor leaves the list empty, so the empty view appears.
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // DATE_ADDED 以秒计
                images.add(new ImagePublish(cursor.getString(1), path, cursor.getLong(2), cursor.getLong(3) * 1000));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
    }

    /**
     * 宿主接收选择结果。
     */
    public interface Callback {
        /** 单选模式下选了一张 */
        void onSingleImageSelected(String path);

        /** 多选模式下选中一张 */
        void onImageSelected(String path);

        /** 多选模式下取消选中一张 */
        void onImageUnselected(String path);

        /** 拍照得到一张（本页不提供拍照入口） */
        void onCameraShot(File imageFile);
    }
}

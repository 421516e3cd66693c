/*
 * Lists the device's image folders from the media store and, when a folder is tapped, opens a grid
 * screen with every image path in that folder. The host creates the fragment through getInstance,
 * which puts the select type in its arguments, and may call setMaxNumber and setNeedOriginal
 * before the view is built; buildIntent copies those values into the grid intent. onCreateView
 * runs setupViews, then initData, then setupListeners. initData queries the folders and binds the
 * adapter, so mListView must already exist when it runs.
 */
package com.v1.newlinephone.im.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.BraveNia.BucketEntry;
import com.BraveNia.MediaChooserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SelectImgGridViewActivity;
import com.v1.newlinephone.im.adapter.SelectImgListViewAdapter;

import java.util.ArrayList;

public class BucketImageFragment extends Fragment {
    final  String TAG=BucketImageFragment.class.getSimpleName();
    private int selectType;
    private ListView mListView;
    private  SelectImgListViewAdapter mAdapter;
    private ArrayList<BucketEntry> data;
    /**
     * Column positions in the cursor from buildCursor; they must follow the order of
     * PROJECTION_BUCKET there.
     */
    private final int INDEX_BUCKET_ID = 0;
    private final int INDEX_BUCKET_NAME = 1;
    private final int INDEX_BUCKET_URL = 2;
    private boolean isNeedOriginal;
    /**
     * Zero means no limit; buildIntent adds max_number only when this is non-zero, so for zero the
     * grid screen receives no such extra.
     */
    private int maxNumber=0;

    public BucketImageFragment() {
        // The instance is retained across configuration changes, so selectType, maxNumber and
        // isNeedOriginal survive rotation. The view and the data list are still rebuilt each time
        // onCreateView runs.
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.select_img_fragment_layout,container,false);
        setupViews(rootView);
        initData();
        setupListeners();
        return rootView;
    }

    private void setupViews(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.select_img_fragment_listview);
        boolean pauseOnScroll = false;
        boolean pauseOnFling = false;
        // With both flags false, the image loader keeps loading thumbnails while the list scrolls
        // or flings.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
        mListView.setOnScrollListener(listener);
    }

    private void setupListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewImages(position);
            }
        });
    }

    private void viewImages(int position) {
        // The list has no header, so the click position indexes data directly. Images are then
        // looked up by the bucket's name, not its id.
        BucketEntry entry = data.get(position);
        ArrayList<String> imgPaths = getImgsList(entry.getBucketName());
        Intent mIntent = buildIntent(imgPaths);
        // This is started from the host activity, so the result for request code 36 arrives in the
        // activity's onActivityResult, not in this fragment's.
        getActivity().startActivityForResult(mIntent, 36);

    }

    private Intent buildIntent(ArrayList<String> imgPaths) {
        Intent mIntent = new Intent(getActivity(),SelectImgGridViewActivity.class);
        mIntent.putStringArrayListExtra("img_list",imgPaths);
        mIntent.putExtra("isNeedOriginal", isNeedOriginal());
        mIntent.putExtra(MediaChooserUtil.SELECT_TYPE, selectType);
        if(maxNumber!=0){
            mIntent.putExtra("max_number", maxNumber);
        }
        return mIntent;
    }

    protected ArrayList<String> getImgsList(String bucketName) {
        Cursor mImageCursor=MediaChooserUtil.createImgsCursor(getActivity(),bucketName);
        ArrayList<String> imgPaths = new ArrayList<String>();
        int dataColumnIndex;
        // Each row's DATA column holds the image's file path. Rows are read by position and the
        // cursor is closed after the loop; a bucket with no rows gives an empty list.
        for(int i=0;i<mImageCursor.getCount();i++){
            mImageCursor.moveToPosition(i);
            dataColumnIndex = mImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String imgPath=mImageCursor.getString(dataColumnIndex).toString();
            imgPaths.add(imgPath);
        }
        mImageCursor.close();
        return imgPaths;
    }

    private void initData() {
        data=new ArrayList<>();
        Bundle mBundle=getArguments();
        // Reads the select type that getInstance stored.
        selectType=mBundle.getInt(MediaChooserUtil.SELECT_TYPE);
        Cursor mCursor=buildCursor();
        configureAdapter(mCursor);
    }

    private Cursor buildCursor() {
        String orderBy = MediaStore.Images.Media.DATE_TAKEN; // 以日期大到小排序
        final String[] PROJECTION_BUCKET = {
                MediaStore.Images.ImageColumns.BUCKET_ID, // 当前图片所在文件夹的id
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // 当前图片所在文件夹的名字
                MediaStore.Images.ImageColumns.DATA // 当前图片的绝对路径的一个引用
        };
        // GIF images are left out of the folder list.
        String selection="mime_type != 'image/gif'" ;
        // Rows are sorted newest first by date taken.
        Cursor mCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, selection, null,orderBy + " DESC");
        return mCursor;
    }
    private void configureAdapter(Cursor mCursor){
        if (mCursor == null){
            if (mCursor != null) {
                mCursor.close();
            }
            return;
        }

        try {
            // Every image row yields an entry. contains uses BucketEntry.equals, so a later row
            // equal to one already kept is dropped. Because rows arrive newest first, each kept
            // entry carries the values of the newest such row.
            while (mCursor.moveToNext()) {
                BucketEntry mBucketEntry=new BucketEntry(mCursor.getInt(INDEX_BUCKET_ID),
                        mCursor.getString(INDEX_BUCKET_NAME),
                        mCursor.getString(INDEX_BUCKET_URL));
                if (!data.contains(mBucketEntry)){
                    data.add(mBucketEntry);
                }
            }
            // With no rows, no adapter is set and the list stays empty.
            if (mCursor.getCount() > 0) {
                mAdapter=new SelectImgListViewAdapter(getActivity(),data);
                mListView.setAdapter(mAdapter);
            }
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * Creates the fragment with the select type in its arguments; initData reads it back and
     * buildIntent forwards it.
     */
    public static BucketImageFragment getInstance(int selectType){
        BucketImageFragment mBucketImageFragment=new BucketImageFragment();
        Bundle mBundle=new Bundle();
        mBundle.putInt(MediaChooserUtil.SELECT_TYPE,selectType);
        mBucketImageFragment.setArguments(mBundle);
        return mBucketImageFragment;
    }
    public  boolean isNeedOriginal() {
        return isNeedOriginal;
    }
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }
    public   void setNeedOriginal(boolean isNeedOriginal) {
        this.isNeedOriginal = isNeedOriginal;
    }
}

/*
 * Lets the user pick one file, either from local storage or from a resource library, and hands the
 * choice back to the caller through setResult. The two sources are two fragments swapped in one
 * container by a radio group. fromType records which side the latest pick came from:
 * onCheckedChanged, onActivityResult and onImageSelected set it, and the confirm handler reads it
 * to choose between the selectMap entry and the fileName, filePath and fileType saved from
 * onActivityResult. onSingleImageSelected and onCameraShot skip confirmation and finish at once,
 * with a path list under EXTRA_RESULT.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.fragment.LocalReourceRightFragment;
import com.v1.newlinephone.im.fragment.LocalResourceLeftFragment;
import com.v1.newlinephone.im.modeldata.PublishFileBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**本地资源选择
 * 1,从资源库
 * 2,从本地的文件
 *  取得文件的名字,文件的路径
 */
public class LocalResourceChooseActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LocalReourceRightFragment.Callback {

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
    @Bind(R.id.rb_left)
    RadioButton rbLeft;
    @Bind(R.id.rb_right)
    RadioButton rbRight;
    @Bind(R.id.rg)
    RadioGroup rg;
    //选择之后,tabhost的下标分割线布局
    @Bind(R.id.order_select_buttom_left)
    View orderSelectButtomLeft;
    @Bind(R.id.order_select_buttom_right)
    View orderSelectButtomRight;
    @Bind(R.id.line_below)
    LinearLayout lineBelow;
    @Bind(R.id.fragement_container)
    FrameLayout fragementContainer;

    /**
     * Index 0 is the left indicator and index 1 the right one, and onCheckedChanged colours them
     * by that index.
     */
    private List<View> views;//存储view布局的集合
    /**
     * The order is fixed: index 0 holds the local fragment and index 1 the library fragment,
     * matching the indexes used in onCheckedChanged.
     */
    private List<Fragment> mList;//  fragment的集合
    private FragmentManager fm;
    private FragmentTransaction ft;
    private LocalResourceLeftFragment localResourceLeftFragment;//本地文件
    private LocalReourceRightFragment localResourceRightFragment;//资源库

    /**
     * Being static, its contents outlive a single activity instance and are shared by all of them.
     */
    public static ArrayList<String> resultList = new ArrayList<>();//返回选择的结果,一个路径集合
    //选择结果,map的key值,代表用户选择的类型,value,代表用户文件信息,现在写死了
    private HashMap<Integer, PublishFileBean> selectMap = new HashMap<>();
    /**
     * These three fields are set only in onActivityResult and are read by confirm only when
     * fromType is 2.
     */
    private String fileName;
    private String filePath;
    private String fileType;
    /**
     * Starts at 0, and pressing confirm then matches neither branch, so nothing happens.
     */
    private int fromType;//1代表资源库右边的,2代表本地的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_resource_choose);
        // Binding must come first, because initData and setListener both use the bound views.
        ButterKnife.bind(this);

        initData();
        setListener();

    }

    public void initData() {
        tvTitleName.setText(R.string.title_activity_local_resource_choose);
        tvFunction.setText(R.string.confirm);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        views = new ArrayList<>();
        views.add(findViewById(R.id.order_select_buttom_left));
        views.add(findViewById(R.id.order_select_buttom_right));

        mList = new ArrayList<Fragment>();
        localResourceLeftFragment = new LocalResourceLeftFragment();
        localResourceRightFragment = new LocalReourceRightFragment();
        // Both fragments receive this same empty Bundle instance.
        Bundle localResourceLeftBundle = new Bundle();
        localResourceLeftFragment.setArguments(localResourceLeftBundle);

        localResourceRightFragment.setArguments(localResourceLeftBundle);
        mList.add(localResourceLeftFragment);
        mList.add(localResourceRightFragment);
        //默认第一
        ft.replace(R.id.fragement_container,localResourceLeftFragment).commit();
    }

    public void setListener() {
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE_STORAGE is taken. It switches fromType to 2 so
        // that confirm returns these three values.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STORAGE) {
            fromType = 2;
            fileName = data.getStringExtra("fileName");
            filePath = data.getStringExtra("filePath");
            fileType = data.getStringExtra("fileType");
            Log.e("fromIntent", "=====================fileName=" + fileName + "=====,filePath=" + filePath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_function:
                //确定选中的文件
                if (fromType == 1) {//资源库那边的
                    if (selectMap.size() == 0) {
                        ToastUtil.show(LocalResourceChooseActivity.this, "您还没有选择文件");
                        return;
                    } else {
                        //返回结果
                        Iterator it = selectMap.keySet().iterator();
                        // The loop keeps the value of the last key visited. onImageSelected only
                        // ever puts key 1, so the map holds at most one entry, and that entry is
                        // the one returned.
                        PublishFileBean publishFileBean = new PublishFileBean();
                        while (it.hasNext()) {
                            Integer key = (Integer) it.next();
                            publishFileBean = selectMap.get(key);
                        }

//选择从资源库选择结果
                        Intent data = new Intent();
                        data.putExtra("fileName", publishFileBean.getFileName());
                        data.putExtra("filePath", publishFileBean.getFilePath());
                        // Library picks are always returned with fileType "1", while local picks
                        // pass on the fileType from the storage result.
                        data.putExtra("fileType", "1");
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else if (fromType == 2) {//从本地文件那边获得的选择结果
                    // Only filePath is checked, and fileName and fileType are sent as they are.
                    if (filePath == null) {
                        ToastUtil.show(LocalResourceChooseActivity.this, "您还没有选择文件");
                        return;
                    }
                    Intent data = new Intent();//选择从本地文件夹选择结果
                    data.putExtra("fileName", fileName);
                    data.putExtra("filePath", filePath);
                    data.putExtra("fileType", fileType);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_left://本地 ps LocalResourceLeftFragment显示的是本地的(有点绕)
                fromType = 2;
                if (views != null) {
                    // The left indicator turns green and the right one transparent. The rb_right
                    // case mirrors this.
                    views.get(0).setBackgroundColor(getResources().getColor(R.color.color_green_all));
                    views.get(1).setBackgroundColor(getResources().getColor(R.color.color_transparent));
                }
                FragmentTransaction ft3 = fm.beginTransaction();
                // The other fragment is hidden rather than removed, so it stays in the manager.
                // The target fragment is added the first time it is needed and only shown after
                // that; the rb_right case follows the same pattern.
                mList.get(1).onStop();
                ft3.hide(mList.get(1));
                Fragment fragment3 = mList.get(0);

                //已添加的fragment直接显示,否则先添加
                if (fragment3.isAdded()) {
                    fragment3.onStart();
                    ft3.show(fragment3);
                } else {
                    ft3.add(R.id.fragement_container, fragment3);
                }
                ft3.commit();
                break;
            case R.id.rb_right://网络
                fromType = 1;
                //设置选择指示符的背景 更换
                if (views != null) {
                    views.get(0).setBackgroundColor(getResources().getColor(R.color.color_transparent));
                    views.get(1).setBackgroundColor(getResources().getColor(R.color.color_green_all));
                }
                FragmentTransaction ft2 = fm.beginTransaction();
                mList.get(0).onStop();
                ft2.hide(mList.get(0));
                Fragment fragment2 = mList.get(1);
                if (fragment2.isAdded()) {
                    fragment2.onStart();
                    ft2.show(fragment2);
                } else {
                    ft2.add(R.id.fragement_container, fragment2);
                }
                ft2.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        // Appends to the shared static list without clearing it first, so any paths already in it
        // are returned along with this one.
        resultList.add(path);
        data.putStringArrayListExtra(LocalResourceChooseActivity.EXTRA_RESULT, resultList);
        Log.e("onSingleImageSelected=======", "=======resultList==" + resultList.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // The file name is the last piece after splitting on "/". For example,
        // "/sdcard/docs/a.pdf" gives "a.pdf", and a path with no "/" is kept whole.
        if (!resultList.contains(path)) {//不存在就添加进来,当前的实现是单选
            resultList.add(path);//走单选操作
            // Reads index 0 and then clears the list. Each new pick therefore leaves the list
            // empty and overwrites key 1 in selectMap with the latest file.
            String pathTemp = resultList.get(0);
            String[] pathTemps = pathTemp.split("/");
            String fileName0 = pathTemps[pathTemps.length - 1];//文件的名字
            PublishFileBean publishFileBean = new PublishFileBean();
            publishFileBean.setFileName(fileName0);//文件名字
            publishFileBean.setFilePath(resultList.get(0));
            resultList.clear();//清除集合数据
            selectMap.put(1, publishFileBean);
            fromType = 1;
        }

    }

    @Override
    public void onImageUnselected(String path) {
        // Removal is by value, and a path that is not in the list leaves it unchanged.
        if (resultList.contains(path)) {
            resultList.remove(path);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // With a null file nothing happens: the activity stays open and no result is set.
        if (imageFile != null) {
            Intent data = new Intent();
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(LocalResourceChooseActivity.EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * onActivityResult accepts storage results only under this request code, and EXTRA_RESULT is
     * the intent key for the returned path list.
     */
    public static final int REQUEST_CODE_STORAGE = 1;
    public static final String EXTRA_RESULT = "select_result";
}

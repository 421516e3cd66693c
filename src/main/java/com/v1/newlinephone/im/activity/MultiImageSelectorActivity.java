/*
 * Hosts the image grid fragment and gathers chosen paths in resultList, which the fragment's
 * callbacks add to or remove from. Intent extras set the limit, the mode and any preselected
 * paths. A copy of those paths goes to the fragment as arguments, so the fragment's list and this
 * one are separate. In multi mode the done button shows the count against the limit and returns
 * the list. The single-image and camera callbacks return at once.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.fragment.LocalReourceRightFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择本机图片（多选或单选），以 RESULT_OK 回传 select_result（路径列表）。
 * extra：max_select_count、select_count_mode（0 单选，1 多选）、default_list（已选路径，回传的列表包含它们）、
 * show_camera（本页不提供拍照，忽略）。
 */
public class MultiImageSelectorActivity extends FragmentActivity implements LocalReourceRightFragment.Callback, View.OnClickListener {

    private static final String EXTRA_RESULT = "select_result";

    private TextView tvFunction;
    private ArrayList<String> resultList = new ArrayList<>();
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);

        Intent intent = getIntent();
        // Without the extra the limit is 9. This class only shows the limit in the done text and
        // does not check it when adding paths.
        maxCount = intent.getIntExtra(LocalReourceRightFragment.EXTRA_SELECT_COUNT, 9);
        int mode = intent.getIntExtra(LocalReourceRightFragment.EXTRA_SELECT_MODE, LocalReourceRightFragment.MODE_MULTI);
        ArrayList<String> defaultList = intent.getStringArrayListExtra(LocalReourceRightFragment.EXTRA_DEFAULT_SELECTED_LIST);
        if (defaultList != null) {
            resultList.addAll(defaultList);
        }

        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.str_select_image_title);
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        if (mode == LocalReourceRightFragment.MODE_MULTI) {
            tvFunction.setVisibility(View.VISIBLE);
            tvFunction.setOnClickListener(this);
            updateDoneText();
        } else {
            tvFunction.setVisibility(View.GONE);
        }

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start keeps two grids from stacking.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt(LocalReourceRightFragment.EXTRA_SELECT_COUNT, maxCount);
            args.putInt(LocalReourceRightFragment.EXTRA_SELECT_MODE, mode);
            args.putStringArrayList(LocalReourceRightFragment.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<>(resultList));
            LocalReourceRightFragment fragment = new LocalReourceRightFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_multi_image_selector, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_function:
                // With nothing selected the done button does nothing, rather than returning an
                // empty result.
                if (!resultList.isEmpty()) {
                    returnResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Formats the current count and the limit into the label, e.g. 3 and 9. It is called after
     * every add or remove so the label follows resultList.
     */
    private void updateDoneText() {
        tvFunction.setText(getString(R.string.str_select_image_done, resultList.size(), maxCount));
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSingleImageSelected(String path) {
        // Single mode returns exactly one path and drops any preselected ones.
        resultList.clear();
        resultList.add(path);
        returnResult();
    }

    @Override
    public void onImageSelected(String path) {
        // The contains check keeps a path from being listed twice, whether it was preselected or
        // reported again.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        updateDoneText();
    }

    @Override
    public void onImageUnselected(String path) {
        resultList.remove(path);
        updateDoneText();
    }

    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            // The new shot is appended to the current selection and returned straight away. A null
            // file leaves the page open.
            resultList.add(imageFile.getAbsolutePath());
            returnResult();
        }
    }
}

/*
 * Lets the user browse a folder tree starting at rootDir and pick one file, then returns its name,
 * path and a type code from getFileType. showDir refills the parallel items and paths lists and
 * clears the selection. The adapter reads those same list objects plus selectMap, so every change
 * ends with notifyDataSetChanged. A row click either opens a folder or replaces the single
 * selection. Back walks up until rootDir and then closes the page.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.FileListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.LocalResourceLeftData;
import com.v1.newlinephone.im.modeldata.PublishFileBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 浏览手机存储或 SD 卡（extra "sd" 为 SD 卡根目录）里的文件：点文件夹进入，点文件选中，返回键回上一级。
 * 点确定以 RESULT_OK 回传 fileName、filePath 和资源分类 fileType
 * （1 图片，2 视频，3 音乐，4 软件，5 文档，6 其它）。
 */
public class PhoneSDStorageListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitleName;
    private TextView tvFunction;
    private ListView lvFiles;

    private File rootDir;
    private File currentDir;
    /**
     * items and paths are filled together, so index i in both describes the same row. The click
     * handler relies on this to map a row position to a file.
     */
    private final List<LocalResourceLeftData> items = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    /** 选中的文件（只选一个）：行位置 -> 文件 */
    private final HashMap<Integer, PublishFileBean> selectMap = new HashMap<>();
    private FileListAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_phone_sd_storage_list;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        lvFiles = (ListView) findViewById(R.id.lv_storage_files);
    }

    @Override
    protected void initData() {
        tvFunction.setText(R.string.confirm);
        tvFunction.setVisibility(View.VISIBLE);
        String sd = getIntent().getStringExtra("sd");
        // Without the sd extra the root is the device's primary external storage. Back never goes
        // above the root.
        rootDir = sd != null ? new File(sd) : Environment.getExternalStorageDirectory();
        adapter = new FileListAdapter(this, items, paths, selectMap);
        lvFiles.setAdapter(adapter);
        lvFiles.setEmptyView(findViewById(R.id.tv_storage_empty));
        showDir(rootDir);
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = new File(paths.get(position));
                // Folders open in place. Choosing a file first clears any earlier choice, so the
                // map never holds more than one entry.
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    PublishFileBean bean = new PublishFileBean();
                    bean.setFileName(file.getName());
                    bean.setFilePath(file.getAbsolutePath());
                    selectMap.clear();
                    selectMap.put(position, bean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_function:
                // Confirming with no file chosen only shows a toast and keeps the page open.
                if (selectMap.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.str_storage_no_file));
                } else {
                    // The map holds at most one entry, so its first value is the chosen file.
                    PublishFileBean bean = selectMap.values().iterator().next();
                    Intent data = new Intent();
                    data.putExtra("fileName", bean.getFileName());
                    data.putExtra("filePath", bean.getFilePath());
                    data.putExtra("fileType", getFileType(bean.getFileName()));
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Inside the root this goes up one level. At rootDir, or when there is no parent, the
        // normal back closes the page without a result.
        if (currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            showDir(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 列出目录内容：不含隐藏文件，文件夹在前，各自按名称排序。换目录时清掉选择。
     */
    private void showDir(File dir) {
        currentDir = dir;
        tvTitleName.setText(dir.equals(rootDir) ? getString(R.string.str_storage_title) : dir.getName());
        items.clear();
        paths.clear();
        // Selection keys are row positions in the old listing, so they are dropped before the rows
        // change.
        selectMap.clear();
        // listFiles gives null when the path is not a readable directory. The list then stays
        // empty and the empty view shows.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders sort before files, and within each group names compare ignoring
                    // case. For example, folder "Music" comes before file "a.txt", and "apps"
                    // comes before "Books".
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                // Hidden entries are skipped after sorting, so they take neither a row nor an
                // index.
                if (file.isHidden()) {
                    continue;
                }
                items.add(new LocalResourceLeftData(file.getAbsolutePath(), file.getName(), file.length(), file.lastModified()));
                paths.add(file.getAbsolutePath());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 按扩展名定资源分类。
     */
    private static String getFileType(String fileName) {
        // Only the text after the last dot counts, and it is lower-cased. "Report.Final.PDF" gives
        // "pdf" and code 5, while a name with no dot gives an empty extension and code 6.
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
        // String.matches must match the whole extension, so "jpgx" is not treated as an image.
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            return "1";
        } else if (ext.matches("mp4|3gp|avi|mkv|mov|flv|wmv|rmvb")) {
            return "2";
        } else if (ext.matches("mp3|wav|amr|aac|flac|ogg|m4a|wma")) {
            return "3";
        } else if (ext.equals("apk")) {
            return "4";
        } else if (ext.matches("txt|doc|docx|xls|xlsx|ppt|pptx|pdf")) {
            return "5";
        }
        return "6";
    }
}

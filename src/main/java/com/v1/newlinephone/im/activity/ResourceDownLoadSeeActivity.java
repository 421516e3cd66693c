/*
 * Shows a downloaded file according to its type code. Code 1 loads the image with Glide, codes 2
 * and 3 play in a VideoView with media controls, a .txt name shows the start of the file as text,
 * and anything else shows the name, formatted size and folder. Callers build the intent with the
 * static getIntent factory, and initData reads back the same extra keys. A missing path, or one
 * that is not a regular file, shows only the missing-file message.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 查看已下载的资源文件：图片直接显示，视频和音乐在页内播放，txt 文本显示内容，
 * 其它类型显示文件名、大小和保存位置。文件不在时提示先下载。
 */
public class ResourceDownLoadSeeActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_NAME = "localName";
    private static final String EXTRA_FILE_TYPE = "fileType";
    private static final String EXTRA_FILE_PATH = "filePath";
    /** 文本最多显示的字节数 */
    private static final int MAX_TEXT_BYTES = 100 * 1024;

    private TextView tvBack;
    private TextView tvTitleName;
    private ImageView ivImage;
    private VideoView vvMedia;
    private TextView tvText;
    private TextView tvInfo;

    /**
     * This static overload takes a Context and does not replace Activity.getIntent(). The
     * no-argument call in initData reads the intent that started the page.
     */
    public static Intent getIntent(Context context, String localName, String fileType, String filePath) {
        Intent intent = new Intent(context, ResourceDownLoadSeeActivity.class);
        intent.putExtra(EXTRA_NAME, localName);
        intent.putExtra(EXTRA_FILE_TYPE, fileType);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_resource_download_see;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        ivImage = (ImageView) findViewById(R.id.iv_resource_see);
        vvMedia = (VideoView) findViewById(R.id.vv_resource_see);
        tvText = (TextView) findViewById(R.id.tv_resource_see_text);
        tvInfo = (TextView) findViewById(R.id.tv_resource_see_info);
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra(EXTRA_NAME);
        String fileType = getIntent().getStringExtra(EXTRA_FILE_TYPE);
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        tvTitleName.setText(name);

        File file = path == null ? null : new File(path);
        // Returns before any viewer is made visible, so only the title and the message show.
        if (file == null || !file.isFile()) {
            tvInfo.setText(R.string.str_resource_see_missing);
            return;
        }
        if ("1".equals(fileType)) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(file).error(R.drawable.default_error).into(ivImage);
        } else if ("2".equals(fileType) || "3".equals(fileType)) {
            vvMedia.setVisibility(View.VISIBLE);
            vvMedia.setMediaController(new MediaController(this));
            vvMedia.setVideoPath(file.getAbsolutePath());
            vvMedia.start();
        } else if (file.getName().toLowerCase(Locale.US).endsWith(".txt")) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(readText(file));
        } else {
            tvInfo.setText(getString(R.string.str_resource_see_info, file.getName(),
                    Formatter.formatFileSize(this, file.length()), file.getParent()));
        }
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        // Pauses playback whenever the page leaves the foreground.
        vvMedia.pause();
        super.onPause();
    }

    /**
     * 读文本开头（按 UTF-8），读不了时返回空串。
     */
    private static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is the file size capped at 102400 bytes, so a 5 KB file is read whole and
            // a 1 MB file only its first 100 KB. The cap also keeps the int cast in range.
            byte[] buf = new byte[(int) Math.min(file.length(), MAX_TEXT_BYTES)];
            int n = 0;
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full or the stream ends. n counts the bytes that actually arrived.
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(buf, 0, n, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closes the stream on both the normal and the error path. A failure to close is only
            // logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

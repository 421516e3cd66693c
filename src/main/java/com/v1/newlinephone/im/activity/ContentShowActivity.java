/*
 * Shows the text from the "text" extra in large type, with emoticon codes turned into images, and
 * closes the page on a tap.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.TextView;

import com.BraveNia.ClubExpressionUtil;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;

/**
 * 双击聊天文字后全屏大字显示这条消息（表情照常显示为图片），点一下关闭。
 * 调用方对空内容传字符串 "null"，此时不显示文字。
 */
public class ContentShowActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvContent;

    @Override
    protected int setContentView() {
        return R.layout.activity_content_show;
    }

    @Override
    protected void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content_show);
    }

    @Override
    protected void initData() {
        String text = getIntent().getStringExtra("text");
        // A missing extra leaves the view empty just as the "null" string does. The pattern
        // matches codes f000–f099 and f100–f107.
        if (text != null && !"null".equals(text)) {
            // 表情编号规则与聊天气泡相同
            tvContent.setText(ClubExpressionUtil.getClubExpressionUtil().getExpressionsString(this, text, "f0[0-9]{2}|f10[0-7]"));
        }
    }

    @Override
    protected void setListener() {
        // Both the container and the text view finish the page, because the text view takes its
        // own clicks and would otherwise swallow taps on the text.
        findViewById(R.id.sv_content_show).setOnClickListener(this);
        tvContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

/*
 * Shows a confirm box with a caller-supplied title, message and single button, sized to the whole
 * display. The constructor stores the strings, and init applies them when onCreate runs. The
 * confirm tap goes to a ClickListenerInterface set through setClicklistener. The back key is
 * swallowed, so it cannot close the dialog.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

public class CustomConfirmDialog extends Dialog {

    private Context context;

    // 标题
    private String title;
    // 确认的内容
    private String content;
    // 确认对话框中的按钮
    private String confirmButtonText;

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
    }

    public CustomConfirmDialog(Context context, String title, String content, String confirmButtonText) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmButtonText = confirmButtonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Inflated in onCreate rather than the constructor, so the text views are filled from the
     * values stored at construction.
     */
    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_confirm_layout, null);
        setContentView(view);// 加载自定义dialog 布局

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirmButtonText);
        tvConfirm.setOnClickListener(new clickListener());

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // The window is stretched to the display's full width and height; when the manufacturer
        // string is exactly Meizu the height is 100 pixels shorter, e.g. 1920 becomes 1820.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取分辨率的高度宽度
        String s = android.os.Build.MANUFACTURER;
        if ("Meizu".equals(s)) {
            p.height = (d.getHeight() * 1) - 100;
        } else {
            p.height = (d.getHeight() * 1);
        }
        p.width = (d.getWidth() * 1);
        window.setAttributes(p);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // doConfirm is called without a null check, so setClicklistener must run before the
            // button can be tapped; nothing here dismisses the dialog, which is left to the
            // callback.
            switch (v.getId()) {
                case R.id.tv_dialog_confirm:
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//捕获返回键，系统不再处理
        } else {
            return super.onKeyDown(keyCode, event);//交给系统处理
        }
    }
}

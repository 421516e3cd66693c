/*
 * Shows a download dialog with a title, a NumberProgressBar with a separate text label, and
 * confirm and cancel buttons. The three- and four-argument constructors inflate
 * phone_dialog_download, bind the views and attach the clicks. The caller then feeds progress
 * through setProgress and setProgressText and learns of button taps through an
 * ImprovedDialogListener. Either button reports to the listener, if one is set, and then closes
 * the dialog.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

public class ImprovedDownloadDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cancel;
    private TextView ok;
    /**
     * Button layout chosen at construction and read once by initView, where only type_gray_button
     * changes anything.
     */
    private int type = 0;
    /**
     * 按钮样式：0-灰色按钮,1-红色按钮
     */
    public static final int type_gray_button = 0;
    public static final int type_red_button = 1;
    public static final int type_two_buttons = 2;
    private ImageView onePxLineVertical;
    /**
     * 信息字体样式：1-居中,2-居左
     */
    private int gravity = 0;
    public static final int gravity_center = 1;
    public static final int gravity_left = 2;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 进度条
     */
    private NumberProgressBar update_progress;
    private TextView update_progress_text;
    private ImprovedDialogListener listener;
    private LinearLayout progressPart;

    /**
     * Sets no content view and binds no widgets, so the setters and click handling here depend on
     * one of the other constructors.
     */
    public ImprovedDownloadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public ImprovedDownloadDialog(Context context, int theme, int type, int gravity) {
        super(context, theme);
        this.type = type;
        this.gravity = gravity;
        this.context = context;
        // The title feature is removed before setContentView, since Android requires
        // requestFeature to come first.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_dialog_download);
        initView();
        initListener();
        // Outside taps do not close it; the two buttons always dismiss.
        this.setCanceledOnTouchOutside(false);// 点击外部不可取消

    }

    private void initListener() {
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Same as the four-argument constructor, with the ImprovedDialog style.
     */
    public ImprovedDownloadDialog(Context context, int type, int gravity) {

        this(context, R.style.ImprovedDialog, type, gravity);

    }

    private void initView() {
        title = (TextView) this.findViewById(R.id.title);
        cancel = (TextView) this.findViewById(R.id.cancel);
        ok = (TextView) this.findViewById(R.id.ok);
        progressPart = (LinearLayout) this.findViewById(R.id.progressPart);
        update_progress = (NumberProgressBar) this.findViewById(R.id.update_progress);
        update_progress_text = (TextView) this.findViewById(R.id.update_progress_text);
        // With type_gray_button only the ok button stays; type_red_button, type_two_buttons and
        // any other value leave both buttons visible.
        switch (type) {
            case type_gray_button:
                cancel.setVisibility(View.GONE);// 若只有一个按钮，则隐藏“取消”
                break;
            case type_red_button:
                break;
            case type_two_buttons:
                break;

        }

    }

    public void setProgress(int Progress) {
        update_progress.setProgress(Progress);
    }

    public void setProgressText(String text) {
        update_progress_text.setText(text);
    }

    public void setImprovedTitle(CharSequence text) {
        title.setText(text);

    }

    public void setImprovedConfirmText(CharSequence text) {
        ok.setText(text);

    }

    public void setImprovedCancelText(CharSequence text) {
        cancel.setText(text);
    }

    public interface ImprovedDialogListener {
        void OnOkClick();

        void OnCancelClick();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; dismiss runs whether or not one is set, after the callback
        // returns.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.OnCancelClick();
                }
                this.dismiss();
                break;
            case R.id.ok:
                if (listener != null) {
                    listener.OnOkClick();
                }
                this.dismiss();
                break;
            default:
                break;
        }

    }

    public void setImprovedDialogListener(ImprovedDialogListener listener) {
        this.listener = listener;

    }
}

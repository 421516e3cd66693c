/*
 * Shows a publish guide whose close button hides it and opens a PublishMainDialog built in
 * advance.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.v1.newlinephone.im.R;

public class PublishGuideDialog extends BaseDialog {

    private Context context;

    private ImageView closeImg;
    private PublishMainDialog mainDialog;

    public PublishGuideDialog(Context context) {
        super(context, R.layout.dialog_publish_guide);
        this.context = context;
        // Created from the same context when the guide is constructed, so closing only has to show
        // it.
        mainDialog = new PublishMainDialog(context);
    }

    @Override
    protected void initView() {
        closeImg = (ImageView) findViewById(R.id.publish_guide_close);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide is dismissed before the main dialog is shown, so the two are never on
                // screen together.
                dismiss();
                mainDialog.show();
            }
        });
    }
}

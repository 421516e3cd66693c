/*
 * Shows a comment dialog for one item and sends either a new comment or a reply to another user.
 * onCreate binds the views, then reads the item ID, target user and current user ID from the
 * intent and the user store. Tapping send checks the text, disables the send button, hides the
 * keyboard and hands the request to NerghborEngine. Its callback treats result code "1000" as
 * success, broadcasts the string "comment" on the default EventBus and closes the screen; any
 * other outcome only shows a failure toast and leaves the screen open.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.CommentList;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

public class NerghborCommentActivity extends Activity implements View.OnClickListener {

    //评论的编辑框
    private EditText et_comment;
    private TextView tv_cancel_comment;
    //发送评论
    private TextView tv_send_comment;
    private TextView tv_comment_title;
    //信息ID
    private String infoId = "";
    //记录评论对象的名称
    private String mParentName = "";
    //记录评论对象的userId
    private String mParentUserId = "";
    //显示评论剩余可输入字数
    private TextView tv_comment_max_num;

    //记录当前用户的ID，用以评论
    private String userId = "";

    /**
     * Created in initData and used by both send paths, so it must exist before the send button can
     * be tapped.
     */
    private NerghborEngine nerghborEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_comment);
        initView();
        initData();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        this.setTheme(R.style.Transparent);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_cancel_comment = (TextView) findViewById(R.id.tv_cancel_comment);
        tv_send_comment = (TextView) findViewById(R.id.tv_send_comment);
        tv_comment_title = (TextView) findViewById(R.id.tv_comment_title);
        tv_comment_max_num = (TextView) findViewById(R.id.tv_comment_max_num);
        tv_cancel_comment.setOnClickListener(this);
        tv_send_comment.setOnClickListener(this);
        // Caps input at 200 characters, the same figure the counter below subtracts from, so the
        // counter stays between 0 and 200.
        et_comment.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are left, for example 15 typed characters display
                // "185".
                tv_comment_max_num.setText((200 - s.toString().length()) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        nerghborEngine = new NerghborEngine(this);
        userId = UserUtil.getInstance(this).getUserId();
        // The name and user ID keep their empty defaults when the extra is missing or empty, so
        // later empty checks work for both cases.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mParentName"))) {
            mParentName = getIntent().getStringExtra("mParentName");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mParentUserId"))) {
            mParentUserId = getIntent().getStringExtra("mParentUserId");
        }
        infoId = getIntent().getStringExtra("infoId");

        // The title and hint depend only on the parent name, while the choice between reply and
        // new comment in onClick depends only on the parent user ID.
        if (!TextUtils.isEmpty(mParentName)) {
            tv_comment_title.setText("回复");
            et_comment.setHint("回复" + mParentName + " :");
        } else {
            tv_comment_title.setText("写评语");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_comment:
                finish();
                break;
            case R.id.tv_send_comment:
                // Trimming means a comment of only spaces counts as empty and stops here with a
                // toast, before anything is sent.
                String sContent = et_comment.getText().toString().trim();
                if (TextUtils.isEmpty(sContent)) {
                    ToastUtil.show(this, "请您输入评论内容！");
                    return;
                }

                // An empty parent user ID sends a top-level comment; otherwise the text goes out
                // as a reply to that user.
                if (TextUtils.isEmpty(mParentUserId)) {
                    // Disabling the button first keeps a second tap from sending the same comment
                    // twice while the request is pending.
                    tv_send_comment.setEnabled(false);
                    hideInputWindow();
                    postComment(infoId, userId, sContent);
                } else {
                    tv_send_comment.setEnabled(false);
                    hideInputWindow();
                    replyComment(infoId, userId, sContent, mParentUserId);
                }
                break;
        }
    }

    /**
     * 回复评论
     */
    private void replyComment(String infoId, String specialUserId, String comment, final String parentUserId) {
        nerghborEngine.replyComment(tv_send_comment, infoId, specialUserId, comment, parentUserId,
                new NerghborEngine.CallBackForT<BaseInfo<CommentList>>() {
                    @Override
                    public void finish(BaseInfo<CommentList> commentListBaseInfo) {
                        // Success needs a non-null response, a non-null body and result code
                        // "1000"; the null checks come first so a missing response shows the
                        // failure toast instead of throwing.
                        if (null != commentListBaseInfo && null != commentListBaseInfo.getBody() && commentListBaseInfo.getBody().getResultCode().equals("1000")) {
                            ToastUtil.show(NerghborCommentActivity.this, "回复评论成功！");
                            // Posts the plain string "comment" so any EventBus subscriber
                            // listening for it can reload the list after this screen closes.
                            EventBus.getDefault().post("comment");
                            NerghborCommentActivity.this.finish();
                        } else {
                            ToastUtil.show(NerghborCommentActivity.this, "回复评论失败！");
                        }
                    }
                }
        );

    }

    /**
     * 发布评论
     */
    public void postComment(final String infoId, String specialUserId, String comment) {
        nerghborEngine.postComment(tv_send_comment, infoId, specialUserId, comment,
                new NerghborEngine.CallBackForT<BaseInfo<CommentList>>() {
                    @Override
                    public void finish(BaseInfo<CommentList> commentListBaseInfo) {
                        // Uses the same success test as replyComment.
                        if (null != commentListBaseInfo && null != commentListBaseInfo.getBody() && commentListBaseInfo.getBody().getResultCode().equals("1000")) {
                            ToastUtil.show(NerghborCommentActivity.this, "发表评论成功！");
                            EventBus.getDefault().post("comment");
                            NerghborCommentActivity.this.finish();
                        } else {
                            ToastUtil.show(NerghborCommentActivity.this, "发表评论失败！");
                        }
                    }
                }
        );
    }

    private void hideInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active at all; the
        // keyboard is then hidden using the edit box's window token.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
        }
    }
}

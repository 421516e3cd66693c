/*
 * A prompt shown after registration that offers two choices. One jumps straight to MainActivity,
 * and the other opens SkillsAndNeedsActivity with whereFrom set to "register". The back key is
 * swallowed, so the user can leave only through one of these two choices.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;

public class RegisterSkillSetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_jump_to)
    TextView tvJumpTo;
    @Bind(R.id.tv_immediate_tell)
    TextView tvImmediateTell;


    @Override
    protected int setContentView() {
        return R.layout.activity_register_skill_set;
    }

    @Override
    protected void initView() {
        setTheme(R.style.Transparent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Only the two action labels get click handling, and both titles are display-only.
        tvJumpTo.setOnClickListener(this);
        tvImmediateTell.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump_to:
                // This activity is not finished after either choice, so it remains in the back
                // stack.
                startActivity(new Intent(RegisterSkillSetActivity.this, MainActivity.class));
                break;
            case R.id.tv_immediate_tell:
                Intent intent = new Intent(RegisterSkillSetActivity.this, SkillsAndNeedsActivity.class);
                // The "register" marker tells SkillsAndNeedsActivity where it was opened from.
                intent.putExtra("whereFrom", "register");
                startActivity(intent);
                break;
        }
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the event before the default handling can close
        // the activity. All other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

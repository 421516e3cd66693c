/*
 * Shows one self-destructing chat message passed in the launch intent and reports back when the
 * user leaves. initData reads the serialized message item and the "isMine" flag, then setViewType
 * reveals the text, voice or picture view that matches the item's type. Voice playback shares one
 * MediaPlayer field between play, stop, the player listeners and onDestroy. That field is set to
 * null whenever the player is released, so each path checks it or recreates it. The title back
 * button and the system back key both go through finishActivity, which may send a burn request and
 * returns the message id to the caller.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BraveNia.ClubExpressionUtil;
import com.BraveNia.Conversation;
import com.BraveNia.TimeRender;
import com.bumptech.glide.Glide;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.meldator.model.BurnMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅后即焚
 */
public class BurnMessageDetailActivity extends BaseActivity {
    private TitleView title;
    private TextView tv_burn_message;//thebulingfireView
    private LinearLayout ll_burn_recoard;//FateVoiceLayout
    private ImageView iv_burn_record;//FateVoiceImg
    private ImageView iv_burn_picture;//thebuliFireImg
    private TextView tv_burn_time;//FateVoiceduringtime
    /**
     * Stays empty unless the caller supplies "isMine"; only the value "0" makes finishActivity
     * send a burn request.
     */
    private String isMyMsg = "";
    Conversation.MsgItem item;
    private MediaPlayer mMediaPlayer;
    @Override
    protected int setContentView() {
        return R.layout.activity_burn_detail;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.burn_title);
        tv_burn_message = (TextView) findViewById(R.id.tv_burn_message);//thebulingfireView
        ll_burn_recoard = (LinearLayout) findViewById(R.id.ll_burn_recoard);//FateVoiceLayout
        iv_burn_record = (ImageView) findViewById(R.id.iv_burn_record);//FateVoiceImg
        iv_burn_picture = (ImageView) findViewById(R.id.iv_burn_picture);//thebuliFireImg
        tv_burn_time = (TextView) findViewById(R.id.tv_burn_time);//FateVoiceduringtime
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Created here so the voice click handler can call isPlaying before any playback has
        // started.
        mMediaPlayer = new MediaPlayer();
        Intent intent = getIntent();
        if(intent.hasExtra("item")){
            item= (Conversation.MsgItem) intent.getSerializableExtra("item");
        }
        if(intent.hasExtra("isMine")){
            isMyMsg = intent.getStringExtra("isMine");
        }
        // setViewType and finishActivity dereference item, so the caller must always supply the
        // "item" extra.
        setViewType(item);
        title.setTitleName("阅后即焚");
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back), R.drawable.icon_return_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishActivity();
                    }
                }),
                TitleView.Title_Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
        super.onBackPressed();
    }
    /**
     * Sends a burn request only for messages flagged "0", then returns RESULT_OK with the message
     * id ("mid") and the flag so the caller can update its list. The item's user id field is
     * parsed as JSON and its "uid" becomes the burn target. If parsing fails, the stack trace is
     * printed and no burn request is sent, but the result is still returned and the screen closes.
     */
    private void finishActivity(){
        if("0".equals(isMyMsg)){
            BurnMessage burnMessage = new BurnMessage();
            String extra = item.getUserId();
            try {
                JSONObject object = new JSONObject(extra);
                burnMessage.setMid(item.getPackageId());
                if(object.has("uid")){
                    // Without a "uid" key the target is left unset and the request is still sent.
                    burnMessage.setTarget(object.getString("uid"));
                }
                MyVPhoneManager.getInstance().burnMessage(burnMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("mid", item.getPackageId());
        intent.putExtra("isMyMsg", isMyMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setViewType(Conversation.MsgItem item){
        switch (item.getType()){
            case TEXT:
                // Expression codes in the content are first converted to numbered tokens, then the
                // pattern selects tokens f000 to f099 and f100 to f107 for getExpressionsString to
                // build the displayed text.
                String replaceString = ClubExpressionUtil.getClubExpressionUtil().replaceWithNumber(item.getContent(), BurnMessageDetailActivity.this);
                tv_burn_message.setText(ClubExpressionUtil.getClubExpressionUtil().getExpressionsString(BurnMessageDetailActivity.this, replaceString, "f0[0-9]{2}|f10[0-7]"));
                break;
            case VOICE:
                //语音
                ll_burn_recoard.setVisibility(View.VISIBLE);
                iv_burn_record.setImageResource(R.drawable.lx_icon_voice_gray);
                // An empty duration becomes 0, so TimeRender.getTime(0) is shown; a non-numeric
                // duration makes Long.valueOf throw.
                long length = TextUtils.isEmpty(item.getDuration()) ? 0 : Long.valueOf(item.getDuration());
                tv_burn_time.setText(TimeRender.getTime(length));

                // Tapping toggles playback: a playing clip is stopped and its player released,
                // otherwise play loads the clip again from the item's URL.
                ll_burn_recoard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                            stop();
                        }else {
                            play(iv_burn_record, item);
                        }
                    }
                });
                break;
            case PICTURE:
                //图片
                iv_burn_picture.setVisibility(View.VISIBLE);
                Glide.with(BurnMessageDetailActivity.this)
                        .load(item.getUrl()).into(iv_burn_picture);
                break;
            default:
                break;
        }
    }

    /**
     * 播放语音
     * @param item
     */
    private void play(final ImageView iv, Conversation.MsgItem item){
        // Loads the voice clip from the item's URL asynchronously. The icon switches to the
        // animated drawable only once preparation finishes, and completion restores the gray icon
        // and releases the player.
        Uri uri = Uri.parse(item.getUrl());
        final AnimationDrawable mChatBroadcastMeAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.chat_broadcast_friend);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
        }
        try {
            // reset returns a reused or stopped player to the idle state, which setDataSource
            // requires.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(BurnMessageDetailActivity.this, uri);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    // 播放声音
                    // 产生状态改变 更换动画
                    if (mChatBroadcastMeAnimation != null) {
                        iv.setImageDrawable(mChatBroadcastMeAnimation);
                        mChatBroadcastMeAnimation.start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    iv_burn_record.setImageResource(R.drawable.lx_icon_voice_gray);
                    // 停止播放
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    // Nulling the field makes the next tap create a new player in play and keeps
                    // stop and onDestroy from touching the released one.
                    mMediaPlayer = null;
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    mMediaPlayer.reset();

                    // Returning false makes MediaPlayer also call the completion listener, which
                    // restores the gray icon.
                    return false;
                }
            });
            // Preparation runs in the background; start is deferred to onPrepared so the UI thread
            // is not blocked.
            mMediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when no player exists, for example after the completion listener has already
     * released it.
     */
    private void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Releases any player still held so playback ends when the screen is destroyed.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {

    }
}

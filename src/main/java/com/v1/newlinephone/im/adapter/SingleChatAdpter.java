/*
 * Renders a chat message list as one of two row layouts: outgoing rows for messages whose uid
 * matches the signed-in user, and incoming rows for everything else. getView inflates a row, and a
 * visibility method first hides or shows sub-views by message type and burn flag. A message method
 * then fills in content and click handlers. One shared MediaPlayer, playMap and preImageView
 * coordinate voice playback across rows. burnMap, timerList, BurnTask and mHandler run a
 * five-second countdown that deletes burn messages locally, in the database and on the server. The
 * notifyDataSetChanged override hides repeated timestamps by rewriting item times to "0".
 */
package com.v1.newlinephone.im.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BraveNia.ClubExpressionUtil;
import com.BraveNia.Conversation;
import com.BraveNia.LinxunUtil;
import com.BraveNia.MsgType;
import com.BraveNia.RoundedDrawable;
import com.BraveNia.TimeRender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AcceptCallActivity;
import com.v1.newlinephone.im.activity.BurnMessageDetailActivity;
import com.v1.newlinephone.im.activity.ContentShowActivity;
import com.v1.newlinephone.im.activity.ImagePreviewActivity;
import com.v1.newlinephone.im.activity.MapChooseLocAcitivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.CustomPopupWindow;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.database.ChatMessageDao;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.glidemodules.MyGlideModule;
import com.v1.newlinephone.im.interfaces.NoDoubleClickListener;
import com.v1.newlinephone.im.modeldata.CustomContactData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ChatTimeUtil;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.model.ChatMessage;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleChatAdpter extends BaseAdapter {

    String TAG = "DoubleClickTest";
    /**
     * Shared by every text row's double-tap detector: the first tap sets it false and starts a
     * thread that sets it back to true after DOUBLE_CLICK_TIME. A second tap that arrives while it
     * is false counts as the double tap. Because it is one field, taps on two different text rows
     * inside that window also count as a double tap.
     */
    private boolean waitDouble = true;
    /**
     * Double-tap window in milliseconds, passed to Thread.sleep by the tap-reset threads.
     */
    private static final int DOUBLE_CLICK_TIME = 350;
    private MyGlideModule mMyGlideModule;
    /**
     * Invoked when an incoming call row or an outgoing dialed_call row is tapped; every use is
     * null-checked, so passing null just disables those taps.
     */
    private SingleChatActivity.CallListener callListener;
    private TextView tv_collect,tv_transpond;//文字标记
    /**
     * Public so the hosting activity can show it; every row click handler calls dismissPopupWindow
     * first, so any tap on a bubble closes an open popup.
     */
    public CustomPopupWindow popupWindow;
    /**
     * Single player shared by all voice rows. It is null while idle, created lazily by play, and
     * released and set back to null by stop, stopVoice and the completion callback.
     */
    private MediaPlayer mMediaPlayer;//语音播放器
    /**
     * Reloaded on every play or rebind from either the outgoing or the incoming animation
     * resource, depending on whether the sender is myId.
     */
    AnimationDrawable mChatBroadcastMeAnimation = null;
    /**
     * Minute keys (yyyyMMddHHmm as a long, from formate) for each timestamp that was given a
     * header, plus the minute before and the minute after it. Any later message falling into one
     * of these keys has its header hidden.
     */
    private List<Long> timeList = new ArrayList<>();
    /**
     * Raw time strings that have already been granted a visible header. It persists across
     * notifyDataSetChanged calls, so a message keeps its header on later passes instead of being
     * collapsed by its own keys.
     */
    private List<String> dateList = new ArrayList<>();
    private Activity context = null;
    private List<ChatMessage> arrayList;
    /**
     * Read once in the constructor; it picks the outgoing or incoming animation and the green or
     * gray idle voice icon.
     */
    private String myId = "";
    /**
     * Sender uid of the voice bubble most recently bound to playback; resetResource uses it with
     * preImageView to restore the right idle icon colour.
     */
    private String preId = "";
    private Map<String,String> headMap = new HashMap<>();//头像存储
    private boolean isGroupAdapter = false;//是否是群组适配器
    /**
     * Maps a sender uid to the mid of the message now playing. It is filled only in onPrepared, so
     * a row counts as playing only after the audio has actually started. Because the key is the
     * uid, at most one message per sender can be marked as playing.
     */
    private Map<String,String> playMap = new HashMap<>();//记录当前正在播放的语言
    /**
     * Mids of incoming voice messages already tapped during this adapter's life. It stops the
     * database update from repeating, and it keeps the unread dot hidden on rebind even though the
     * in-memory item's status stays "1".
     */
    private List<String> readList = new ArrayList<>();//记录已读过的语音消息
    /**
     * Maps a mid to the seconds left in its burn countdown. The presence of a key also keeps that
     * message's BurnTask loop running, so removing the key stops the countdown.
     */
    private Map<String , Integer> burnMap = new HashMap<>();//记录焚烧的消息
    /**
     * The voice icon that stop, play and the completion callback reset to its idle image; paired
     * with preId.
     */
    private ImageView preImageView;
    public static final int CODE_TRANSPOND_CARD = 201;
    /**
     * One Timer per running burn countdown, tagged with its mid, so a tap on the burn icon or the
     * end of the countdown can cancel it.
     */
    private List<MyTimer> timerList = new ArrayList<>();//焚烧的消息倒计时Timer

    private String friHeadIcon = "";
    private String friSex = "";
    /**
     * Latest time the peer has read up to, as a millisecond string; "0" means no read receipt yet.
     */
    private String readMaxTime = "0";
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    //记录对方已读消息的最大时间，不晚于该时间的消息直接显示已读
    public void setReadMsg(String readTime){
        this.readMaxTime = readTime;
        notifyDataSetChanged();
    }

    /**
     * The popup content is inflated once here and reused for the adapter's lifetime. The popup is
     * non-focusable and not dismissed by outside touches, so rows close it explicitly through
     * dismissPopupWindow. The user id is captured once, so a later account change is not seen by
     * this adapter.
     */
    public SingleChatAdpter(Activity context,List<ChatMessage> arrayList,boolean isGroupChat,String friHeadIcon,String friSex,SingleChatActivity.CallListener callListener){
        this.context=context;
        this.arrayList=arrayList;
        this.isGroupAdapter = isGroupChat;
        this.friHeadIcon = friHeadIcon;
        this.friSex = friSex;
        this.callListener = callListener;
        myId = UserUtil.getInstance(context).getUserId();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popu, null);
        tv_collect = (TextView) contentView.findViewById(R.id.tv_collect);
        tv_transpond = (TextView) contentView.findViewById(R.id.tv_transpond);
        popupWindow = new CustomPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(false);// 设置popupWindow外部可点击
        popupWindow.setOutsideTouchable(false); // 设置非PopupWindow区域可触摸
    }

    /**
     * Turns epoch milliseconds into a 12-digit number of the form yyyyMMddHHmm in the default time
     * zone. Two instants in the same local minute therefore give equal keys, and adding or
     * subtracting 60000 ms gives the key of the neighbouring minute.
     */
    private long formate(long dateL){
        Date d = new Date(dateL);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String format = sdf.format(d);
        return Long.parseLong(format);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 when the message uid equals the signed-in user's id, 2 for any other or empty
        // uid, and -1 for an out-of-range position. getView has no case for -1 and returns
        // convertView unchanged.
        return position>=0&&arrayList.size()>position&&arrayList.size()>0?(!TextUtils.isEmpty(arrayList.get(position).getUid())&&arrayList.get(position).getUid().equals(UserUtil.getInstance(context).getUserInfo().getUserId())?1:2):-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int i = getItemViewType(position);
        ViewHolderOut holdOut = null;
        ViewHolderIn holderIn = null;
        View viewOut = null;
        View viewIn = null;

        switch (i) {
            case 1:
                // viewOut is a fresh local, so each call inflates a new outgoing row and replaces
                // the convertView supplied by the list.
                if (viewOut == null) {
                    holdOut = new ViewHolderOut();
                    viewOut = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsinglechatactivity_chat_out, null);
                    holdOut.new_chat_out_iv_icon= (ImageView) viewOut.findViewById(R.id.new_chat_out_iv_icon);//我的头像
                    holdOut.iv_chat_call_normal = (ImageView) viewOut.findViewById(R.id.iv_chat_call_normal);//语音通话信息头像
                    holdOut.new_chat_out_iv_picture= (ImageView) viewOut.findViewById(R.id.new_chat_out_iv_picture);//图片
                    holdOut.mSoundRecordAnimation= (ImageView) viewOut.findViewById(R.id.chat_broadcast_me);//当前正在播放的动画
                    holdOut.iv_out_burn_msg = (ImageView) viewOut.findViewById(R.id.iv_out_burn_msg);//阅后即焚信息的头像
                    holdOut.tv_out_burn_see_note = (TextView) viewOut.findViewById(R.id.tv_out_burn_see_note);//阅后即焚提示语
                    holdOut.tv_isread = (TextView) viewOut.findViewById(R.id.tv_isread);//单聊是否已读
                    holdOut.tv_out_burn_note = (TextView) viewOut.findViewById(R.id.tv_out_burn_note);//阅后即焚信息的提示
                    holdOut.tv_location_address = (TextView) viewOut.findViewById(R.id.tv_location_address);//地址
                    holdOut.tv_location_name = (TextView) viewOut.findViewById(R.id.tv_location_name);//位置名称
                    holdOut.new_chat_out_tv_msg= (TextView) viewOut.findViewById(R.id.new_chat_out_tv_msg);//文本
                    holdOut.tv_out_contact_name= (TextView) viewOut.findViewById(R.id.tv_out_contact_name);//名片
                    holdOut.chat_time_tv= (TextView) viewOut.findViewById(R.id.chat_time_tv);//时间文本
                    holdOut.ll_chat_time= (LinearLayout) viewOut.findViewById(R.id.ll_chat_time);//时间布局
                    holdOut.new_chat_out_record_time_tv_time= (TextView) viewOut.findViewById(R.id.new_chat_out_record_time_tv_time);//录音时长
                    holdOut.new_chat_out_ll_location_video_msg = (LinearLayout) viewOut.findViewById(R.id.new_chat_out_tv_container);//布局
                    holdOut.ll_out_contact = (LinearLayout) viewOut.findViewById(R.id.ll_out_contact);//名片
                    holdOut.ll_location = (LinearLayout) viewOut.findViewById(R.id.ll_location);//位置
                    holdOut.imageContainer = (LinearLayout) viewOut.findViewById(R.id.image_container);//容纳图片
                    holdOut.new_chat_out_record_ll = (LinearLayout) viewOut.findViewById(R.id.new_chat_out_record_ll);//语音聊天
                    holdOut.newChatOutContent = (LinearLayout) viewOut.findViewById(R.id.new_chat_out_content);
                    holdOut.iv_out_contact_head = (CircleImageView) viewOut.findViewById(R.id.iv_out_contact_head);//名片头像
                    viewOut.setTag(holdOut);
                    convertView = viewOut;
                }else{
                    holdOut = (ViewHolderOut) viewOut.getTag();
                }

                // Visibility must be set before the message is bound. setOutViewVisibility clears
                // the text click listener and, for dialed_call, installs the call listener, and
                // setOutMessage adds the double-tap listener only for text, so the call listener
                // survives.
                if(arrayList.size()>0&&arrayList.size()>position){
                    String type = arrayList.get(position).getType();
                    //设置控件的显示方式
                    setOutViewVisibility(holdOut, type,arrayList.get(position));
                    //显示消息
                    setOutMessage(holdOut, type,arrayList.get(position),position);
                }
                break;
            case 2:
                // As with outgoing rows, viewIn starts null, so a new incoming row is inflated on
                // every call.
                if (viewIn == null) {
                    holderIn = new ViewHolderIn();
                    viewIn = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsinglechatactivity_chat_in, null);
                    holderIn.new_chat_in_iv_icon = (ImageView) viewIn.findViewById(R.id.new_chat_in_iv_icon);//联系人
                    holderIn.iv_chat_in_call = (ImageView) viewIn.findViewById(R.id.iv_chat_in_call);//语音通话信息头像
                    holderIn.iv_contact_head= (CircleImageView) viewIn.findViewById(R.id.iv_contact_head);//名片
                    holderIn.mSoundRecordAnimation= (ImageView) viewIn.findViewById(R.id.chat_broadcast_friend);//当前正在播放的动画
                    holderIn.mInPicture= (ImageView) viewIn.findViewById(R.id.new_chat_in_iv_picture);//需要显示图片的地方
                    holderIn.iv_burn_msg = (ImageView) viewIn.findViewById(R.id.iv_burn_msg); //阅后即焚信息头像
                    holderIn.tv_in_burn_msg_note = (TextView) viewIn.findViewById(R.id.tv_in_burn_msg_note);//阅后即焚信息提示
                    holderIn.iv_record_unread_dot = (ImageView) viewIn.findViewById(R.id.iv_record_unread_dot);//语音消息未读
                    holderIn.new_chat_in_record_time_tv = (TextView) viewIn.findViewById(R.id.new_chat_in_record_time_tv);//语音时长
                    holderIn.tv_contact_name = (TextView) viewIn.findViewById(R.id.tv_contact_name);//名片底部
                    holderIn.tv_group_notice = (TextView) viewIn.findViewById(R.id.tv_group_notice);//系统消息布局
                    holderIn.tv_location_name = (TextView) viewIn.findViewById(R.id.tv_location_name);//位置名称
                    holderIn.tv_location_address = (TextView) viewIn.findViewById(R.id.tv_location_address);//位置地址
                    holderIn.tv_fri_name= (TextView) viewIn.findViewById(R.id.tv_fri_name);//聊天对象名称
                    holderIn.tv_seconds = (TextView) viewIn.findViewById(R.id.tv_seconds);//阅后即焚倒计时
                    holderIn.chat_time_tv= (TextView) viewIn.findViewById(R.id.chat_time_tv);//时间文本
                    holderIn.ll_chat_time= (LinearLayout) viewIn.findViewById(R.id.ll_chat_time);//时间布局
                    holderIn.new_chat_in_tv_msg= (TextView) viewIn.findViewById(R.id.new_chat_in_tv_msg);//文本
                    holderIn.new_chat_in_ll_recoard  = (LinearLayout) viewIn.findViewById(R.id.new_chat_in_ll_recoard);//录音
                    holderIn.ll_contact  = (LinearLayout) viewIn.findViewById(R.id.ll_contact);//名片
                    holderIn.ll_location  = (LinearLayout) viewIn.findViewById(R.id.ll_location);//位置
                    holderIn.rl_burn_msg  = (RelativeLayout) viewIn.findViewById(R.id.rl_burn_msg);//阅后即焚布局
                    holderIn.imageContainer = (LinearLayout) viewIn.findViewById(R.id.image_container);//图片
                    holderIn.ll_content_container = (LinearLayout) viewIn.findViewById(R.id.ll_content_container);//系统信息布局
                    holderIn.new_chat_in_ll_location_video_msg = (LinearLayout) viewIn.findViewById(R.id.new_chat_in_tv_container);//其他信息布局
                    viewIn.setTag(holderIn);
                    convertView = viewIn;
                }else{
                    holderIn=(ViewHolderIn) viewIn.getTag();
                }
                // Same order as the outgoing branch: setInViewVisibility resets colour and
                // listeners and wires call taps, then setInMessage adds the content-specific
                // listeners.
                String type=arrayList.get(position).getType();
                setInViewVisibility(holderIn,type,arrayList.get(position));
                setInMessage(holderIn,type,arrayList.get(position),position);
                break;
        }
        return convertView;
    }


    //绑定给外人的数据
    private void setInMessage(final ViewHolderIn holderIn, String type, final ChatMessage item,final int postion) {

        // In a group adapter the profile is opened without an access type; in single chat it
        // passes ACCESS_TYPE_FROM_SINGLECHAT.
        holderIn.new_chat_in_iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
                //群组应该判断是否在好友列表中
                if(isGroupAdapter){
                    Intent intent = PersonInformationActivity.getIntent(context,item.getUid());
                    context.startActivity(intent);
                }else{
                    Intent intent = PersonInformationActivity.getIntent(context,item.getUid(),PersonInformationActivity.ACCESS_TYPE_FROM_SINGLECHAT);
                    context .startActivity(intent);
                }
            }
        });



        //销毁消息
        holderIn.iv_burn_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
               //先取消定时器然后在移除Map里的数据
                if(timerList.size()>0){
                    for(int i=0;i<timerList.size();i++){
                        if(timerList.get(i).getBurnId().equals(item.getMid())){
                            timerList.get(i).cancel();
                            timerList.remove(i);
                            if(burnMap.containsKey(item.getMid())){
                                holderIn.tv_seconds.setText("");
                                burnMap.remove(item.getMid());
                            }
                        }
                    }
                }
                // Only text, image and voice map to an MsgType; any other type leaves the type
                // unset. The item's extra field is passed as the MsgItem user id.
                Conversation.MsgItem msgItem = new Conversation.MsgItem();
                if(!TextUtils.isEmpty(item.getUrl())){
                    msgItem.setUrl(item.getUrl());
                }
                if(!TextUtils.isEmpty(item.getDuration())){
                    msgItem.setUrl(item.getDuration());
                }
                msgItem.setPackageId(item.getMid());
                if("text".equals(item.getType())){
                    msgItem.setType(MsgType.TEXT);
                }else if("image".equals(item.getType())){
                    msgItem.setType(MsgType.PICTURE);
                }else if("voice".equals(item.getType())){
                    msgItem.setType(MsgType.VOICE);
                }
                msgItem.setContent(item.getContent());
                msgItem.setDuration(item.getDuration());
                msgItem.setUrl(item.getUrl());
                msgItem.setUserId(item.getExtra());

                // "isMine" is "0" for received messages and "1" for sent ones. The activity is
                // started for result with SingleChatActivity.REQ_READ_BURN.
                Intent intent = new Intent(context,BurnMessageDetailActivity.class);
                intent.putExtra("item",msgItem);
                intent.putExtra("isMine","0");
                context.startActivityForResult(intent,SingleChatActivity.REQ_READ_BURN);
            }
        });

        // Both text fields are cleared first, so a type that sets no text (for example a call with
        // an unrecognised status) shows nothing.
        holderIn.new_chat_in_tv_msg.setText("");
        holderIn.chat_time_tv.setText("");
        String itemMsg = item.getContent();
        //时间显示
        if(TextUtils.isEmpty(item.getTime())||"0".equals(item.getTime())){
            holderIn.ll_chat_time.setVisibility(View.GONE);
        } else {
            holderIn.ll_chat_time.setVisibility(View.VISIBLE);
            holderIn.chat_time_tv.setText(ChatTimeUtil.formateTime(item.getTime()));
        }
        // burnMap holds the seconds posted by mHandler case 3, so each rebind during a countdown
        // shows 5, 4, 3, 2, 1.
        if(burnMap.containsKey(item.getMid())){
            Integer integer = burnMap.get(item.getMid());
            holderIn.tv_seconds.setText(""+integer);
        }
        // Avatar choice: the friend's head icon URL if it is non-empty. Otherwise the default
        // avatar is used for an empty sex or "0", the men drawable for "1", and the woman drawable
        // for any other value. Every incoming row uses friHeadIcon regardless of which sender the
        // row belongs to.
        Glide.with(context).load(TextUtils.isEmpty(friHeadIcon)?(TextUtils.isEmpty(friSex)||friSex.equals("0")?R.drawable.default_avatar_small:(friSex.equals("1")?R.drawable.gender_men_selected:R.drawable.gender_woman_selected)):friHeadIcon).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context)).into(holderIn.new_chat_in_iv_icon);
        if(type.equals("text")) {
            String tittle = null;
            if (itemMsg != null) {
                //把text转换成相应的表情符号
                tittle = ClubExpressionUtil.getClubExpressionUtil().replaceWithNumber(itemMsg, context);
            }
            if (tittle != null) {
                // The pattern matches emoticon codes from f000 to f099 and from f100 to f107, 108
                // codes in all, which getExpressionsString turns into spans.
                holderIn.new_chat_in_tv_msg.setText(ClubExpressionUtil.getClubExpressionUtil().getExpressionsString(context, tittle, "f0[0-9]{2}|f10[0-7]"));//含有表情
            }
            // A first tap arms the detector and a second tap within 350 ms opens
            // ContentShowActivity with the emoticon-coded text. An empty conversion result is sent
            // as the string "null".
            holderIn.new_chat_in_tv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (waitDouble) {
                        waitDouble = false;
                        Thread t = new Thread(){
                            public void run() {
                                try {
                                    sleep(DOUBLE_CLICK_TIME);//延时350ms
                                    if (!waitDouble)
                                        waitDouble = true;//恢复双击操作
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        t.start();
                    } else {
                        waitDouble = true;
                        Intent intent = new Intent(context, ContentShowActivity.class);
                        String text = ClubExpressionUtil.getClubExpressionUtil().replaceWithNumber(itemMsg,context);
                        if("".equals(text)){
                            intent.putExtra("text","null");
                        } else {
                            intent.putExtra("text",text);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        } else if("call".equals(type)){
            // Statuses "4", "5", "6" and "8" all show the missed-call text. "7" shows the talk
            // time, with an unparseable duration treated as 0 seconds before
            // AcceptCallActivity.formatDialingTime formats it.
            if("4".equals(item.getStatus())){
                holderIn.new_chat_in_tv_msg.setText("未接听，点击回拨");

            } else if("5".equals(item.getStatus())){
                holderIn.new_chat_in_tv_msg.setText("未接听，点击回拨");

            } else if("6".equals(item.getStatus())){
                holderIn.new_chat_in_tv_msg.setText("未接听，点击回拨");

            } else if("7".equals(item.getStatus())){
                 int nTimer = 0;
                try {
                     nTimer = Integer.parseInt(item.getDuration());
                } catch (NumberFormatException e) {
                }
                holderIn.new_chat_in_tv_msg.setText("通话时长 "+ AcceptCallActivity.formatDialingTime(nTimer));

            } else if("8".equals(item.getStatus())){
                holderIn.new_chat_in_tv_msg.setText("未接听，点击回拨");
            }
        }else if (type.equals("image")) {
            // SOURCE caching keeps the original download on disk, which is what
            // ImagePreviewActivity is later given by URL.
            Glide.with(context).load(item.getUrl()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holderIn.mInPicture);

            holderIn.mInPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopupWindow();
                    Intent intent=new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra(ImagePreviewActivity.KEY_RES_URI,item.getUrl());
                    context.startActivity(intent);
                }
            });

            // Returning true consumes the long press, so releasing the finger afterwards does not
            // also fire the preview click.
            holderIn.mInPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    return true;
                }
            });
            holderIn.new_chat_in_ll_location_video_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }else if(type.equals("voice")){
            // The bubble width grows with duration. Under 11 s it is a quarter of the screen,
            // 11–20 s a third, 21–30 s a half, and longer 3/5. For example, 15 s on a 1080 px wide
            // screen gives 360 px. With no duration, the time text and width are left as inflated.
            long time = 1;
            if (!TextUtils.isEmpty(item.getDuration())) {
                time = Long.valueOf(item.getDuration());
                holderIn.new_chat_in_record_time_tv.setText(TimeRender.getTime(time));
                int width = LinxunUtil.getScreenResolutionWidth(context);

                if (time<11)
                    holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width*1/4, LinearLayout.LayoutParams.WRAP_CONTENT));
                else if (time<21)
                    holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width/3, LinearLayout.LayoutParams.WRAP_CONTENT));
                else if (time<31)
                    holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT));
                else
                    holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width*3/5, LinearLayout.LayoutParams.WRAP_CONTENT));

            }
            // Restores the playing animation when the row for the message currently in playMap is
            // rebound, for example after scrolling or a notifyDataSetChanged.
            if(playMap.containsKey(item.getUid()) && TextUtils.equals(playMap.get(item.getUid()), item.getMid())){
                startPlayAnimation(holderIn.mSoundRecordAnimation, item);
            }
            holderIn.new_chat_in_ll_recoard.setOnClickListener(new NoDoubleClickListener(){
                @Override
                public void onNoDoubleClick(View v) {
                    // The first tap on an unread voice message writes status "0" to the chat table
                    // and records the mid in readList, so later taps skip the database write. The
                    // gray icon is set before toggling, and play replaces it with the animation
                    // once prepared.
                    holderIn.iv_record_unread_dot.setVisibility(View.GONE);
                    if(!readList.contains(item.getMid())){
                        ContentValues cv = new ContentValues();
                        cv.put("status","0");
                        DatabaseDAO.update("chat",cv," mid = ?",new String[]{item.getMid()});
                        readList.add(item.getMid());
                    }
                    holderIn.mSoundRecordAnimation.setImageResource(R.drawable.lx_icon_voice_gray);
                    // A tap on the message that is already playing stops it; a tap on any other
                    // message starts it, and play stops whatever was playing first.
                    if (playMap.containsKey(item.getUid()) && TextUtils.equals(playMap.get(item.getUid()), item.getMid())) {
                        stop();
                    }else{
                        play(holderIn.mSoundRecordAnimation,item);
                    }
                }
            });
            holderIn.new_chat_in_ll_recoard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return false;
                }
            });
        }else if(type.equals("location")) {
            // The content is a JSON object with optional name and address fields. A parse failure
            // is only logged and leaves the labels as inflated. The tap handler passes the raw
            // JSON to the map screen with type "1".
            String lContent = item.getContent();
            if (!TextUtils.isEmpty(lContent)) {
                try {
                    JSONObject object = new JSONObject(lContent);
                    if(object.has("name")) {
                        String location = object.getString("name");
                        holderIn.tv_location_name.setText(location);
                    }
                    if(object.has("address")) {
                        holderIn.tv_location_address.setText(object.getString("address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                holderIn.ll_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        Intent intent = new Intent(context, MapChooseLocAcitivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("location", item.getContent());
                        context.startActivity(intent);
                    }
                });
            }
        } else if(type.equals("contact")) {
            // The contact card is JSON parsed by Gson into CustomContactData; a tap opens that
            // user's profile.
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                final CustomContactData contactData = gson.fromJson(content, CustomContactData.class);
                holderIn.tv_contact_name.setText(contactData.getNickName());
                Glide.with(context).load(contactData.getHeadIcon()).into(holderIn.iv_contact_head);
                holderIn.ll_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        Intent intent = PersonInformationActivity.getIntent(context, contactData.getUserId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    //绑定给本人的数据
    private void setOutMessage(final ViewHolderOut holderOut, String type,final ChatMessage item,final int postion) {
        String itemMsg = item.getContent();
        holderOut.new_chat_out_tv_msg.setText("");
        holderOut.chat_time_tv.setText("");
        //时间显示
        if(TextUtils.isEmpty(item.getTime())||"0".equals(item.getTime())){
            holderOut.ll_chat_time.setVisibility(View.GONE);
        } else {
            holderOut.ll_chat_time.setVisibility(View.VISIBLE);
            holderOut.chat_time_tv.setText(ChatTimeUtil.formateTime(item.getTime()));
        }

        // The own avatar opens the profile screen for the signed-in user with TYPE_ME_REQ.
        holderOut.new_chat_out_iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
                Intent intent = PersonInformationActivity.getIntent(context,UserUtil.getInstance(context).getUserId(),PersonInformationActivity.TYPE_ME_REQ);
                context .startActivity(intent);
            }
        });

        // Same MsgItem building as the incoming burn handler, but without the user id and with
        // isMine "1", so the detail screen knows the user is viewing their own message.
        holderOut.iv_out_burn_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
                Conversation.MsgItem msgItem = new Conversation.MsgItem();
                if(!TextUtils.isEmpty(item.getUrl())){
                    msgItem.setUrl(item.getUrl());
                }
                if(!TextUtils.isEmpty(item.getDuration())){
                    msgItem.setUrl(item.getDuration());
                }
                msgItem.setPackageId(item.getMid());
                if("text".equals(item.getType())){
                    msgItem.setType(MsgType.TEXT);
                }else if("image".equals(item.getType())){
                    msgItem.setType(MsgType.PICTURE);
                }else if("voice".equals(item.getType())){
                    msgItem.setType(MsgType.VOICE);
                }
                msgItem.setContent(item.getContent());
                msgItem.setDuration(item.getDuration());
                msgItem.setUrl(item.getUrl());
                Intent intent = new Intent(context,BurnMessageDetailActivity.class);
                intent.putExtra("item",msgItem);
                intent.putExtra("isMine","1");
                context.startActivityForResult(intent,SingleChatActivity.REQ_READ_BURN);
            }
        });
        // Read label: when the peer's read time is known and the message time is at or before it,
        // the row shows read. Otherwise the stored read flag "1" decides. Both times are parsed
        // with Long.parseLong, so they must be numeric strings.
        if(readMaxTime != "0" && item.getTime() != "0" && Long.parseLong(item.getTime()) <= Long.parseLong(readMaxTime)){
            LogUtil.e("devuser" , "readMaxTime==" + readMaxTime + "item.getTime()==" + item.getTime());
            holderOut.tv_isread.setText("已读");
        }else if("1".equals(item.getRead())){
            holderOut.tv_isread.setText("已读");
        }else{
            holderOut.tv_isread.setText("未读");
        }
        // Same avatar rule as incoming rows, applied to the signed-in user's own head icon and sex
        // from UserUtil.
        Glide.with(context).load(TextUtils.isEmpty(UserUtil.getInstance(context).getUserInfo().getHeadIcon())?(TextUtils.isEmpty(UserUtil.getInstance(context).getUserInfo().getSex())||UserUtil.getInstance(context).getUserInfo().getSex().equals("0")?R.drawable.default_avatar_small:(UserUtil.getInstance(context).getUserInfo().getSex().equals("1")? R.drawable.gender_men_selected: R.drawable.gender_woman_selected)):UserUtil.getInstance(context).getUserInfo().getHeadIcon()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context)).into(holderOut.new_chat_out_iv_icon);//联系人


        // Text and dialed_call rows share emoticon conversion. When the result equals the
        // call-waiting text, a fixed one-second duration text is shown instead.
        if(type.equals("text")||type.equals("dialed_call")){
            String tittle = ClubExpressionUtil.getClubExpressionUtil().replaceWithNumber(itemMsg,context);
            SpannableString spannableString = ClubExpressionUtil.getClubExpressionUtil().getExpressionsString(context,tittle,  "f0[0-9]{2}|f10[0-7]");
            holderOut.new_chat_out_tv_msg.setText(spannableString.toString().equals("通话时长 等待对方接听...")?"通话时长 00:01":spannableString);//文本

            // Only plain text gets the double-tap listener; dialed_call rows keep the call
            // listener installed by setOutViewVisibility.
            if(type.equals("text")){
                holderOut.new_chat_out_tv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(waitDouble){
                            waitDouble = false;
                            Thread t = new Thread(){
                                public void run() {
                                    try {
                                        sleep(DOUBLE_CLICK_TIME);//延时350ms
                                        if (!waitDouble)
                                            waitDouble = true;//恢复双击操作
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            t.start();
                        }else{
                            waitDouble = true;
                            Intent intent = new Intent(context, ContentShowActivity.class);
                            String text = ClubExpressionUtil.getClubExpressionUtil().replaceWithNumber(itemMsg,context);
                            if("".equals(text)){
                                intent.putExtra("text","null");
                            } else {
                                intent.putExtra("text",text);
                            }
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (type.equals("image")) {
            final String imgUrl=item.getUrl();
            Glide.with(context).load(item.getUrl()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holderOut.new_chat_out_iv_picture);
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    holderOut.new_chat_out_iv_picture.setImageBitmap(bitmap);
                }
            };
            holderOut.new_chat_out_iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ImagePreviewActivity.class);
                    intent.putExtra(ImagePreviewActivity.KEY_RES_URI,imgUrl);
                    context.startActivity(intent);
                }
            });
            // Returning false leaves the long press unconsumed, so the toast shows and the event
            // continues to the parent views.
            holderOut.new_chat_out_iv_picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ToastUtil.show(context,"out 弹出框");
                    return false;
                }
            });
        }else if(type.equals("voice")){
            // An unparseable duration becomes 0 and falls into the quarter-width band. Outgoing
            // bubbles use 3/4 of the screen above 30 s, where incoming ones use 3/5; for example,
            // 45 s on a 1080 px screen gives 810 px.
            long recordTime = 0;
            try {
                recordTime = Long.valueOf(item.getDuration());
            } catch (NumberFormatException e) {
            }
            holderOut.new_chat_out_record_time_tv_time.setText(TimeRender.getTime(recordTime));
            int width = LinxunUtil.getScreenResolutionWidth(context);

            if (recordTime<11)
                holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width*1/4, LinearLayout.LayoutParams.WRAP_CONTENT));
            else if (recordTime<21)
                holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width/3, LinearLayout.LayoutParams.WRAP_CONTENT));
            else if (recordTime<31)
                holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT));
            else
                holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width*3/4, LinearLayout.LayoutParams.WRAP_CONTENT));


            // Restores the animation on rebind for the outgoing message currently recorded in
            // playMap.
            if(playMap.containsKey(item.getUid()) && TextUtils.equals(playMap.get(item.getUid()), item.getMid())){
                startPlayAnimation(holderOut.mSoundRecordAnimation, item);
            }
            holderOut.new_chat_out_record_ll.setOnClickListener(new NoDoubleClickListener(){
                @Override
                public void onNoDoubleClick(View v) {
                    // The green idle icon is set before toggling, matching the colour
                    // resetResource uses for the user's own messages.
                    holderOut.mSoundRecordAnimation.setImageResource(R.drawable.lx_icon_voice_green);
                    if (playMap.containsKey(item.getUid()) && TextUtils.equals(playMap.get(item.getUid()), item.getMid())) {
                        stop();
                    }else {
                        play(holderOut.mSoundRecordAnimation,item);
                    }
                }
            });
            holderOut.new_chat_out_record_ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        } else if(type.equals("location")) {
            // Same JSON handling and map launch as the incoming location row.
            String lContent = item.getContent();
            if (!TextUtils.isEmpty(lContent)) {
                try {
                    JSONObject object = new JSONObject(lContent);
                    if(object.has("name")) {
                        String location = object.getString("name");
                        holderOut.tv_location_name.setText(location);
                    }
                    if(object.has("address")) {
                        holderOut.tv_location_address.setText(object.getString("address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holderOut.ll_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        Intent intent = new Intent(context, MapChooseLocAcitivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("location", item.getContent());
                        context.startActivity(intent);
                    }
                });
            }
        } else if(type.equals("contact")){
            // Same contact-card parsing and profile launch as the incoming contact row.
            final String contactContent = item.getContent();
            if (!TextUtils.isEmpty(contactContent)) {
                Gson gson = new Gson();
                final CustomContactData contactData = gson.fromJson(contactContent, CustomContactData.class);
                holderOut.tv_out_contact_name.setText(contactData.getNickName());
                Glide.with(context).load(contactData.getHeadIcon()).into(holderOut.iv_out_contact_head);
                holderOut.ll_out_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        Intent intent = PersonInformationActivity.getIntent(context, contactData.getUserId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Safe to call when the popup was never shown; every row click handler calls it first.
     */
    private void dismissPopupWindow() {
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    //把Base64图片缩放、裁剪到聊天内容允许的尺寸范围内
    private Bitmap scaleBitmap(String content){
        byte[] bitmapBytes = Base64.decode(content, Base64.NO_WRAP);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        int minwidth = context.getResources().getDimensionPixelSize(R.dimen.chat_content_min_width);
        int minHeght = context.getResources().getDimensionPixelSize(R.dimen.chat_content_min_height);
        int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.chat_content_max_height);
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.chat_content_max_width);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example with limits of width 100–400 and height 100–300: a 50×20 image becomes 100×40,
        // then 250×100 for the minimum height, and 250 stays within 400, so no crop. A width
        // exactly at a limit enters this block but is not rescaled, because the inner checks are
        // strict.
        if(width<=minwidth||width>=maxWidth||height<=minHeght||height>=maxHeight){
            int scaleWidth;
            int scaleHeight;
            if(width<minwidth){
                scaleWidth = minwidth;
                scaleHeight = (int) ((float) minwidth / width * height);
            }else if(width>maxWidth){
                scaleWidth = maxWidth;
                scaleHeight = (int) ((float) maxWidth / width * height);
            }else{
                scaleWidth = width;
                scaleHeight = height;
            }
            if(width!=scaleWidth){
                Bitmap temBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
                bitmap.recycle();
                bitmap = temBitmap;
            }
            if(bitmap.getHeight()<minHeght){
                scaleHeight = minHeght;
                scaleWidth = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * minHeght);
                Bitmap temBitmap1 = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
                bitmap.recycle();
                bitmap = temBitmap1;
                if(bitmap.getWidth()>maxWidth){
                    Bitmap bitmapTemClip = Bitmap.createBitmap(bitmap, 0, 0, maxWidth, bitmap.getHeight());
                    bitmap.recycle();
                    bitmap = bitmapTemClip;
                }
            }
            if(bitmap.getHeight()>maxHeight){
                Bitmap bitmapTemClip = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), maxHeight);
                bitmap.recycle();
                bitmap = bitmapTemClip;
            }
        }
        return bitmap;
    }

    //根据不同的类型让页面显示相应的控件
    private void setOutViewVisibility(ViewHolderOut holderOut, String type, ChatMessage item) {
        // Defaults reset for every type: the image container, burn icon and call icon are hidden
        // and the text click listener is removed. Each branch then shows only what its type needs.
        holderOut.imageContainer.setVisibility(View.GONE);
        holderOut.iv_out_burn_msg.setVisibility(View.GONE);
        holderOut.iv_chat_call_normal.setVisibility(View.GONE);
        holderOut.new_chat_out_tv_msg.setOnClickListener(null);
        boolean burn = item.isBurn();
        if(type.equals("text")){
            holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
            holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
            holderOut.ll_out_contact.setVisibility(View.GONE);
            holderOut.ll_location.setVisibility(View.GONE);

            // A burn text hides the bubble and read label and shows the burn icon and notes
            // instead, so the content stays hidden until the detail screen is opened.
            if(burn){
                holderOut.iv_out_burn_msg.setVisibility(View.VISIBLE);
                holderOut.tv_out_burn_note.setVisibility(View.VISIBLE);
                holderOut.tv_out_burn_see_note.setVisibility(View.VISIBLE);
                holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
                holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
                holderOut.tv_isread.setVisibility(View.GONE);
            }else{
                holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
                holderOut.new_chat_out_tv_msg.setVisibility(View.VISIBLE);
                holderOut.tv_isread.setVisibility(View.VISIBLE);
            }
        } else if(type.equals("image")){
            if(burn){
                holderOut.iv_out_burn_msg.setVisibility(View.VISIBLE);
                holderOut.tv_out_burn_note.setVisibility(View.VISIBLE);
                holderOut.tv_out_burn_see_note.setVisibility(View.VISIBLE);
                holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
                holderOut.imageContainer.setVisibility(View.GONE);
                holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
                holderOut.tv_isread.setVisibility(View.GONE);
            }else{
                holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
                holderOut.imageContainer.setVisibility(View.VISIBLE);
                holderOut.new_chat_out_iv_picture.setVisibility(View.VISIBLE);
                holderOut.tv_isread.setVisibility(View.VISIBLE);
            }
            // These run after the burn branch, so for every image row the text bubble container
            // ends hidden whatever the burn flag was.
            holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
            holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
            holderOut.ll_location.setVisibility(View.GONE);
            holderOut.ll_out_contact.setVisibility(View.GONE);
        } else if(type.equals("voice")){
            if(burn){
                holderOut.iv_out_burn_msg.setVisibility(View.VISIBLE);
                holderOut.tv_out_burn_note.setVisibility(View.VISIBLE);
                holderOut.tv_out_burn_see_note.setVisibility(View.VISIBLE);
                holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
                holderOut.tv_isread.setVisibility(View.GONE);
            }else{
                holderOut.new_chat_out_record_ll.setVisibility(View.VISIBLE);
                holderOut.tv_isread.setVisibility(View.VISIBLE);
            }
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
            holderOut.ll_out_contact.setVisibility(View.GONE);
            holderOut.ll_location.setVisibility(View.GONE);
        } else if(type.equals("contact")){
            holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
            // The container is shown and then hidden two lines later, so contact rows end with it
            // hidden; location rows below do the same.
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
            holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
            holderOut.imageContainer.setVisibility(View.GONE);
            holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
            holderOut.ll_out_contact.setVisibility(View.VISIBLE);
            holderOut.ll_location.setVisibility(View.GONE);
        }else if(type.equals("location")){
            holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
            holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
            holderOut.imageContainer.setVisibility(View.GONE);
            holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
            holderOut.ll_out_contact.setVisibility(View.GONE);

            holderOut.ll_location.setVisibility(View.VISIBLE);
        } else if(type.equals("dialed_call")) {
            // Outgoing call records show the call icon with the text bubble, and tapping the text
            // asks the activity through callListener to place a call.
            holderOut.iv_chat_call_normal.setVisibility(View.VISIBLE);
            holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
            holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
            holderOut.ll_out_contact.setVisibility(View.GONE);
            holderOut.ll_location.setVisibility(View.GONE);
            holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
            holderOut.new_chat_out_tv_msg.setVisibility(View.VISIBLE);
            holderOut.new_chat_out_tv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopupWindow();
                    if(callListener!=null){
                        callListener.onCallListener();
                    }
                }
            });
        }
    }

    /**
     * Incoming counterpart of setOutViewVisibility. The text colour is reset to normal black
     * because missed-call rows recolour it, and the unread dot and call icon start hidden. Each
     * type then shows its own views. Burn rows use rl_burn_msg in place of the content views.
     */
    private void setInViewVisibility(ViewHolderIn holderIn, String type,ChatMessage item) {
        holderIn.imageContainer.setVisibility(View.GONE);
        holderIn.iv_record_unread_dot.setVisibility(View.GONE);
        holderIn.iv_chat_in_call.setVisibility(View.GONE);
        holderIn.new_chat_in_tv_msg.setTextColor(context.getResources().getColor(R.color.normal_black));
        holderIn.new_chat_in_tv_msg.setOnClickListener(null);
        boolean burn = item.isBurn();
        if(type.equals("text")){

            holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
            holderIn.ll_contact.setVisibility(View.GONE);
            holderIn.ll_location.setVisibility(View.GONE);
            if(burn){
                holderIn.iv_burn_msg.setVisibility(View.VISIBLE);
                holderIn.tv_in_burn_msg_note.setVisibility(View.VISIBLE);
                holderIn.rl_burn_msg.setVisibility(View.VISIBLE);
                holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
                holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
            }else{
                holderIn.iv_burn_msg.setVisibility(View.GONE);
                holderIn.rl_burn_msg.setVisibility(View.GONE);
                holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.VISIBLE);
                holderIn.new_chat_in_tv_msg.setVisibility(View.VISIBLE);
            }
        } else if(type.equals("image")){
            holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
            holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
            holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
            holderIn.ll_contact.setVisibility(View.GONE);
            holderIn.ll_location.setVisibility(View.GONE);
            if(burn){
                holderIn.iv_burn_msg.setVisibility(View.VISIBLE);
                holderIn.rl_burn_msg.setVisibility(View.VISIBLE);
                holderIn.tv_in_burn_msg_note.setVisibility(View.VISIBLE);
                holderIn.imageContainer.setVisibility(View.GONE);
            }else{
                holderIn.iv_burn_msg.setVisibility(View.GONE);
                holderIn.rl_burn_msg.setVisibility(View.GONE);
                holderIn.imageContainer.setVisibility(View.VISIBLE);
            }
        } else if(type.equals("voice")){
            holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
            holderIn.ll_contact.setVisibility(View.GONE);
            holderIn.ll_location.setVisibility(View.GONE);
            if(burn){
                holderIn.iv_burn_msg.setVisibility(View.VISIBLE);
                holderIn.tv_in_burn_msg_note.setVisibility(View.VISIBLE);
                holderIn.rl_burn_msg.setVisibility(View.VISIBLE);
                holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
            }else{
                holderIn.iv_burn_msg.setVisibility(View.GONE);
                holderIn.rl_burn_msg.setVisibility(View.GONE);
                holderIn.new_chat_in_ll_recoard.setVisibility(View.VISIBLE);
                // The unread dot shows only for status "1" messages not yet tapped this session,
                // because the tap handler records the mid in readList instead of changing the
                // in-memory status.
                if("1".equals(item.getStatus())&&!readList.contains(item.getMid())){//状态表示未读状态
                    holderIn.iv_record_unread_dot.setVisibility(View.VISIBLE);
                }else{
                    holderIn.iv_record_unread_dot.setVisibility(View.GONE);
                }
            }
        } else if(type.equals("location")){
            holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
            holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
            holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
            holderIn.imageContainer.setVisibility(View.GONE);
            holderIn.ll_contact.setVisibility(View.GONE);

            holderIn.ll_location.setVisibility(View.VISIBLE);
            holderIn.rl_burn_msg.setVisibility(View.GONE);
        } else if(type.equals("contact")){
            holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
            holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
            holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
            holderIn.imageContainer.setVisibility(View.GONE);
            holderIn.ll_contact.setVisibility(View.VISIBLE);
            holderIn.ll_location.setVisibility(View.GONE);
            holderIn.rl_burn_msg.setVisibility(View.GONE);
        } else if(type.equals("call")) {
            // Status "7" shows the normal call icon in default colour. Statuses "4", "5", "6" and
            // "8" show the missed icon and recoloured text. Both branches route a tap on the text
            // to callListener.
            String status = item.getStatus();
            if("7".equals(status)){
                holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
                holderIn.ll_contact.setVisibility(View.GONE);
                holderIn.ll_location.setVisibility(View.GONE);
                holderIn.iv_chat_in_call.setVisibility(View.VISIBLE);
                holderIn.iv_burn_msg.setVisibility(View.GONE);
                holderIn.rl_burn_msg.setVisibility(View.GONE);
                holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.VISIBLE);
                holderIn.new_chat_in_tv_msg.setVisibility(View.VISIBLE);
                holderIn.iv_chat_in_call.setImageResource(R.drawable.icon_chat_call_normal);
                holderIn.new_chat_in_tv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        if(callListener!=null){
                            callListener.onCallListener();
                        }
                    }
                });
            }else if("5".equals(status)||"4".equals(status)||"6".equals(status)||"8".equals(status)){
                holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
                holderIn.ll_contact.setVisibility(View.GONE);
                holderIn.ll_location.setVisibility(View.GONE);
                holderIn.iv_chat_in_call.setVisibility(View.VISIBLE);
                holderIn.iv_burn_msg.setVisibility(View.GONE);
                holderIn.rl_burn_msg.setVisibility(View.GONE);
                holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.VISIBLE);
                holderIn.new_chat_in_tv_msg.setVisibility(View.VISIBLE);
                holderIn.new_chat_in_tv_msg.setTextColor(context.getResources().getColor(R.color.color_tv_cash));
                holderIn.iv_chat_in_call.setImageResource(R.drawable.icon_chat_call_miss);
                holderIn.new_chat_in_tv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopupWindow();
                        if(callListener!=null){
                            callListener.onCallListener();
                        }
                    }
                });
            }
        } else if(type.equals("system")){
            // System notices replace the whole content area and time bar with the single notice
            // text.
            holderIn.ll_content_container.setVisibility(View.GONE);
            holderIn.ll_chat_time.setVisibility(View.GONE);
            holderIn.tv_group_notice.setVisibility(View.VISIBLE);
            holderIn.rl_burn_msg.setVisibility(View.GONE);
        }
    }


    /**
     * Implements Serializable so an instance can travel in a Bundle, which mHandler cases 1 and 2
     * read back with getSerializable.
     */
    static class ViewHolderIn implements Serializable {
        ImageView new_chat_in_iv_icon;
        CircleImageView iv_contact_head;
        ImageView mSoundRecordAnimation;
        ImageView mInPicture;
        TextView new_chat_in_tv_msg;
        TextView new_chat_in_tv_reward;
        TextView new_chat_in_record_time_tv;
        LinearLayout new_chat_in_ll_location_video_msg;
        LinearLayout new_chat_in_ll_recoard;
        LinearLayout imageContainer,ll_contact,ll_location;//地址
        TextView tv_contact_name,tv_location_name,tv_location_address;
        TextView tv_group_notice;
        TextView chat_time_tv;
        TextView tv_fri_name;//对方名称
        TextView tv_seconds;//倒计时
        LinearLayout ll_chat_time;//时间
        ImageView iv_chat_in_call,iv_burn_msg,iv_record_unread_dot;//语音通话图标
        TextView tv_in_burn_msg_note;
        LinearLayout ll_content_container;//容纳系统消息的布局
        RelativeLayout rl_burn_msg;
    }

    /**
     * Outgoing row holder; Serializable for the same Bundle path used by mHandler case 2.
     */
    static class ViewHolderOut implements Serializable {

        ImageView new_chat_out_iv_icon;
        LinearLayout imageContainer,newChatOutContent,ll_location;
        LinearLayout new_chat_out_record_ll;
        ImageView mSoundRecordAnimation;
        ImageView new_chat_out_iv_picture,iv_out_burn_msg,iv_chat_call_normal;//内容图片
        TextView new_chat_out_tv_msg,tv_out_burn_see_note;//普通文本信息
        TextView tv_out_contact_name,tv_out_burn_note,tv_location_address,tv_location_name;
        TextView new_chat_out_record_time_tv_time;//录音时长
        LinearLayout new_chat_out_ll_location_video_msg,ll_out_contact;
        LinearLayout ll_chat_time;
        CircleImageView iv_out_contact_head;

        TextView tv_isread;
        TextView chat_time_tv;

    }


    //停止语音播放
    public void stop(){
        if(mMediaPlayer!=null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            playMap.clear();
            if(getPreImageView()!=null)
                resetResource(getPreImageView(),preId);
        }
    }

    /**
     * Records the view as preImageView so a later stop or completion resets this bubble. It then
     * starts the outgoing or incoming animation, chosen by whether the sender is myId.
     */
    private void startPlayAnimation(ImageView iv,ChatMessage item){
        setPreImageView(iv, item.getUid());
        if(myId.equals(item.getUid()))
            mChatBroadcastMeAnimation=(AnimationDrawable) context.getResources().getDrawable(R.drawable.chat_broadcast_me);
        else
            mChatBroadcastMeAnimation=(AnimationDrawable) context.getResources().getDrawable(R.drawable.chat_broadcast_friend);
        if(mChatBroadcastMeAnimation!=null) {
            iv.setImageDrawable(mChatBroadcastMeAnimation);
            mChatBroadcastMeAnimation.start();
        }
    }
    //播放语音
    private void play(final ImageView iv, final ChatMessage item) {
        Uri uri;//语音路径
        //本人发的
        if(myId.equals(item.getUid())){
            uri = Uri.parse(item.getUrl());
            mChatBroadcastMeAnimation=(AnimationDrawable) context.getResources().getDrawable(R.drawable.chat_broadcast_me);
        } else {
            uri = Uri.parse(item.getUrl());
            mChatBroadcastMeAnimation=(AnimationDrawable) context.getResources().getDrawable(R.drawable.chat_broadcast_friend);
        }
        // A player is created here on first use or after stop, stopVoice or completion has
        // released it and set it to null.
        if(mMediaPlayer==null){
            mMediaPlayer=new MediaPlayer();
        }else {
            if (isMPPlaying()) {
                mMediaPlayer.stop();
                playMap.clear();
                if(getPreImageView()!=null)
                    resetResource(getPreImageView(),preId);//根据状态改成白色或者绿色
            }
        }
        try {
                setPreImageView(iv,item.getUid());
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(context, uri);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // 播放
                        mMediaPlayer.start();
                        setPreImageView(iv,item.getUid());
                        // playMap is written only after start, so a source that fails to prepare
                        // never marks its row as playing.
                        playMap.put(item.getUid(),item.getMid());
                        if(mChatBroadcastMeAnimation!=null) {
                            iv.setImageDrawable(mChatBroadcastMeAnimation);
                            mChatBroadcastMeAnimation.start();
                        }
                    }
                });

            //prepare()方法为执行时间方法，需要异步执行
            mMediaPlayer.prepareAsync();

            // On completion the uid entry is removed and the player is released and set to null,
            // so the next play creates a new one. The last bubble returns to its idle icon.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playMap.remove(item.getUid());
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    if(getPreImageView()!=null)
                        resetResource(getPreImageView(),preId);
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which releases the player and resets the icon.
                    mMediaPlayer.reset();
                    return false;
                }
            });

        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //停止语音
    public void stopVoice(){
        if(mMediaPlayer!=null) {
           if(isMPPlaying()){
               mMediaPlayer.stop();
               mMediaPlayer.release();
               mMediaPlayer = null;
               resetResource(preImageView,preId);
           }
        }
    }

    private void setPreImageView(ImageView iv,String id){
        this.preImageView=iv;
        this.preId=id;
    }

    /**
     * The user's own messages go back to the green icon and other senders' messages to the gray
     * one, matching the colours set in the click handlers.
     */
    private void resetResource(ImageView iv,String id){
        if(myId.equals(id)){
            iv.setImageResource(R.drawable.lx_icon_voice_green);
        }else{
            iv.setImageResource(R.drawable.lx_icon_voice_gray);
        }
    }

    private ImageView getPreImageView(){
        return preImageView;
    }

    /**
     * isPlaying throws IllegalStateException when the player is in an invalid state. In that case
     * the field is replaced with a new MediaPlayer and the method reports not playing.
     */
    private boolean isMPPlaying(){
        boolean bResult=false;
        try {
            bResult=mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mMediaPlayer=null;
            mMediaPlayer=new MediaPlayer();
            bResult=false;
        }
        return bResult;
    }

    /**
     * Returns an empty string when either argument is null or empty; otherwise the timestamp is
     * parsed as epoch milliseconds and formatted with the given pattern.
     */
    private String formatDate(String timeStamp , String formatString){
        String date = "";
        if(timeStamp!=null&&!"".equals(timeStamp)&&formatString!=null&&!"".equals(formatString)){
            SimpleDateFormat format = new SimpleDateFormat(formatString);
            date = format.format(new Date(Long.parseLong(timeStamp)));
        }
        return date;
    }

    //处理消息焚烧
    public void setReadBurnMsg(String mid){
        burnMap.put(mid,5);
        MyTimer myTimer = new MyTimer(mid);
        myTimer.schedule(new BurnTask(mid),0);
        timerList.add(myTimer);
    }

    /**
     * A Timer tagged with the mid it counts down, so timerList entries can be matched and
     * cancelled by message.
     */
    class MyTimer extends Timer {

        private String timerId;
        public MyTimer(String id){
            timerId = id;
        }
        public String getBurnId(){
            return timerId;
        }
    }

    /**
     * Runs on the timer thread and reports to mHandler with what 3. Over about five seconds it
     * posts 5, 4, 3, 2, 1 and 0 for its mid. The loop ends early once burnMap no longer contains
     * the mid, as after a tap on the burn icon.
     */
    class BurnTask extends TimerTask{

        private String timerId;
        public BurnTask(String id){
            timerId = id;
        }
        public String getBurnId(){
            return timerId;
        }

        @Override
        public void run() {
            int curSeconds = 5;
            // Messages are posted through mHandler rather than touching burnMap views here,
            // because the adapter and views must be updated on the handler's thread.
            Message message = mHandler.obtainMessage();
            message.what = 3;
            message.arg1 = curSeconds;
            Bundle bundle = new Bundle();
            bundle.putString("mid",timerId);
            message.setData(bundle);
            message.sendToTarget();
            try {
                while(curSeconds!=0&& burnMap.containsKey(timerId)){
                  Thread.sleep(1000);
                    curSeconds--;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    msg.arg1 = curSeconds;
                    Bundle bd = new Bundle();
                    bd.putString("mid",timerId);
                    msg.setData(bd);
                    msg.sendToTarget();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the adapter. BurnTask
     * and deleteMsgFromList post to it so list changes happen there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Cases 1 and 2 set a RoundedDrawable carried in msg.obj onto the picture of a
                // holder passed in the Bundle.
                case 1:
                    RoundedDrawable drawable = (RoundedDrawable) msg.obj;
                    ViewHolderIn holderIn = (ViewHolderIn) msg.getData().getSerializable("holderIn");

                    holderIn.mInPicture.setImageDrawable(drawable);

                    break;
                case 2:
                    RoundedDrawable drawable2 = (RoundedDrawable) msg.obj;
                    ViewHolderOut holderOut = (ViewHolderOut) msg.getData().getSerializable("holderOut");


                    holderOut.new_chat_out_iv_picture.setImageDrawable(drawable2);
                    break;
                case 3://私人聊天界面接受发送过来的焚烧提醒
                    int curSeconds = msg.arg1;
                    String mid = msg.getData().getString("mid");
                    // A non-zero value updates the seconds and rebinds so the row's countdown text
                    // changes. Zero means the countdown has finished: the flag is removed and the
                    // message's timers are cancelled, iterating backwards so removal does not skip
                    // entries. The row is then removed from the list, deleted from the database
                    // and reported to the server with the sender uid as target.
                    if(curSeconds!=0){
                        burnMap.put(mid,curSeconds);
                        notifyDataSetChanged();
                    }else{
                        //这个消息已经销毁，通知后台删除消息
                        burnMap.remove(mid);//删除消息的焚烧标识
                        for(int t=timerList.size()-1; t>=0; t--){
                            if(mid.equals(timerList.get(t).getBurnId())){
                                timerList.get(t).cancel();
                                timerList.remove(t);
                            }
                        }
                        for(int i=0; i< arrayList.size() ; i++){
                            if(mid.equals(arrayList.get(i).getMid())){
                                String target = arrayList.get(i).getUid();
                                arrayList.remove(i);
                                notifyDataSetChanged();
                                ChatMessageDao.deleteBurnMessage(mid);//删除数据库中的该消息
                                removeMessage(mid,target);
                                // Returns early, skipping super.handleMessage, once the burned row
                                // has been found and removed.
                                return;
                            }
                        }
                    }
                    break;
                case 4:
                    // Case 4 removes the first row with the given mid and rebinds; an unknown mid
                    // changes nothing.
                    String mid3 = msg.getData().getString("mid");
                    for(int m=0; m< arrayList.size() ; m++){
                        if(mid3.equals(arrayList.get(m).getMid())){
                            arrayList.remove(m);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Routes the removal through mHandler so the list is changed on the handler's thread even when
     * called from elsewhere.
     */
    public void deleteMsgFromList(String mId){
        Message message = mHandler.obtainMessage();
        message.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("mid",mId);
        message.setData(bundle);
        message.sendToTarget();
    }

    //通知服务器移除该条焚烧消息
    public void removeMessage(String mid,final String target){
        Map<String,String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("target",target);
        params.put("mid",mid);
        params.put("type","1");
        new ApiUtils(context).httpRequestPost("http://login.example/api/deleteMsg",params,new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                if(!result.getStatus().equals("2000")){
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for(int position=0; position<arrayList.size() ;position++) {
            ChatMessage item = arrayList.get(position);
            String date = item.getTime();
            // Times that were already collapsed parse to 0 and fall into the epoch minute, far
            // from real messages, so their headers stay hidden.
            long dateL = Long.parseLong(date);
            long l = formate(dateL);
            //前后一分钟内已显示过时间的消息不再显示时间
            if(dateList.contains(date))
                continue;
            if(timeList.contains(l)){
                item.setTime("0");
                if(arrayList.size()>0&&arrayList.size()>position){
                    arrayList.remove(position);
                    arrayList.add(position,item);
                }
            }else{
                dateList.add(date);
                timeList.add(l);
                timeList.add(formate(dateL+60000));
                timeList.add(formate(dateL-60000));
            }
        }
    }

}

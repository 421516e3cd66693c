/*
 * Backs a one-to-one or group chat list: each message in a shared list becomes an outgoing or
 * incoming row, and the row's type decides which child views are shown and how they are filled.
 * Outgoing rows are those whose sender id matches the logged-in user's id. Voice playback uses a
 * single MediaPlayer, with playMap, preImageView and preId tracking which row is playing so its
 * icon can be animated and reset. Read-once messages count down from 5 on a per-message Timer
 * thread that posts to mHandler, which deletes the message locally, in the database and on the
 * server when the count reaches 0. notifyDataSetChanged marks which messages get a time header and
 * fills the cache of other users' avatar urls.
 */
package com.v1.newlinephone.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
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
import com.google.gson.Gson;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.activity.BurnMessageDetailActivity;
import com.v1.newlinephone.im.activity.ContentShowActivity;
import com.v1.newlinephone.im.activity.ImagePreviewActivity;
import com.v1.newlinephone.im.activity.MapChooseLocAcitivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;
import com.v1.newlinephone.im.activity.SingleRobotChatActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.CustomContactData;
import com.v1.newlinephone.im.modeldata.LinliFriendModel;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.utils.ChatTimeUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import org.xutils.common.Callback;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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

public class NewSingleChatAdpter extends BaseAdapter {
	/**
	 * Window in milliseconds within which a second tap on a text bubble counts as a double tap and
	 * opens the full-text screen.
	 */
	private static final int DOUBLE_CLICK_TIME = 350;
	String TAG = "DoubleClickTest";
	/**
	 * One player shared by every voice row; null when nothing has been set up or after stop(),
	 * stopVoice() or playback completion releases it.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * Shared by all text bubbles in the list, so a tap on one bubble followed within the window by
	 * a tap on another counts as a double tap on the second. Volatile because the waiting thread
	 * reads and resets it off the UI thread.
	 */
	private volatile boolean waitDouble = true;
	/**
	 * Voice icon of the row that last started playing, reset to its static icon when playback
	 * stops; preId holds that row's sender id, which picks the icon colour.
	 */
	private ImageView preImageView;
	private String text;
	/**
	 * Animation of whichever voice row is playing, chosen in play() and startPlayAnimation() by
	 * whether the message is the user's own.
	 */
	AnimationDrawable mChatBroadcastMeAnimation = null;
	/**
	 * Minute keys (yyyyMMddHHmm as a number) of each message that got a time header, plus the
	 * minutes before and after it; a message whose minute is already here gets no header.
	 */
	private List<Long> timeList = new ArrayList<Long>();
	/**
	 * Raw timestamps already given a time header, so the same timestamp is never marked twice.
	 */
	private List<String> dateList = new ArrayList<String>();
	private List<Conversation.MsgItem> arrayList;
	private Activity context = null;
	private String myId = "";
	private String preId = "";
	/**
	 * Sender uid to avatar url for other users, filled in notifyDataSetChanged; an empty or
	 * missing entry makes the row fall back to a gender or default drawable.
	 */
	private Map<String,String> headMap = new HashMap<String, String>();
	/**
	 * Group mode shows the sender's name above incoming bubbles and opens a profile without the
	 * single-chat access type.
	 */
	private boolean isGroupAdapter = false;
	/**
	 * Receives taps on dialed and missed call rows; only the first constructor sets it, so with
	 * the others those taps do nothing.
	 */
	private SingleChatActivity.CallListener callListener;
	/**
	 * Sender user id to package id of the voice message now playing; a row whose ids match shows
	 * the running animation when it is rebound.
	 */
	private Map<String, String> playMap = new HashMap<String, String>();
	/**
	 * Package ids of voice messages played in this session, so their unread dot stays hidden even
	 * when the item's own read flag has not been refreshed.
	 */
	private List<String> readList = new ArrayList<String>();
	View.OnClickListener doubleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * Pool of five worker threads, created with the adapter.
	 */
	ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

	/**
	 * Single-chat constructor with a call listener; no time headers are marked until
	 * notifyDataSetChanged runs. myId comes from default SharedPreferences and is only used to
	 * tell own voice messages apart.
	 */
	public NewSingleChatAdpter(Activity context, List<Conversation.MsgItem> arrayList, SingleChatActivity.CallListener listener) {
		this.context = context;
		this.arrayList = arrayList;
		this.callListener = listener;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		myId = sp.getString(context.getString(R.string.pref_username_key), "");
	}

	/**
	 * The two head url arguments are not read; it only stores the context and list and reads myId.
	 */
	public NewSingleChatAdpter(Activity context, List<Conversation.MsgItem> arrayList, Object friHeadUrl, Object meHeadUrl) {
		this.context = context;
		this.arrayList = arrayList;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		myId = sp.getString(context.getString(R.string.pref_username_key), "");
	}

	/**
	 * Marks time headers right away, using the same rule as notifyDataSetChanged; each item's
	 * getDate must be a numeric millisecond string or Long.parseLong throws.
	 */
	public NewSingleChatAdpter(Activity context, List<Conversation.MsgItem> arrayList, boolean isGroup) {
		this.context = context;
		this.arrayList = arrayList;
		isGroupAdapter = isGroup;
		// Example: messages at 10:05:10, 10:05:50, 10:06:30 and 10:07:20. The first is marked and
		// adds keys for 10:04, 10:05 and 10:06; the next two fall in those keys and get no header;
		// 10:07 is not in the list, so it is marked and adds 10:06 to 10:08.
		for (int i = 0; i < arrayList.size(); i++) {
			Conversation.MsgItem item = arrayList.get(i);
			String date = item.getDate();
			long dateL = Long.parseLong(date);
			long l = formate(dateL);
			if (!dateList.contains(date) && !timeList.contains(l)) {
				item.setChatTime(item.getDate());
				arrayList.remove(i);
				arrayList.add(i, item);
				dateList.add(date);

				timeList.add(l);
				timeList.add(formate(dateL + 1 * 60 * 1000));
				timeList.add(formate(dateL - 1 * 60 * 1000));
			}
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		myId = sp.getString(context.getString(R.string.pref_username_key), "");
	}

	/**
	 * Turns a millisecond timestamp into its minute in the device's default time zone as a long,
	 * e.g. 10:05:59 becomes a number ending in 1005, so two timestamps in the same minute give
	 * equal keys.
	 */
	private long formate(long dateL) {
		Date d = new Date(dateL);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String format = sdf.format(d);
		return Long.parseLong(format);
	}

	/**
	 * Inflates a row for the message's direction, then hides or shows its views by message type
	 * and fills them. inCreated and outCreated are locals that start false, so the inflate branch
	 * runs on each call and the returned view is the new one, not the passed convertView.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int inOrOut = getItemViewType(position);
		View inView = null ;
		boolean inCreated = false;
		View outView = null;;
		boolean outCreated = false;

		// OUT and IN come from getItemViewType; any other value leaves convertView as passed in.
		switch(inOrOut){
		case OUT:
			final ViewHolderOut holderOut;
			if (!outCreated) {
				outCreated = true;
				holderOut = new ViewHolderOut();
				outView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.newsinglechatactivity_chat_out, null);
				holderOut.new_chat_out_iv_icon = (ImageView) outView
						.findViewById(R.id.new_chat_out_iv_icon);
				holderOut.iv_chat_call_normal = (ImageView) outView.findViewById(R.id.iv_chat_call_normal);
				holderOut.new_chat_out_iv_picture = (ImageView) outView
						.findViewById(R.id.new_chat_out_iv_picture);
				holderOut.mSoundRecordAnimation = (ImageView) outView
						.findViewById(R.id.chat_broadcast_me);
				holderOut.iv_out_burn_msg = (ImageView) outView.findViewById(R.id.iv_out_burn_msg);
				holderOut.tv_out_burn_see_note = (TextView) outView.findViewById(R.id.tv_out_burn_see_note);
				holderOut.tv_out_burn_note = (TextView) outView.findViewById(R.id.tv_out_burn_note);
				holderOut.tv_location_address = (TextView) outView.findViewById(R.id.tv_location_address);
				holderOut.tv_location_name = (TextView) outView.findViewById(R.id.tv_location_name);
				holderOut.new_chat_out_tv_msg = (TextView) outView
						.findViewById(R.id.new_chat_out_tv_msg);
				holderOut.tv_out_contact_name = (TextView) outView.findViewById(R.id.tv_out_contact_name);
				holderOut.chat_time_tv = (TextView) outView.findViewById(R.id.chat_time_tv);
				holderOut.ll_chat_time = (LinearLayout) outView.findViewById(R.id.ll_chat_time);
				holderOut.new_chat_out_record_time_tv_time = (TextView) outView
						.findViewById(R.id.new_chat_out_record_time_tv_time);
				holderOut.new_chat_out_ll_location_video_msg = (LinearLayout) outView.findViewById(R.id.new_chat_out_tv_container);
				holderOut.ll_out_contact = (LinearLayout) outView.findViewById(R.id.ll_out_contact);
				holderOut.ll_location = (LinearLayout) outView.findViewById(R.id.ll_location);
				holderOut.imageContainer = (LinearLayout) outView.findViewById(R.id.image_container);
				holderOut.new_chat_out_record_ll = (LinearLayout) outView
						.findViewById(R.id.new_chat_out_record_ll);
				holderOut.newChatOutContent = (LinearLayout) outView
						.findViewById(R.id.new_chat_out_content);
				holderOut.iv_out_contact_head = (CircleImageView) outView.findViewById(R.id.iv_out_contact_head);
				outView.setTag(holderOut);
				convertView = outView;
			} else {
				// Reached only when outCreated is true, which the local flag above never is on
				// entry.
				holderOut = (ViewHolderOut) outView.getTag();
			}

			// Visibility must run before filling: setOutViewVisibility clears the text bubble's
			// click listener, which setOutMessage then sets again for text messages.
			MsgType type = arrayList.get(position).getType();
			//对消息相关View的显示情况限制
			setOutViewVisibility(holderOut, type,arrayList.get(position));
			//赋值
			setOutMessage(holderOut, type, arrayList.get(position) ,position);
			break;
		case IN:
			final ViewHolderIn holderIn;
			if (!inCreated) {
				inCreated = true;
				holderIn = new ViewHolderIn();
				inView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.newsinglechatactivity_chat_in, null);
				holderIn.new_chat_in_iv_icon = (ImageView) inView
						.findViewById(R.id.new_chat_in_iv_icon);
				holderIn.iv_chat_in_call = (ImageView) inView.findViewById(R.id.iv_chat_in_call);
				holderIn.iv_contact_head = (CircleImageView) inView.findViewById(R.id.iv_contact_head);
				holderIn.mSoundRecordAnimation = (ImageView) inView
						.findViewById(R.id.chat_broadcast_friend);
				holderIn.mInPicture = (ImageView) inView
						.findViewById(R.id.new_chat_in_iv_picture);
				holderIn.iv_burn_msg = (ImageView) inView
						.findViewById(R.id.iv_burn_msg);
				holderIn.tv_in_burn_msg_note = (TextView) inView.findViewById(R.id.tv_in_burn_msg_note);
				holderIn.iv_record_unread_dot = (ImageView) inView.findViewById(R.id.iv_record_unread_dot);
				holderIn.new_chat_in_record_time_tv = (TextView)inView.findViewById(R.id.new_chat_in_record_time_tv);
				holderIn.tv_contact_name = (TextView)inView.findViewById(R.id.tv_contact_name);
				holderIn.tv_group_notice = (TextView)inView.findViewById(R.id.tv_group_notice);
				holderIn.tv_location_name = (TextView)inView.findViewById(R.id.tv_location_name);
				holderIn.tv_location_address = (TextView)inView.findViewById(R.id.tv_location_address);
				holderIn.tv_fri_name = (TextView)inView.findViewById(R.id.tv_fri_name);
				holderIn.tv_seconds = (TextView) inView.findViewById(R.id.tv_seconds);
				holderIn.chat_time_tv = (TextView) inView.findViewById(R.id.chat_time_tv);
				holderIn.ll_chat_time = (LinearLayout) inView.findViewById(R.id.ll_chat_time);
				holderIn.new_chat_in_tv_msg = (TextView) inView
						.findViewById(R.id.new_chat_in_tv_msg);
				holderIn.new_chat_in_ll_recoard = (LinearLayout) inView
						.findViewById(R.id.new_chat_in_ll_recoard);
				holderIn.ll_contact = (LinearLayout)inView.findViewById(R.id.ll_contact);
				holderIn.ll_location = (LinearLayout)inView.findViewById(R.id.ll_location);
				holderIn.rl_burn_msg = (RelativeLayout)inView.findViewById(R.id.rl_burn_msg);
				holderIn.imageContainer = (LinearLayout)inView.findViewById(R.id.image_container);
				holderIn.ll_content_container = (LinearLayout)inView.findViewById(R.id.ll_content_container);
				holderIn.new_chat_in_ll_location_video_msg = (LinearLayout) inView.findViewById(R.id.new_chat_in_tv_container);
				inView.setTag(holderIn);
				convertView = inView;
			} else {
				holderIn = (ViewHolderIn) inView.getTag();
			}
			MsgType type2 = arrayList.get(position).getType();
			//对消息相关View的显示情况限制
			setInViewVisibility(holderIn,type2,arrayList.get(position));
			//赋值
			setInMessage(holderIn, type2, arrayList.get(position),position);
			break;
		}
		return convertView;
	}

	final private static int OUT = 1;
	final private static int IN = 2;

	@Override
	public int getItemViewType(int position) {
		// A message is outgoing only when its uid is non-empty and equals the user id held by
		// UserUtil; an empty uid, such as some system notices, always yields IN.
		String uid = arrayList.get(position).getUid();
		if(!TextUtils.isEmpty(uid) && arrayList.get(position).getUid().equals(UserUtil.getInstance(context).getUserInfo().getUserId())){
			return OUT;
		}else{
			return IN;
		}
	}

	/**
	 * Fills an incoming row and wires its listeners on every bind, since the row's views may have
	 * shown a different message before. postion indexes arrayList and is expected to point at the
	 * same item as item.
	 */
	private void setInMessage(final ViewHolderIn holderIn, final MsgType type, final Conversation.MsgItem item, final int postion) {
		holderIn.new_chat_in_iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isGroupAdapter) {
					Intent intent = PersonInformationActivity.getIntent(context, item.getUid());
					context.startActivity(intent);
				}else{
					Intent intent = PersonInformationActivity.getIntent(context, item.getUid(), PersonInformationActivity.ACCESS_TYPE_FROM_SINGLECHAT);
					context.startActivity(intent);
				}

			}
		});

		// Tapping the read-once cover cancels only this message's countdown, clears its seconds
		// text and burnMap entry so BurnTask's loop ends at its next check, then opens the detail
		// screen expecting a result.
		holderIn.iv_burn_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点开之后，就从timerList中清除定时器
				//且只清除当前消息对应的定时器
				if(timerList.size() > 0) {
					// Timers are matched by the package id given to MyTimer in setReadBurnMsg.
					for(int i=0;i<timerList.size();i++) {
						if(timerList.get(i).getBurnId().equals(item.getPackageId())) {
							timerList.get(i).cancel();
							timerList.remove(i);
							//阅后即焚消息在页面中查看后，移除map中的记录，设置秒数显示去除
							if(burnMap.containsKey(item.getPackageId())) {
								holderIn.tv_seconds.setText("");
								burnMap.remove(item.getPackageId());
							}
						}
					}
				}
				// The whole item goes into the intent as an extra, so MsgItem must be Parcelable
				// or Serializable.
				Intent intent = new Intent(context, BurnMessageDetailActivity.class);
				intent.putExtra("item", item);
				//跳到详情页，关闭时返回状态
				context.startActivityForResult(intent, SingleRobotChatActivity.REQ_READ_BURN);
			}
		});

		// Cleanup first
		holderIn.new_chat_in_tv_msg.setText("");
		// Text and time are cleared before filling so a reused row never shows the previous
		// message's values when the new one has none.
		holderIn.chat_time_tv.setText("");

		// Only group mode turns the name on; nothing here hides it again.
		if(isGroupAdapter) {
			holderIn.tv_fri_name.setVisibility(View.VISIBLE);
			holderIn.tv_fri_name.setText(item.getUserName());
		}

		String itemMsg = arrayList.get(postion).getContent();
		// A non-empty chat time, set by the header-marking pass, shows a header formatted from the
		// raw date.
		if (!TextUtils.isEmpty(item.getChatTime())) {
			holderIn.ll_chat_time.setVisibility(View.VISIBLE);
			holderIn.chat_time_tv.setText(ChatTimeUtil.formateTime(arrayList.get(postion).getDate()));
		} else {
			holderIn.ll_chat_time.setVisibility(View.GONE);
		}

		//显示秒
		if(burnMap.containsKey(item.getPackageId())) {
			// While a read-once countdown runs, burnMap holds the seconds left, written by
			// mHandler on each tick; the refresh it triggers shows the new number here.
			Integer integer = burnMap.get(item.getPackageId());
			holderIn.tv_seconds.setText(""+integer);
		}

		// With a cached url for the sender it is loaded and cropped to a circle; otherwise sex "1"
		// picks the male drawable, any other non-empty value except "0" the female drawable, and
		// empty or "0" the default avatar.
		Glide.with(context).load(TextUtils.isEmpty(headMap.get(item.getUid()))?(!TextUtils.isEmpty(item.getSex())&&!item.getSex().equals("0")&&item.getSex().equals("1"))?R.drawable.gender_men_selected:(!TextUtils.isEmpty(item.getSex())&&!item.getSex().equals("0"))?R.drawable.gender_woman_selected:R.drawable.default_avatar_small:headMap.get(item.getUid())).crossFade().diskCacheStrategy(
				DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context)).into(holderIn.new_chat_in_iv_icon);

		switch (type) {
		case TEXT:
			// Emoji are turned into codes first; the pattern then matches codes f000 to f099 and
			// f100 to f107 for rendering. An empty result is shown as the literal text "null".
			String replaceString = ClubExpressionUtil.getClubExpressionUtil()
					.replaceWithNumber(itemMsg,context);
			Log.d("chatlog","replaceString,in"+replaceString);
			if ("".equals(replaceString)) {
				holderIn.new_chat_in_tv_msg.setText("null");
			} else {
				holderIn.new_chat_in_tv_msg.setText(ClubExpressionUtil
						.getClubExpressionUtil().getExpressionsString(context, replaceString,
								"f0[0-9]{2}|f10[0-7]"));
			}

			holderIn.new_chat_in_tv_msg
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// First tap arms the flag and starts a thread that waits DOUBLE_CLICK_TIME; if
					// no second tap resets the flag by then, the thread resets it and calls
					// singleClick, which only logs.
					if(waitDouble) {  //true,那么执行以下代码
						//先把waitDouble令为false
						waitDouble = false;
						Thread thread = new Thread() {
							//新建一个线程，等待是否有第二次点击
							@Override
							public void run() {
								try {
									sleep(DOUBLE_CLICK_TIME);
									if (!waitDouble) {
										waitDouble = true;
										singleClick();
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
						thread.start();
					}else{
						//点击第二次，会走else
						waitDouble = true;

						// Second tap inside the window: the flag is already true again, so the
						// waiting thread does nothing, and the full text opens in its own screen.
						Intent intent = new Intent(context, ContentShowActivity.class);
						String text = ClubExpressionUtil
								.getClubExpressionUtil().replaceWithNumber(itemMsg,context);
						if ("".equals(text)) {
							intent.putExtra("text", "null");
						} else {
							intent.putExtra("text", text);
						}
						context.startActivity(intent);
					}
				}
			});


			break;
		case VOICE:
			// The width step is skipped when no duration is stored, so the bubble keeps its
			// previous layout params.
			if(!TextUtils.isEmpty(item.getDuration())){
				long recordTime = Long.valueOf(item.getDuration());
				holderIn.new_chat_in_record_time_tv.setText(TimeRender.getTime(recordTime));
				int width = LinxunUtil.getScreenResolutionWidth(context);
				// Bubble width grows in steps of the screen width: under 11 a quarter, under 21 a
				// third, under 31 a half, else three fifths. On a 1080 px screen, 5 gives 270 px,
				// 25 gives 540 px and 40 gives 648 px.
				if(recordTime<11){
					holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width*1/4,ViewGroup.LayoutParams.WRAP_CONTENT));
				}else if(recordTime<21){
					holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.WRAP_CONTENT));
				}else if(recordTime<31){
					holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width/2,ViewGroup.LayoutParams.WRAP_CONTENT));
				}else{
					holderIn.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width*3/5,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}

			// A row rebound while its message is playing resumes the animation instead of showing
			// the static icon.
			if (playMap.containsKey(item.getUserId()) && TextUtils.equals(playMap.get(item.getUserId()), item.getPackageId())) {
				startPlayAnimation(holderIn.mSoundRecordAnimation, item);
			}
			holderIn.new_chat_in_ll_recoard
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping hides the unread dot at once and shows the grey icon; play() then
					// swaps in the animation once the player is prepared.
					holderIn.iv_record_unread_dot.setVisibility(View.GONE);
					holderIn.mSoundRecordAnimation.setImageResource(R.drawable.lx_icon_voice_gray);
					// Tapping the playing message stops it; tapping any other one starts it, and
					// play() first stops whatever was playing.
					if (playMap.containsKey(item.getUserId()) && TextUtils.equals(playMap.get(item.getUserId()), item.getPackageId())) {
						stop();
					}else{
						play(holderIn.mSoundRecordAnimation, item);
					}
				}
			});
			holderIn.new_chat_in_ll_recoard
			.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
			break;
		case PICTURE:
			// The picture is loaded straight from the message url, cached on disk in both original
			// and transformed forms.
			Glide.with(context).load(item.getUrl()).crossFade().diskCacheStrategy(
					DiskCacheStrategy.ALL).into(holderIn.mInPicture);
			holderIn.mInPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImagePreviewActivity.class);
					intent.putExtra(ImagePreviewActivity.KEY_RES_URI, item.getUrl());
					context.startActivity(intent);
				}
			});
			holderIn.mInPicture.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
			holderIn.new_chat_in_ll_location_video_msg.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
			break;
		case CONTACT:
			// Contact cards are JSON of CustomContactData read with Gson; content that is not such
			// JSON makes fromJson throw.
			String content = arrayList.get(postion).getContent();
			Gson gson = new Gson();
			final CustomContactData contactData = gson.fromJson(content, CustomContactData.class);
			holderIn.tv_contact_name.setText(contactData.getNickName());
			Glide.with(context).load(contactData.getHeadIcon()).into(holderIn.iv_contact_head);
			holderIn.ll_contact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = PersonInformationActivity.getIntent(context, contactData.getUserId());
					context.startActivity(intent);
				}
			});

			break;
		case SYSTEM:
			// System notices carry their text under "notification"; a missing key leaves the
			// previous text in place, and bad JSON is only logged.
			String sContent = arrayList.get(postion).getContent();
			try {
				JSONObject object = new JSONObject(sContent);
				if(object.has("notification")) {
					String notification = object.getString("notification");
					holderIn.tv_group_notice.setText(notification);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case LOCATION:
			// Location messages are JSON with optional "name" and "address"; the tap passes the
			// raw JSON and type "1" to the map screen.
			String lContent = arrayList.get(postion).getContent();
			try {
				JSONObject object = new JSONObject(lContent);
				if(object.has ("name")) {
					String location = object.getString("name");
					holderIn.tv_location_name.setText(location);
				}
				if(object.has("address")) {
					String str = object.getString("address");
					holderIn.tv_location_address.setText(str);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			holderIn.ll_location.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, MapChooseLocAcitivity.class);
					intent.putExtra("type","1");
					intent.putExtra("location",item.getContent());
					context.startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Fills an outgoing row; like setInMessage it rewires listeners on every bind. The postion
	 * argument is not read.
	 */
	private void setOutMessage(final ViewHolderOut holderOut, MsgType type, final Conversation.MsgItem item, int postion) {
		String itemMsg = item.getContent();
		holderOut.new_chat_out_tv_msg.setText("");
		holderOut.chat_time_tv.setText("");
		// Same header rule as incoming rows: shown only for messages marked in the header pass.
		if (!TextUtils.isEmpty(item.getChatTime())) {
			holderOut.ll_chat_time.setVisibility(View.VISIBLE);
			holderOut.chat_time_tv.setText(ChatTimeUtil.formateTime(item.getDate()));
		} else {
			holderOut.ll_chat_time.setVisibility(View.GONE);
		}
		// The user's own avatar opens their own profile with the self request type.
		holderOut.new_chat_out_iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = PersonInformationActivity.getIntent(context,
						UserUtil.getInstance(context).getUserId(), PersonInformationActivity.TYPE_ME_REQ);
				context.startActivity(intent);
			}
		});

		holderOut.iv_out_burn_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, BurnMessageDetailActivity.class);
				intent.putExtra("item", item);
				//跳到详情页，关闭时返回状态
				context.startActivityForResult(intent, SingleRobotChatActivity.REQ_READ_BURN);
			}
		});

		// Outgoing rows show the user's own avatar from UserUtil; only when it is empty does the
		// message's sex pick a drawable, using the same rule as incoming rows.
		Glide.with(context).load(TextUtils.isEmpty(UserUtil.getInstance(context).getUserInfo().getHeadIcon())?(!TextUtils.isEmpty(item.getSex())&&!item.getSex().equals("0")&&item.getSex().equals("1"))?R.drawable.gender_men_selected:(!TextUtils.isEmpty(item.getSex())&&!item.getSex().equals("0"))?R.drawable.gender_woman_selected:R.drawable.default_avatar_small:UserUtil.getInstance(context).getUserInfo().getHeadIcon()).crossFade().diskCacheStrategy(
				DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context)).into(holderOut.new_chat_out_iv_icon);
		switch (type) {
		case TEXT:
			// Same emoji handling and double-tap logic as incoming text; both share the waitDouble
			// flag.
			String replaceString = ClubExpressionUtil.getClubExpressionUtil()
					.replaceWithNumber(itemMsg,context);

			Log.d("chatlog","replaceString"+replaceString);
			if ("".equals(replaceString)) {
				holderOut.new_chat_out_tv_msg.setText("null");
			} else {
				holderOut.new_chat_out_tv_msg.setText(ClubExpressionUtil
						.getClubExpressionUtil().getExpressionsString(context, replaceString,
								"f0[0-9]{2}|f10[0-7]"));
			}

			holderOut.new_chat_out_tv_msg
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(waitDouble) {  //true,那么执行以下代码
						//先把waitDouble令为false
						waitDouble = false;
						Thread thread = new Thread() {
							//新建一个线程，等待是否有第二次点击
							@Override
							public void run() {
								try {
									sleep(DOUBLE_CLICK_TIME);
									if (!waitDouble) {
										waitDouble = true;
										singleClick();
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
						thread.start();
					}else{
						//点击第二次，会走else
						waitDouble = true;

						Intent intent = new Intent(context, ContentShowActivity.class);
						String text = ClubExpressionUtil
								.getClubExpressionUtil().replaceWithNumber(itemMsg,context);
						if ("".equals(text)) {
							intent.putExtra("text", "null");
						} else {
							intent.putExtra("text", text);
						}
						context.startActivity(intent);
					}
				}
			});
			break;

		case VOICE:
			// Unlike incoming rows, duration is parsed without an emptiness check, so outgoing
			// voice items need a numeric duration or Long.valueOf throws.
			long recordTime = Long.valueOf(item.getDuration());
			holderOut.new_chat_out_record_time_tv_time.setText(TimeRender.getTime(recordTime));
			int width = LinxunUtil.getScreenResolutionWidth(context);
			// Same width steps as incoming, but the longest step is three quarters of the screen:
			// 40 on a 1080 px screen gives 810 px.
			if(recordTime<11){
				holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width*1/4,ViewGroup.LayoutParams.WRAP_CONTENT));
			}else if(recordTime<21){
				holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.WRAP_CONTENT));
			}else if(recordTime<31){
				holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width/2,ViewGroup.LayoutParams.WRAP_CONTENT));
			}else{
				holderOut.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width*3/4,ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Own voice messages are keyed in playMap by userId like others, so the playing
			// animation is restored on rebind.
			if (playMap.containsKey(item.getUserId()) && TextUtils.equals(playMap.get(item.getUserId()), item.getPackageId())) {
				startPlayAnimation(holderOut.mSoundRecordAnimation, item);
			}
			holderOut.new_chat_out_record_ll
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Own voice rows reset to the green icon, matching resetResource for myId.
					holderOut.mSoundRecordAnimation.setImageResource(R.drawable.lx_icon_voice_green);
					if (playMap.containsKey(item.getUserId()) && TextUtils.equals(playMap.get(item.getUserId()), item.getPackageId())) {
						stop();
					}else{
						play(holderOut.mSoundRecordAnimation, item);
					}
				}
			});
			holderOut.new_chat_out_record_ll
			.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
			break;
		case PICTURE:
			// Measures only how long the Glide call takes to queue the load; the load itself runs
			// asynchronously.
			long start = System.currentTimeMillis();
			Glide.with(context).load(item.getUrl()).crossFade().diskCacheStrategy(
					DiskCacheStrategy.ALL).into(holderOut.new_chat_out_iv_picture);
			Log.d("chatlogsx",(System.currentTimeMillis() - start)+"+Glide加载完毕");
			// Set click listeners
			holderOut.new_chat_out_iv_picture
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImagePreviewActivity.class);
					intent.putExtra(ImagePreviewActivity.KEY_RES_URI, item.getUrl());
					context.startActivity(intent);
				}
			});
			break;
		case CONTACT:
			String contactContent = item.getContent();
			Gson gson = new Gson();
			// Same JSON contract as incoming contact cards.
			final CustomContactData contactData = gson.fromJson(contactContent, CustomContactData.class);
			holderOut.tv_out_contact_name.setText(contactData.getNickName());
			Glide.with(context).load(contactData.getHeadIcon()).into(holderOut.iv_out_contact_head);
			holderOut.ll_out_contact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = PersonInformationActivity.getIntent(context, contactData.getUserId());
					context.startActivity(intent);
				}
			});

			break;
		case LOCATION:
			String lContent = item.getContent();
			try {
				JSONObject object = new JSONObject(lContent);
				if(object.has ("name")) {
					String location = object.getString("name");
					holderOut.tv_location_name.setText(location);
				}
				if(object.has("address")) {
					String str = object.getString("address");
					holderOut.tv_location_address.setText(str);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Same location contract as incoming rows: raw JSON and type "1" go to the map screen.
			holderOut.ll_location.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, MapChooseLocAcitivity.class);
					intent.putExtra("type","1");
					intent.putExtra("location",item.getContent());
					context.startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Decodes a Base64 image and fits it into the chat size bounds from dimension resources. Width
	 * is scaled into range with the aspect ratio kept, a too-short result is scaled up to the
	 * minimum height and cropped to the maximum width, and a too-tall one is cropped to the
	 * maximum height.
	 */
	private Bitmap scaleBitmap(String content) {
		// NO_WRAP matches input with no line breaks; invalid Base64 makes decode throw
		// IllegalArgumentException.
		byte[] bitmapBytes = Base64.decode(content, Base64.NO_WRAP);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0,
				bitmapBytes.length);

		// 缩放
		int scaleHeight;
		int scaleWidth;
		int minwidth = context.getResources().getDimensionPixelSize(
				R.dimen.chat_content_min_width);
		int minHeght = context.getResources().getDimensionPixelSize(
				R.dimen.chat_content_min_height);

		int maxHeight = context.getResources().getDimensionPixelSize(
				R.dimen.chat_content_max_height);

		int maxWidth = context.getResources().getDimensionPixelSize(
				R.dimen.chat_content_max_width);

		// Each replaced bitmap is recycled right after its successor is made, so only the returned
		// bitmap stays alive.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Bounds are exclusive: a bitmap exactly at a minimum or maximum still goes through the
		// scaling steps.
		if (!(width > minwidth && width < maxWidth && height > minHeght && height < maxHeight)) {

			// Example with bounds 100 to 400 wide: an 800x600 bitmap becomes 400x300, a 50x40 one
			// becomes 100x80, and a 200x150 one keeps its width.
			if (width < minwidth) {
				scaleWidth = minwidth;
				scaleHeight = (int) (((float) minwidth / width) * height);
			} else if (width > maxWidth) {
				scaleWidth = maxWidth;
				scaleHeight = (int) (((float) maxWidth / width) * height);
			} else {
				scaleWidth = width;
				scaleHeight = height;
			}

			// Scaling is skipped when the width is already in range, even if the height is out of
			// range.
			if (width != scaleWidth) {
				Bitmap temBitmap = Bitmap.createScaledBitmap(bitmap,
						scaleWidth, scaleHeight, false);
				bitmap.recycle();
				bitmap = temBitmap;

			}

			// Example with minimum height 120: a 400x60 bitmap scales to 800x120, and with maximum
			// width 400 it is cropped to its left 400x120.
			if (bitmap.getHeight() < minHeght) {
				scaleHeight = minHeght;
				scaleWidth = (int) (((float) bitmap.getWidth() / bitmap
						.getHeight()) * minHeght);
				Bitmap temBitmap = Bitmap.createScaledBitmap(bitmap,
						scaleWidth, scaleHeight, false);
				bitmap.recycle();
				bitmap = temBitmap;

				if (bitmap.getWidth() > maxWidth) {
					Bitmap bitmapTemClip = Bitmap.createBitmap(bitmap, 0, 0,
							maxWidth, bitmap.getHeight());
					bitmap.recycle();
					bitmap =  bitmapTemClip;
				}
			}

			// Crops keep the top-left corner; the bottom part of a too-tall image is dropped, not
			// scaled.
			if (bitmap.getHeight() > maxHeight) {

				Bitmap bitmapTemClip = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), maxHeight);
				bitmap.recycle();
				bitmap = bitmapTemClip;
			}
		}

		return bitmap;
	}

	/**
	 * 对消息相关View的显示情况,这里的显示指的是VISIDLE/GONE，而不是显示内容
	 * @param holderOut
	 * @param type
	 * @param item
	 */
	private void setOutViewVisibility(ViewHolderOut holderOut, MsgType type, Conversation.MsgItem item){

		// Views that only some types show are hidden first so a reused row never keeps them from
		// its previous message.
		holderOut.imageContainer.setVisibility(View.GONE);
		holderOut.iv_out_burn_msg.setVisibility(View.GONE);
		holderOut.iv_chat_call_normal.setVisibility(View.GONE);

		// Cleared because DIALED_CALL rows put a call listener on the text bubble; text rows get
		// their own listener back in setOutMessage.
		holderOut.new_chat_out_tv_msg.setOnClickListener(null);

		// For read-once TEXT, VOICE and PICTURE rows the content view is hidden and the cover and
		// notes shown, so the content is only seen in the detail screen.
		boolean burn = item.isBurn();
		switch (type) {
		case TEXT:
			holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
			holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
			holderOut.ll_out_contact.setVisibility(View.GONE);
			holderOut.ll_location.setVisibility(View.GONE);
			if(burn) {
				holderOut.iv_out_burn_msg.setVisibility(View.VISIBLE);
				holderOut.tv_out_burn_note.setVisibility(View.VISIBLE);
				holderOut.tv_out_burn_see_note.setVisibility(View.VISIBLE);
				holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
				holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
			}else{
				holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
				holderOut.new_chat_out_tv_msg.setVisibility(View.VISIBLE);
			}
			break;
		case VOICE:
			if(burn) {
				holderOut.iv_out_burn_msg.setVisibility(View.VISIBLE);
				holderOut.tv_out_burn_note.setVisibility(View.VISIBLE);
				holderOut.tv_out_burn_see_note.setVisibility(View.VISIBLE);
				holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
			}else{
				holderOut.new_chat_out_record_ll.setVisibility(View.VISIBLE);
			}
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
			holderOut.ll_out_contact.setVisibility(View.GONE);
			holderOut.ll_location.setVisibility(View.GONE);
			break;
		// The later GONE for the text container also applies to non-burn pictures, so only the
		// image container and picture stay visible.
		case PICTURE:
			if(burn) {
				holderOut.iv_out_burn_msg.setVisibility(View.VISIBLE);
				holderOut.tv_out_burn_note.setVisibility(View.VISIBLE);
				holderOut.tv_out_burn_see_note.setVisibility(View.VISIBLE);
				holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
				holderOut.imageContainer.setVisibility(View.GONE);
				holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
			}else{
				holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
				holderOut.imageContainer.setVisibility(View.VISIBLE);
				holderOut.new_chat_out_iv_picture.setVisibility(View.VISIBLE);
			}
			holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
			holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
			holderOut.ll_location.setVisibility(View.GONE);
			holderOut.ll_out_contact.setVisibility(View.GONE);
			break;
		case CONTACT:
			holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
			// The container is set VISIBLE and then GONE, so only the contact card shows.
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
			holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
			holderOut.imageContainer.setVisibility(View.GONE);
			holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
			holderOut.ll_out_contact.setVisibility(View.VISIBLE);
			holderOut.ll_location.setVisibility(View.GONE);
			break;
		case LOCATION:
			holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
			// As with contacts, the container ends GONE and only the location block shows.
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
			holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
			holderOut.imageContainer.setVisibility(View.GONE);
			holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
			holderOut.ll_out_contact.setVisibility(View.GONE);
			holderOut.ll_location.setVisibility(View.VISIBLE);
			break;
		// Dialed calls reuse the text bubble for the call label, with the call icon beside it; a
		// tap goes to callListener when one was given.
		case DIALED_CALL:
			holderOut.iv_chat_call_normal.setVisibility(View.VISIBLE);
			//语音视频部分
			holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
			holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);
			holderOut.ll_out_contact.setVisibility(View.GONE);
			holderOut.ll_location.setVisibility(View.GONE);
			holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
			holderOut.new_chat_out_tv_msg.setVisibility(View.VISIBLE);
			// This listener is removed again at the top of the next visibility pass, so it never
			// carries over to other types.
			holderOut.new_chat_out_tv_msg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(callListener != null) {
						callListener.onCallListener();
					}
				}
			});
			break;
		default:
			break;
		}

	}

	/**
	 * 对消息相关View的显示情况,这里的显示指的是VISIDLE/GONE，而不是显示内容
	 * @param holderIn
	 * @param type
	 * @param item
	 */
	private void setInViewVisibility(ViewHolderIn holderIn, MsgType type, Conversation.MsgItem item) {

		// Shared reset for rebinding; the text colour is reset here because missed calls turn it
		// to another colour.
		holderIn.imageContainer.setVisibility(View.GONE);
		holderIn.iv_record_unread_dot.setVisibility(View.GONE);
		holderIn.iv_chat_in_call.setVisibility(View.GONE);
		// Resources.getColor without a theme is deprecated on newer APIs but still returns the
		// colour.
		holderIn.new_chat_in_tv_msg.setTextColor(context.getResources().getColor(R.color.normal_black));

		boolean burn = item.isBurn();
		switch (type) {
		case TEXT:
			holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
			holderIn.ll_contact.setVisibility(View.GONE);
			holderIn.ll_location.setVisibility(View.GONE);
			if(burn) {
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
			break;
		case VOICE:
			holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
			holderIn.ll_contact.setVisibility(View.GONE);
			holderIn.ll_location.setVisibility(View.GONE);
			if(burn) {
				holderIn.iv_burn_msg.setVisibility(View.VISIBLE);
				holderIn.tv_in_burn_msg_note.setVisibility(View.VISIBLE);
				holderIn.rl_burn_msg.setVisibility(View.VISIBLE);
				holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
			}else{
				holderIn.iv_burn_msg.setVisibility(View.GONE);
				holderIn.rl_burn_msg.setVisibility(View.GONE);
				holderIn.new_chat_in_ll_recoard.setVisibility(View.VISIBLE);
				// The dot shows only for unread voice messages not yet played in this session;
				// readList covers items whose stored flag has not been refreshed.
				boolean mRead = item.isRead();
				if(mRead || readList.contains(item.getPackageId())) {
					holderIn.iv_record_unread_dot.setVisibility(View.GONE);
				}else{
					holderIn.iv_record_unread_dot.setVisibility(View.VISIBLE);
				}
			}
			break;
		case PICTURE:
			holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
			holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
			holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
			holderIn.ll_contact.setVisibility(View.GONE);
			holderIn.ll_location.setVisibility(View.GONE);
			if(burn) {
				holderIn.iv_burn_msg.setVisibility(View.VISIBLE);
				holderIn.rl_burn_msg.setVisibility(View.VISIBLE);
				holderIn.tv_in_burn_msg_note.setVisibility(View.VISIBLE);
				holderIn.imageContainer.setVisibility(View.GONE);
			}else{
				holderIn.iv_burn_msg.setVisibility(View.GONE);
				holderIn.rl_burn_msg.setVisibility(View.GONE);
				holderIn.imageContainer.setVisibility(View.VISIBLE);
			}
			break;
		case CONTACT:
			holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
			holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
			holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
			holderIn.imageContainer.setVisibility(View.GONE);
			holderIn.ll_contact.setVisibility(View.VISIBLE);
			holderIn.ll_location.setVisibility(View.GONE);
			holderIn.rl_burn_msg.setVisibility(View.GONE);
			break;
		case SYSTEM:
			// System notices hide the message container and time header and show the notice line
			// instead.
			holderIn.ll_content_container.setVisibility(View.GONE);
			holderIn.ll_chat_time.setVisibility(View.GONE);
			holderIn.tv_group_notice.setVisibility(View.VISIBLE);
			holderIn.rl_burn_msg.setVisibility(View.GONE);
			break;
		case LOCATION:
			holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
			holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
			holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
			holderIn.imageContainer.setVisibility(View.GONE);
			holderIn.ll_contact.setVisibility(View.GONE);
			holderIn.ll_location.setVisibility(View.VISIBLE);
			holderIn.rl_burn_msg.setVisibility(View.GONE);
			break;
		case DIALED_CALL:
			//语音视频部分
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
					if(callListener != null) {
						callListener.onCallListener();
					}
				}
			});
			break;
		// Missed calls differ from dialed ones only in the missed-call icon and the text colour.
		case MISSED_CALL:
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
					if(callListener != null) {
						callListener.onCallListener();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 停止语音播放
	 */
	public void stop() {
		// Releases the player even if it is only preparing or paused, clears every playMap entry
		// and resets the last row's icon. Calling it with no player does nothing.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			playMap.clear();
			if (getPreImageView() != null) {
				resetResource(getPreImageView(), preId);
			}
		}
	}

	/**
	 * Only redraws the animation for a message already playing; it records the row so a later stop
	 * can reset its icon.
	 */
	private void startPlayAnimation(ImageView iv,Conversation.MsgItem item) {
		setPreImageView(iv, item.userId);
		if(myId.equals(item.userId)) {
			mChatBroadcastMeAnimation = (AnimationDrawable)context.getResources().getDrawable(R.drawable.chat_broadcast_me);
		}else {
			mChatBroadcastMeAnimation = (AnimationDrawable)context.getResources().getDrawable(R.drawable.chat_broadcast_friend);
		}
		if (mChatBroadcastMeAnimation != null) {
			iv.setImageDrawable(mChatBroadcastMeAnimation);
			mChatBroadcastMeAnimation.start(); 
		}
	}

	/**
	 * Plays one voice message: own messages play from their local file path, others stream from
	 * their url. Preparation is asynchronous, so playMap, readList and the database read flag are
	 * only updated once the player is ready.
	 */
	private void play(final ImageView iv,final Conversation.MsgItem item) {
		final Uri uri;
		// myId comes from SharedPreferences, so which path is used depends on that value matching
		// the message's userId.
		if (myId.equals(item.userId)) {
			uri = Uri.parse(item.getResLocalPath());
			mChatBroadcastMeAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.chat_broadcast_me);
		} else {
			uri = Uri.parse(item.getUrl());
			mChatBroadcastMeAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.chat_broadcast_friend);
		}
		// A running player is stopped, not released, and reused below; the previous row's icon is
		// reset before the new row is recorded.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		} else if(isMPPlaying()){
			mMediaPlayer.stop();
			playMap.clear();
			if (getPreImageView() != null) {
				resetResource(getPreImageView(), preId);
			}
		}
		// The row is recorded before preparing so stop() can reset it even if playback never
		// starts.
		try {
			setPreImageView(iv, item.userId);
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(context, uri);
			// The listener refers to the field, not its argument, so it relies on mMediaPlayer
			// still being this player when preparation ends.
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mMediaPlayer.start();
					setPreImageView(iv, item.userId);
					// Keyed by sender, so a later message from the same sender replaces the entry
					// rather than adding a second one.
					playMap.put(item.getUserId(), item.getPackageId());
					readList.add(item.getPackageId());
					// The stored read flag is written only for unread items; -1L is passed as the
					// first argument and the package id picks the record.
					if(!item.isRead()) {
						ChatRecordDao chatDao = (ChatRecordDao) DaoFactory.createInstance(context, DaoFactory.DaoType.CHAT_RECORD_DAO);
						chatDao.updateChatRecordReadStatus(-1L,item.getPackageId(), true);
					}
					if (mChatBroadcastMeAnimation != null) {
						iv.setImageDrawable(mChatBroadcastMeAnimation);
						mChatBroadcastMeAnimation.start();
					}
				}
			});
			// prepare() blocks, so preparation runs asynchronously. start() happens in onPrepared
			// once preparation finishes.
			mMediaPlayer.prepareAsync();
			// On completion the player is released and nulled so the next play() creates a new
			// one, and the item is marked read in memory.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					playMap.remove(item.getUserId());
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
					item.setRead(true);
					readList.add(item.getPackageId());
					if (getPreImageView() != null) {
						resetResource(getPreImageView(), preId);
					}
				}
			});

			// The player is reset to its idle state; returning false reports the error as not
			// handled.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
					mMediaPlayer.reset();
					return false;
				}
			});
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
	 * 停止语音播放
	 */
	public void stopVoice() {
		// Acts only while audio is actually playing. Like stop(), it clears playMap.
		if (mMediaPlayer != null && (isMPPlaying())) {
			// Unlike stop(), it resets preImageView without a null check, which holds because
			// play() sets it before playback can start.
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			playMap.clear();
			resetResource(preImageView, preId);
		}
	}

	/**
	 * preId decides the reset colour, so both must come from the same message.
	 */
	private void setPreImageView(ImageView iv,String id) {
		preImageView = iv;
		preId = id;
	}

	/**
	 * Own messages get the green icon and others the grey one, matching the colours set on tap.
	 */
	private void resetResource(ImageView iv,String id) {
		if(myId.equals(id)) {
			iv.setImageResource(R.drawable.lx_icon_voice_green);
		}else {
			iv.setImageResource(R.drawable.lx_icon_voice_gray);
		}
	}

	private ImageView getPreImageView() {
		return this.preImageView;
	}

	/**
	 * Serializable so a holder can be put in a Bundle, as read back in mHandler cases 1 and 2.
	 */
	static class ViewHolderOut implements Serializable {
		ImageView new_chat_out_iv_icon;
		ImageView iv_chat_call_normal;
		ImageView new_chat_out_iv_picture;
		ImageView mSoundRecordAnimation;
		ImageView  iv_out_burn_msg;
		TextView tv_out_burn_note;
		TextView tv_out_burn_see_note;
		TextView tv_location_name;
		TextView tv_location_address;
		TextView new_chat_out_tv_msg;
		TextView tv_out_contact_name;
		TextView chat_time_tv;
		LinearLayout ll_chat_time;
		TextView new_chat_out_record_time_tv_time;
		LinearLayout new_chat_out_ll_location_video_msg;
		LinearLayout ll_out_contact;
		LinearLayout ll_location;
		LinearLayout imageContainer;
		LinearLayout new_chat_out_record_ll;
		LinearLayout newChatOutContent;
		CircleImageView iv_out_contact_head;
	}

	/**
	 * Incoming row holder; also Serializable for the Bundle path in mHandler case 1.
	 */
	static class ViewHolderIn implements Serializable {
		ImageView new_chat_in_iv_icon;
		ImageView iv_chat_in_call;
		CircleImageView iv_contact_head;
		ImageView mSoundRecordAnimation;
		ImageView mInPicture;
		ImageView iv_burn_msg;
		TextView tv_in_burn_msg_note;
		ImageView iv_record_unread_dot;
		TextView new_chat_in_record_time_tv;
		TextView new_chat_in_tv_msg;
		TextView new_chat_in_tv_reward;
		TextView tv_contact_name;
		TextView tv_group_notice;
		TextView tv_location_name;
		TextView tv_location_address;
		TextView tv_fri_name;
		TextView tv_seconds;
		TextView chat_time_tv;
		LinearLayout ll_chat_time;
		LinearLayout new_chat_in_ll_recoard;
		LinearLayout ll_contact;
		LinearLayout ll_location;
		RelativeLayout rl_burn_msg;
		LinearLayout imageContainer;
		LinearLayout ll_content_container;
		LinearLayout new_chat_in_ll_location_video_msg;
	}

	/**
	 * isPlaying throws IllegalStateException when the player is in a state that does not allow the
	 * call; the player is then replaced with a new idle one and false is returned.
	 */
	private boolean isMPPlaying() {
		try {
			return mMediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			mMediaPlayer = null;
			mMediaPlayer = new MediaPlayer();
		}
		return false;
	}

	/**
	 * Returns an empty string when either argument is null or empty; otherwise timestamp must be
	 * numeric milliseconds or Long.parseLong throws.
	 */
	private String formatDate(String timestamp, String dateFormat) {
		String format = "";
		if (timestamp != null && !"".equals(timestamp) && dateFormat != null
				&& !"".equals(dateFormat)) {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			format = sdf.format(new Date(Long.parseLong(timestamp)));
		}
		return format;
	}

	/**
	 * id为阅后即焚消息的消息id
	 * Map，key为消息id，value为秒数
	 */
	private Map<String ,Integer> burnMap = Collections.synchronizedMap(new HashMap<String ,Integer>());
	/**
	 * Countdown timers that are still running, one per read-once message being shown, matched by
	 * getBurnId.
	 */
	private List<MyTimer> timerList = new ArrayList<MyTimer>();

	//处理what
	Handler mHandler = new Handler() {
		// Created with the no-argument constructor, so it is bound to the looper of the thread
		// that builds the adapter; BurnTask's timer threads post here so list and view changes run
		// on that thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Cases 1 and 2 take a RoundedDrawable from msg.obj and the target holder from the
			// Bundle and set it as the picture.
			case 1:
				RoundedDrawable drawable = (RoundedDrawable) msg.obj;
				Bundle b = msg.getData();
				ViewHolderIn holderIn = (ViewHolderIn)b.getSerializable("holderIn");
				holderIn.mInPicture.setImageDrawable(drawable);
				break;
			case 2:
				RoundedDrawable drawable2 = (RoundedDrawable) msg.obj;
				Bundle bb = msg.getData();
				ViewHolderOut holderOut = (ViewHolderOut)bb.getSerializable("holderOut");
				holderOut.new_chat_out_iv_picture.setImageDrawable(drawable2);
				break;
			// Each tick from BurnTask: a nonzero count is stored and the list redrawn to show it;
			// zero ends the message's life.
			case 3:
				int curSeconds = msg.arg1;
				Bundle data = msg.getData();
				String mid = data.getString("mid");
				if(curSeconds != 0) {
					//往map中添加秒数
					burnMap.put(mid, curSeconds);
					//需刷新key对应消息的bunRL的上tv_seconds
					NewSingleChatAdpter.this.notifyDataSetChanged();
				}else{
					//当秒数为0时，移除map中的key，并且删除该消息
					burnMap.remove(mid);
					// j-- after removal keeps the index on the element that moved into the freed
					// slot, so adjacent matches are not skipped.
					for(int j=0;j<timerList.size();j++) {
						if(mid.equals(timerList.get(j).getBurnId())) {
							timerList.remove(j--).cancel();
						}
					}
					// Only the first matching message is removed, then the method returns before
					// super.handleMessage. The sender uid is read before removal because the
					// server delete needs it as the target.
					for(int i=0;i<arrayList.size();i++) {
						if(mid.equals(arrayList.get(i).getPackageId())) {
							String uid = arrayList.get(i).getUid();
							arrayList.remove(i);
							NewSingleChatAdpter.this.notifyDataSetChanged();
							//从数据库移除
							ChatRecordDao dao = (ChatRecordDao) DaoFactory.createInstance(context, DaoFactory.DaoType.CHAT_RECORD_DAO);
							List<String> burnList = new ArrayList<>();
							burnList.add(mid);
							dao.deleteBurnedMsg(burnList);
							//从服务器上删除这条消息。
							removeMessage(mid, uid);
							return;
						}
					}
				}
				break;
			// Removes the first item with the given package id from the list only; the database
			// and server are left as they are.
			case 4:
				Bundle data0 = msg.getData();
				String arg = data0.getString("mid");
				for(int i=0;i<arrayList.size();i++) {
					if(arg.equals(arrayList.get(i).getPackageId())) {
						arrayList.remove(i);
						NewSingleChatAdpter.this.notifyDataSetChanged();
						return;
					}
				}
				break;
			default:
				break;
			}
			// Skipped when case 3 or 4 returns early after removing an item.
			super.handleMessage(msg);
		};
	};

	public void setReadBurnMsg(String pckid) {
		burnMap.put(pckid, 5);
		// Seeds burnMap with 5 so the countdown shows at once, then starts the task with no delay
		// on this timer's own thread, keeping the sleeps off the UI thread.
		MyTimer timer = new MyTimer(pckid);
		//是在另一个线程下执行，这样，才不会阻塞ui主线程
		timer.schedule(new BurnTask(pckid), 0);
		timerList.add(timer);
	}

	/**
	 * Timer tagged with the package id of the message it counts down, so a click or a zero tick
	 * can find and cancel it.
	 */
	class MyTimer extends Timer{
		private String timerId;
		public MyTimer(String id) {
			timerId = id;
		}

		public String getBurnId() {
			return timerId;
		}
	}

	/**
	 * Posts ticks 5, 4, 3, 2, 1, 0 about one second apart as what 3 with the count in arg1 and the
	 * id under "mid".
	 */
	class BurnTask extends TimerTask {
		private String timerId;
		public BurnTask(String id) {
			timerId = id;
		}

		public String getBurnId() {
			return timerId;
		}

		@Override
		public void run() {
			// The first tick goes out before any sleep so the seconds show right away.
			int curSeconds = 5;
			//首先，马上显示秒
			Message message = mHandler.obtainMessage();
			message.what = 3;
			message.arg1 = curSeconds;
			Bundle bundle = new Bundle();
			bundle.putString("mid", timerId);
			message.setData(bundle);
			message.sendToTarget();
			//从5开始每秒减去1s，直到0，或map中的key已被清除
			try {
			// The loop also ends early when the id leaves burnMap, as after the user taps the
			// cover; the tick posted after the last sleep is still sent.
			while(curSeconds != 0 && burnMap.containsKey(timerId)) {
				Thread.sleep(1000);
				curSeconds -= 1;
					Message msg = mHandler.obtainMessage();
					msg.what = 3;
					msg.arg1 = curSeconds;
					Bundle bd = new Bundle();
					bd.putString("mid", timerId);
					msg.setData(bd);
					msg.sendToTarget();
			}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	//刷新时标记需显示时间的消息，并更新头像缓存
	@Override
	public void notifyDataSetChanged() {
		// Adds the header-marking and avatar-cache work to every refresh, so items added to the
		// shared list get headers once the adapter is notified.
		super.notifyDataSetChanged();
		// Same rule as the group constructor: a message gets a header when its timestamp is new
		// and its minute is not within one minute of an earlier header.
		for(int i=0;i<arrayList.size();i++) {
			Conversation.MsgItem item = arrayList.get(i);
			String date = item.getDate();
			long dateL = Long.parseLong(date);
			long l = formate(dateL);
			// The remove and add at the same index put the same item back, leaving the list
			// unchanged.
			if(!dateList.contains(date)&&!timeList.contains(l)) {
				item.setChatTime(item.getDate());
				arrayList.remove(i);
				arrayList.add(i, item);
				dateList.add(date);

				timeList.add(l);
				timeList.add(formate(dateL+1*60*1000));
				timeList.add(formate(dateL-1*60*1000));
			}

			// Only other users' non-system messages with a uid feed the avatar cache; the user's
			// own avatar always comes from UserUtil.
			if(MsgType.SYSTEM != item.getType() && !TextUtils.isEmpty(item.getUid()) && UserUtil.getInstance(context) != null && !item.getUid().equals(UserUtil.getInstance(context).getUserInfo().getUserId())) {
				// A cached sender is checked again only on the last item in the list; if its url
				// differs from the cache, the friends table is asked and the cache updated only
				// when the friend is found.
				if(headMap.containsKey(item.getUid())&&i==(arrayList.size()-1)) {
					if(!TextUtils.equals(headMap.get(item.getUid()), item.getHeadIcon())) {
						FriendsDao friendsDao = (FriendsDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.FRIENDS_DAO);
						LinliFriendModel.FriendInfo friendById = friendsDao.getFriendById(item.getUid());
						if(friendById != null) {
							headMap.put(item.getUid(), friendById.getHeadIcon());
						}
					}
				}else if (!headMap.containsKey(item.getUid())) {
					//添加到map的时候，一定要进行判断，优先从frendsDao中获取，如果没有，才用item.getHeadIcon()
					FriendsDao friendsDao = (FriendsDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.FRIENDS_DAO);
					// First time a sender is seen, the friends table's avatar wins and the
					// message's own head icon is only a fallback, so the cache holds a value for
					// every such sender.
					LinliFriendModel.FriendInfo friendById = friendsDao.getFriendById(item.getUid());
					if(friendById != null) {
						headMap.put(item.getUid(), friendById.getHeadIcon());
					}else {
						headMap.put(item.getUid(), item.getHeadIcon());
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	/**
	 * Ids are positions, so they change when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Posts the removal to mHandler so it runs on the handler's thread even when called from
	 * elsewhere.
	 */
	public void deleteMsgFromList(String appBurnMsgId) {
		Message message = mHandler.obtainMessage();
		message.what = 4;
		Bundle bundle = new Bundle();
		bundle.putString("mid", appBurnMsgId);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Runs on the double-tap waiting thread, not the UI thread, so anything added here that
	 * touches views must be posted back.
	 */
	private void singleClick() {
		Log.i(TAG, "singleClick");
	}


	/**
	 * 删除消息
	 */
	public void removeMessage(final String mid, String target) {
		// target is the uid of the burned message's sender, and type "1" is sent with each delete.
		Map<String, String> params = new HashMap<>();
		params.put("appId", "YOUR_APP_ID");
		params.put("target",target);
		params.put("mid",mid);
		params.put("type","1");
		ApiUtils apiUtils = new ApiUtils(context);
		// The callbacks do nothing, including on a status other than "2000" or on error, so the
		// local and database deletion stands whatever the server answers.
		apiUtils.httpRequestPost("https://login.chatservice.example/api/deleteMsg", params, new OnRequestTCallBack<BaseSdkInfo>() {
			@Override
			public void onSuccess(BaseSdkInfo result) {
				if(!result.getStatus().equals("2000")) {
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}

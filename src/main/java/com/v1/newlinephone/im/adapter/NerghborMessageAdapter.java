/*
 * Binds neighbor feed entries (HomeListBeanSecond) to list rows, showing the poster's avatar,
 * name, sex/age badge, content, distance, reward and status icons, up to four Glide-loaded images
 * and an optional voice clip. getView fills a recycled ViewHolder through setData and setTypeData.
 * It then counts the row's image and voice files to choose an image layout and to show the audio
 * button. Playback goes through one shared PlayerUtil: prePosition remembers the row last played,
 * so a tap can pause that row or switch to another, and the Callback tells the host which row was
 * playing before. Tapping the status view blurs the screen into iv_blur and opens a payment popup,
 * and every close path runs dismissPopWindow, which hides the blur again.
 */
package com.v1.newlinephone.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.customview.AutoLinkTextView;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.PickerUI.PickerUIBlurHelper;
import com.v1.newlinephone.im.customview.PickerUI.PickerUIBlurTask;
import com.v1.newlinephone.im.modeldata.HomeListBeanSecond;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.PlayerUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance owns the player and several fields (listImg, onePicList, voiceUrl,
 * voiceTimes, split, tv_voice) that are overwritten per row, so their values only hold for the row
 * most recently bound or clicked.
 */
@SuppressWarnings("all")
public class NerghborMessageAdapter extends BaseAdapter implements View.OnClickListener, PlayerUtil.OnVoicePlayerListener {
    private Context mContext;
    /**
     * The constructor assigns the caller's list itself, not a copy, so getCount and getView always
     * read the host's current list.
     */
    private List<HomeListBeanSecond> mList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * URLs of the image files (type 2) of the row last passed to addUrl, in file order; rebuilt on
     * every call.
     */
    private List<String> listImg = new ArrayList<>();
    private String userId = "";
    /**
     * Path of the first voice file found by the last addVoiceUrl call, or empty when that row had
     * none.
     */
    private String voiceUrl = "";
    private PlayerUtil mPlayer = null;
    //用于判断是否切换了要播放的语音
    private long prePosition = 0;
    /**
     * Created anew on each showPaymentPopupWindow call; dismissPopWindow only acts on the most
     * recent one.
     */
    private PopupWindow paymentPopupWindow;
    /**
     * Available width in pixels given by the caller; it sizes the single-image layout and the
     * payment popup.
     */
    private int width;
    /**
     * Duration string of the last voice file seen by addVoiceUrl, shown with a seconds mark on the
     * audio button.
     */
    private String voiceTimes;
    /**
     * Index in the row's file list of each image file, filled alongside listImg so the first
     * image's stored width and height can be looked up.
     */
    private List<Integer> onePicList;
    /**
     * Overlay that shows the blurred snapshot behind the payment popup; tapping it closes the
     * popup.
     */
    private ImageView iv_blur;
    private Activity activity;
    /**
     * Downloads a voice file when no local copy exists yet.
     */
    private NerghborEngine nerghborEngine;
    /**
     * Set through setCallBackListener; told which row was playing before another row's clip
     * starts.
     */
    private Callback callback;
    /**
     * Segments of the last tapped voice URL split on "/"; the final element becomes the local file
     * name.
     */
    private String[] split;
    /**
     * The audio button most recently tapped; onVoicePlayFinished switches it back to the play
     * icon.
     */
    private TextView tv_voice;

    /**
     * Creates the player and registers this adapter as its finish listener, and reads the current
     * user id once so setData can spot the user's own posts. The onClickListener field initializer
     * has already run when this body executes, so the overlay gets its close handler whenever
     * iv_blur is given.
     */
    public NerghborMessageAdapter(Context context, int width, ImageView iv_nerghbor_tag_blur_back_good, Activity activity, NerghborEngine nerghborEngine, List<HomeListBeanSecond> list) {
        this.mContext = context;
        mPlayer = new PlayerUtil();
        inflater = LayoutInflater.from(mContext);
        this.width = width;
        iv_blur = iv_nerghbor_tag_blur_back_good;
        this.activity = activity;
        this.nerghborEngine = nerghborEngine;
        mList = list;
        userId = UserUtil.getInstance(context).getUserId();
        mPlayer.setListener(this);
        if (iv_blur != null && onClickListener != null) {
            iv_blur.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and prePosition is compared against it to tell whether a
        // tapped clip is the one already loaded.
        return position;
    }

    /**
     * Gives callers the single player that all rows share.
     */
    public PlayerUtil getPlayer() {
        return mPlayer;
    }

    /**
     * Binds row i: it creates or reuses a holder, fills text and status through setData and
     * setTypeData, then sets up media and three click listeners. The listeners are re-created on
     * every bind and capture i and holder, so they act on the row this view currently shows.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // First use of this row view: item_homepage is inflated once and every child is cached in
        // a holder stored as the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_homepage, viewGroup, false);
            holder.iv_user_img1 = (ImageView) view.findViewById(R.id.iv_user_img1);
            holder.iv_user_img21 = (ImageView) view.findViewById(R.id.iv_user_img21);
            holder.iv_user_img22 = (ImageView) view.findViewById(R.id.iv_user_img22);
            holder.iv_user_img31 = (ImageView) view.findViewById(R.id.iv_user_img31);
            holder.iv_user_img32 = (ImageView) view.findViewById(R.id.iv_user_img32);
            holder.iv_user_img33 = (ImageView) view.findViewById(R.id.iv_user_img33);
            holder.iv_user_img41 = (ImageView) view.findViewById(R.id.iv_user_img41);
            holder.iv_user_img42 = (ImageView) view.findViewById(R.id.iv_user_img42);
            holder.ll_user_img2 = (LinearLayout) view.findViewById(R.id.ll_userimg2);
            holder.ll_user_img3 = (LinearLayout) view.findViewById(R.id.ll_userimg3);
            holder.ll_user_img4 = (LinearLayout) view.findViewById(R.id.ll_userimg4);
            holder.iv_user_head = (ImageView) view.findViewById(R.id.iv_user_head);
            holder.mTv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.mTv_audio = (TextView) view.findViewById(R.id.tv_audio_home);
            holder.mTv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.mTv_pub_time = (TextView) view.findViewById(R.id.tv_pub_time);
            holder.mTv_user_sex_and_age = (TextView) view.findViewById(R.id.tv_user_sex_and_age);
            holder.mTv_reward = (TextView) view.findViewById(R.id.tv_reward);
            holder.mIv_reward = (ImageView) view.findViewById(R.id.iv_reward);
            holder.mTv_content = (AutoLinkTextView) view.findViewById(R.id.tv_content);
            holder.mTv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.mTv_registered_number = (TextView) view.findViewById(R.id.tv_registered_number);
            holder.mTv_evaluate_number = (TextView) view.findViewById(R.id.tv_evaluate_number);
            holder.iv_signup = (ImageView) view.findViewById(R.id.iv_signup);
            holder.tv_fr_home_type = (TextView) view.findViewById(R.id.tv_fr_home_type);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            holder.state = (TextView) view.findViewById(R.id.tv_state);
            holder.ivStatus = (ImageView) view.findViewById(R.id.iv_home_status);
            holder.type_also_change = (ImageView) view.findViewById(R.id.type_also_change);
            holder.ll_reward = (LinearLayout) view.findViewById(R.id.ll_reward);
            view.setTag(holder);
        } else {
            // On reuse only the four image containers are hidden here; each image case below turns
            // back on just the containers it needs, and setData resets the text and status views.
            holder = (ViewHolder) view.getTag();
            holder.iv_user_img1.setVisibility(View.GONE);
            holder.ll_user_img2.setVisibility(View.GONE);
            holder.ll_user_img3.setVisibility(View.GONE);
            holder.ll_user_img4.setVisibility(View.GONE);
        }

        setData(holder, i);
        setTypeData(holder, i);
        // Counts the row's files by type: type 2 is an image and every other type counts as voice.
        // File types must parse as integers or parseInt throws. Example: types "2", "2", "1" give
        // imgNum 2 and voiceNum 1.
        int imgNum = 0;
        int voiceNum = 0;
        if (mList.get(i).getInfoFiles().size() > 0) {
            for (int j = 0; j < mList.get(i).getInfoFiles().size(); j++) {
                if (Integer.parseInt(mList.get(i).getInfoFiles().get(j).getFileType()) == 2) {
                    imgNum++;
                } else {
                    voiceNum++;
                }
            }
        }
        if (voiceNum > 0) {
            // addVoiceUrl runs here for its side effect of setting voiceTimes before the label is
            // built.
            addVoiceUrl(i);
            // A recycled view may last have shown a playing clip, so the stop icon appears only
            // when this row is the last played one and the player is still running. Because
            // prePosition starts at 0, row 0 counts as the last played row until another row is
            // tapped.
            holder.mTv_audio.setBackgroundResource(prePosition == getItemId(i) && mPlayer.isPlayer() ? R.drawable.icon_stop : R.drawable.icon_play);
            holder.mTv_audio.setVisibility(View.VISIBLE);
            holder.mTv_audio.setText(voiceTimes + "″");
        } else {
            holder.mTv_audio.setVisibility(View.GONE);
            holder.mTv_audio.setText("");
        }
        // The image count picks the layout; a count above four matches no case and shows no
        // images.
        switch (imgNum) {
            case 1: {
                holder.iv_user_img1.setVisibility(View.VISIBLE);
                // Example: width 1080 px at density 3 gives 1080 - 60 = 1020, so a landscape image
                // is 680 by 510 px and a portrait or square one 510 by 680 px.
                int imgWith1 = width - dip2px(mContext, 20);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_user_img1.getLayoutParams();
                try {
                    if (mList.get(i).getInfoFiles().size() > 0) {
                        // addUrl must run first: it rebuilds listImg and onePicList for this row,
                        // and onePicList.get(0) is the position of the only image file in the file
                        // list.
                        addUrl(i);
                        // Width and height arrive as strings; a non-numeric value makes parseInt
                        // throw and sends control to the catch block.
                        int imgWidth1 = Integer.parseInt(mList.get(i).getInfoFiles().get(onePicList.get(0)).getWidth());
                        int imgHeight1 = Integer.parseInt(mList.get(i).getInfoFiles().get(onePicList.get(0)).getHeight());
                        if (imgWidth1 > imgHeight1) {
                            params.width = imgWith1 * 2 / 3;
                            params.height = imgWith1 / 2;
                            holder.iv_user_img1.setLayoutParams(params);
                        } else {
                            params.width = imgWith1 / 2;
                            params.height = imgWith1 * 2 / 3;
                            holder.iv_user_img1.setLayoutParams(params);
                        }
                        Glide.with(mContext).load(listImg.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img1);
                    }
                } catch (Exception e) {
                    // On any failure above, the user sees a toast, the params are set to full
                    // width by half width, and the first image URL is still loaded.
                    ToastUtil.show(mContext, "出异常了");
                    params.width = imgWith1;
                    params.height = imgWith1 / 2;
                    Glide.with(mContext).load(listImg.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img1);
                }
                break;
            }
            // Two images share the ll_userimg2 row.
            case 2: {
                holder.ll_user_img2.setVisibility(View.VISIBLE);
                addUrl(i);
                Glide.with(mContext).load(listImg.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img21);
                Glide.with(mContext).load(listImg.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img22);
                break;
            }
            case 3: {
                holder.ll_user_img3.setVisibility(View.VISIBLE);
                addUrl(i);
                Glide.with(mContext).load(listImg.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img31);
                Glide.with(mContext).load(listImg.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img32);
                Glide.with(mContext).load(listImg.get(2)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img33);
                break;
            }
            // Four images reuse the two-image row for the first pair and add ll_userimg4 for the
            // second pair, giving a two-by-two grid.
            case 4: {
                holder.ll_user_img2.setVisibility(View.VISIBLE);
                holder.ll_user_img4.setVisibility(View.VISIBLE);
                addUrl(i);
                Glide.with(mContext).load(listImg.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img21);
                Glide.with(mContext).load(listImg.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img22);
                Glide.with(mContext).load(listImg.get(2)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img41);
                Glide.with(mContext).load(listImg.get(3)).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_user_img42);
                break;
            }
        }

        // Tapping the avatar opens the poster's profile; when the poster is the current user, the
        // request also carries TYPE_ME_REQ. The user id is read again from UserUtil at click time,
        // not taken from the cached userId.
        holder.iv_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.getInstance(mContext).getUserId().equals(mList.get(i).getUserId())) {
                    mContext.startActivity(PersonInformationActivity.getIntent(mContext, mList.get(i).getUserId()));
                } else {
                    mContext.startActivity(PersonInformationActivity.getIntent(mContext, mList.get(i).getUserId(), PersonInformationActivity.TYPE_ME_REQ));
                }
            }
        });
        // The popup opens only when the post has no sex limit ("0") or its limit equals the
        // current user's sex; otherwise the tap does nothing.
        holder.mTv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(i).getRewardSex().equals("0") || mList.get(i).getRewardSex().equals(UserUtil.getInstance(mContext).getUserInfo().getSex())) {
                    // The blur runs as a task, and the overlay is shown and the popup opened only
                    // in its finish callback, so the popup appears over the blurred snapshot.
                    new PickerUIBlurTask(activity, 15, new PickerUIBlurHelper.BlurFinishedListener() {
                        @Override
                        public void onBlurFinished(Bitmap bitmapWithBlur) {
                            iv_blur.setVisibility(View.VISIBLE);
                            iv_blur.setImageBitmap(bitmapWithBlur);
                            showPaymentPopupWindow(i, holder.mTv_status, holder.mTv_registered_number);
                        }
                    }, false).execute();
                }
            }
        });
        // Audio tap: the clip plays from a local copy named after the last URL segment inside
        // FileUtil.SDPATH/NewLine, and is downloaded instead when that file is missing. Example: a
        // URL ending in "/voice/c.amr" maps to the file "c.amr" in that folder.
        holder.mTv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered so onVoicePlayFinished can reset this button's icon.
                tv_voice = (TextView) view;//赋值
                split = addVoiceUrl(i).split("/");
                final String tempFileName = split[split.length - 1];
                String tempFilePath = FileUtil.SDPATH + File.separator + "NewLine";
                // When FileUtil.isAvailable() returns false, the tap has no effect.
                if (FileUtil.isAvailable()) {
                    File tempAudioFile = new File(tempFilePath + File.separator + tempFileName);
                    if (tempAudioFile.exists()) {
                        // Same row as last time: a playing clip is paused; otherwise the player is
                        // stopped and started again on the file, rather than through a resume
                        // call.
                        if (prePosition == getItemId(i)) {
                            if (mPlayer.isPlayer()) {
                                mPlayer.onPausePlayer();
                                holder.mTv_audio.setBackgroundResource(R.drawable.icon_play);
                            } else {
                                mPlayer.stopPlayer();
                                mPlayer.startPlayer(tempAudioFile.getAbsolutePath());
                                holder.mTv_audio.setBackgroundResource(R.drawable.icon_stop);
                            }
                        } else {
                            // Different row: the host first gets the previous row's position so it
                            // can reset that row's icon, then the old clip is stopped before the
                            // new one starts. prePosition is a long, so it passes through a string
                            // to reach the int parameter.
                            callback.changeBackground(Integer.parseInt("" + prePosition));
                            mPlayer.stopPlayer();
                            mPlayer.startPlayer(tempAudioFile.getAbsolutePath());
                            holder.mTv_audio.setBackgroundResource(R.drawable.icon_stop);
                        }
                        // Updated only after a local file was played or paused; a tap that starts
                        // a download leaves prePosition unchanged.
                        prePosition = getItemId(i);
                    } else {
                        // The engine gets the URL, folder, file name and the audio button; no
                        // playback starts from this tap.
                        nerghborEngine.downLoadFile(addVoiceUrl(i), tempFilePath, tempFileName, holder.mTv_audio);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Replaces listImg and onePicList with fresh lists for row i, keeping only type 2 files in
     * their original order. Example: types "1", "2", "2" give onePicList [1, 2] and two URLs.
     * Callers read listImg right after this call, so it must come before any listImg.get for that
     * row.
     */
    private void addUrl(int i) {
        listImg = new ArrayList<>();
        onePicList = new ArrayList<>();
        if (mList.get(i).getInfoFiles().size() > 0) {
            for (int j = 0; j < mList.get(i).getInfoFiles().size(); j++) {
                if (Integer.parseInt(mList.get(i).getInfoFiles().get(j).getFileType()) == 2) {
                    onePicList.add(j);
                    listImg.add(mList.get(i).getInfoFiles().get(j).getFilePath());
                }
            }
        }
    }

    /**
     * Walks the files of the row until a voice file is met. voiceTimes is set only when a voice file (type "1") is met, so
     * it can keep an earlier row's value otherwise.
     */
    private String addVoiceUrl(int i) {
        // Returns the path of the first type 1 file, or empty when there is none. Earlier
        // non-voice files clear voiceUrl, and the break keeps later files from overwriting the
        // match. Example: types "2", "1", "1" return the second file's path.
        if (mList.get(i).getInfoFiles().size() > 0) {
            for (int j = 0; j < mList.get(i).getInfoFiles().size(); j++) {
                if (Integer.parseInt(mList.get(i).getInfoFiles().get(j).getFileType()) == 1) {
                    voiceUrl = mList.get(i).getInfoFiles().get(j).getFilePath();
                    voiceTimes = mList.get(i).getInfoFiles().get(j).getVoiceTimes();
                    break;
                } else {
                    voiceUrl = "";
                }
            }
        } else {
            voiceUrl = "";
        }
        return voiceUrl;
    }

    /**
     * Picks the category icon from infoType. Types 1, 2 and 4 share the help icon, and a value
     * outside 1 to 9 leaves the icon from the row this view showed before.
     */
    private void setTypeData(ViewHolder holder, int position) {
        switch (mList.get(position).getInfoType()) {
            case "1":
                holder.type_also_change.setImageResource(R.drawable.icon_help_home);
                break;
            case "2":
                holder.type_also_change.setImageResource(R.drawable.icon_help_home);
                break;
            case "3":
                holder.type_also_change.setImageResource(R.drawable.icon_dynamic_home);
                break;
            case "4":
                holder.type_also_change.setImageResource(R.drawable.icon_help_home);
                break;
            case "5":
                holder.type_also_change.setImageResource(R.drawable.icon_book_home);
                break;
            case "6":
                holder.type_also_change.setImageResource(R.drawable.icon_skill_home);
                break;
            case "7":
                holder.type_also_change.setImageResource(R.drawable.icon_activity_home);
                break;
            case "8":
                holder.type_also_change.setImageResource(R.drawable.icon_sell_home);
                break;
            case "9":
                holder.type_also_change.setImageResource(R.drawable.icon_resources_home);
                break;
        }
    }

    /**
     * Status icon for someone else's post, chosen from the viewer's apply status: "0" shows the
     * signed-up icon, "1" the passed icon, and any other value, including empty, hides both views.
     * The text label is written but ends hidden in every case, so only ivStatus can be visible.
     */
    private void controlSexLimit(ViewHolder holder, int i) {
        holder.state.setVisibility(View.VISIBLE);
        switch (mList.get(i).getApplyStatus()) {
            case "0"://已报名
                holder.state.setVisibility(View.GONE);
                holder.state.setText("已报名");
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.icon_home_sign_name);
                break;
            case "1"://已通过
                holder.state.setVisibility(View.GONE);
                holder.state.setText("已通过");
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.icon_home_passed);
                break;
            case ""://不显示
                holder.ivStatus.setVisibility(View.GONE);
                holder.state.setVisibility(View.GONE);
                break;
            default:
                holder.state.setVisibility(View.GONE);
                holder.ivStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Status icon for the current user's own post, chosen from the post status: "0" shows the
     * signed-up icon only when applyNum is not "0", "1" the passed icon, "7" and "8" the ended
     * icon, "9" the closed icon, and any other value hides it. Here too the text label always ends
     * hidden.
     */
    private void controlStateReleaser(ViewHolder holder, int i) {
        switch (mList.get(i).getStatus()) {
            case "0":
                if (!mList.get(i).getApplyNum().equals("0")) {
                    holder.state.setVisibility(View.GONE);
                    holder.state.setText("已报名");
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.icon_home_sign_name);
                } else {
                    holder.state.setVisibility(View.GONE);
                    holder.ivStatus.setVisibility(View.GONE);
                }
                break;
            case "1"://已通过
                holder.state.setVisibility(View.GONE);
                holder.state.setText("已通过");
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.icon_home_passed);
                break;
            case "7":
                holder.state.setVisibility(View.GONE);
                holder.state.setText("已结束");
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.icon_home_also_end);
                break;
            case "8":
                holder.state.setVisibility(View.GONE);
                holder.state.setText("已结束");
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.icon_home_also_end);
                break;
            case "9"://已结束
                holder.state.setVisibility(View.GONE);
                holder.state.setText("已结束");
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.icon_home_closed);
                break;
            default:
                holder.state.setVisibility(View.GONE);
                holder.ivStatus.setVisibility(View.GONE);
        }
    }

    private void setData(ViewHolder holder, int position) {
        // The placeholder follows sex, with "1" getting the male image and any other value the
        // female one; GlideCircleTransform crops the avatar round.
        Glide.with(mContext)
                .load(mList.get(position).getHeadIcon())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder((mList.get(position).getSex().equals("1") ? R.drawable.gender_men_selected : R.drawable.gender_woman_selected))
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(holder.iv_user_head);

        holder.mTv_user_name.setText(mList.get(position).getNickName());
        holder.mTv_pub_time.setText(mList.get(position).getTimeMinute());

        // Badge: "2" uses the woman background and any other non-empty sex the man background. An
        // empty sex clears both background and text, so a recycled view shows no stale badge.
        if (!TextUtils.isEmpty(mList.get(position).getSex())) {
            if (mList.get(position).getSex().equals("2")) {
                holder.mTv_user_sex_and_age.setBackgroundResource(R.drawable.icon_woman);
            } else {
                holder.mTv_user_sex_and_age.setBackgroundResource(R.drawable.icon_man);
            }
            holder.mTv_user_sex_and_age.setText(mList.get(position).getAge());
        } else {
            holder.mTv_user_sex_and_age.setBackgroundResource(0);
            holder.mTv_user_sex_and_age.setText("");
        }

        if (userId.equals(mList.get(position).getUserId())) {
            holder.mTv_status.setVisibility(View.GONE);
        }
        // Every type except "3" shows the reward label, sign-up icon and applicant count, and
        // picks its status icon by whether the current user posted the entry.
        if (!mList.get(position).getInfoType().equals("3")) {
            holder.mIv_reward.setVisibility(View.GONE);
            holder.ll_reward.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.GONE);
            holder.mTv_reward.setVisibility(View.VISIBLE);
            holder.mTv_status.setVisibility(View.GONE);
            holder.iv_signup.setVisibility(View.VISIBLE);
            holder.mTv_registered_number.setVisibility(View.VISIBLE);
            if (mList.get(position).getUserId().equals(UserUtil.getInstance(mContext).getUserId())) {
                holder.mTv_status.setVisibility(View.GONE);
            }
            //(性别限制 0 不做限制 1 限男 2 限女)
            if (mList.get(position).getRewardSex().equals("0") || mList.get(position).getRewardSex().equals("1")) {
            }

            // The poster sees the post's status; other viewers see their own apply status.
            if (mList.get(position).getUserId().equals(UserUtil.getInstance(mContext).getUserId())) {
                controlStateReleaser(holder, position);
            } else {
                controlSexLimit(holder, position);
            }
            if (mList.get(position).getApplyStatus().equals("")) {
            }

            // An empty amount or "0.00" shows the free label. Type "7" adds a per-person suffix,
            // so "25.00" reads as ¥25.00 per person there and ¥25.00 elsewhere.
            if (!TextUtils.isEmpty(mList.get(position).getRewardCash()) && !mList.get(position).getRewardCash().equals("0.00")) {
                if (mList.get(position).getInfoType().equals("7")) {
                    holder.tv_fr_home_type.setText("¥" + mList.get(position).getRewardCash() + "/人");
                } else {
                    holder.tv_fr_home_type.setText("¥" + mList.get(position).getRewardCash());
                }
            } else {
                holder.tv_fr_home_type.setText("免费");
            }
        } else {
            // Type "3" hides the whole reward, sign-up and status area, including ivStatus, which
            // the other branch sets through the control methods.
            holder.ll_reward.setVisibility(View.GONE);
            holder.ll.setVisibility(View.GONE);
            holder.iv_signup.setVisibility(View.GONE);
            holder.mTv_registered_number.setVisibility(View.GONE);
            holder.mIv_reward.setVisibility(View.GONE);
            holder.mTv_reward.setVisibility(View.GONE);
            holder.mTv_status.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mList.get(position).getContent())) {
            holder.mTv_content.setVisibility(View.GONE);
        } else {
            holder.mTv_content.setVisibility(View.VISIBLE);
            holder.mTv_content.setText(mList.get(position).getContent());
        }

        // Distance arrives as a whole number in a string, and Integer.valueOf throws on anything
        // else. Values of 1000 or more are shown in km with two decimals, so "1530" gives "1.53
        // km", while "999" stays "999 m".
        float temp = Integer.valueOf(mList.get(position).getDistance()).intValue();
        String campName = mList.get(position).getAddr();
        // Addresses longer than 18 characters keep their first 18 and get an ellipsis, so a
        // 25-character address loses its last 7.
        if (campName.length() > 18) {
            campName = campName.substring(0, 18) + "...";
        }
        if (temp >= 1000) {
            // "#.00" always prints two decimals, so a distance of exactly 1000 shows "1.00 km".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            holder.mTv_address.setText(campName + " " + decimalFormat.format(temp / 1000) + " km");
        } else {
            holder.mTv_address.setText(campName + " " + mList.get(position).getDistance() + " m");
        }

        holder.mTv_registered_number.setText(mList.get(position).getApplyNum());
        holder.mTv_evaluate_number.setText(mList.get(position).getCommentNum());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * PlayerUtil calls this when a clip ends, and the last tapped audio button goes back to the
     * play icon. prePosition is left as is, so tapping the same row again takes the stop-and-start
     * path.
     */
    @Override
    public void onVoicePlayFinished() {//播放完毕之后修改图标
        tv_voice.setBackgroundResource(R.drawable.icon_play);
    }

    /**
     * Converts dp to px, rounding half up: 15 dp at density 1.5 gives 22.5 + 0.5 = 23, and 0 dp
     * gives 0.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds a fresh popup on each call, wires its close paths and shows it near the top of the
     * window, 70 dp down, anchored on iv_blur. The popup is focusable, so its amount field can
     * take keyboard input.
     */
    private void showPaymentPopupWindow(final int position, final TextView tvStatus, final TextView tvRegisteredNumber) {
        View paymentPopupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_sign_up_payment, null);
        CircleImageView ivUserHeadSignUp = (CircleImageView) paymentPopupWindowView.findViewById(R.id.iv_user_head_sign_up);
        final TextView tv_determine_sign_up = (TextView) paymentPopupWindowView.findViewById(R.id.tv_determine_sign_up);
        final EditText et_amount = (EditText) paymentPopupWindowView.findViewById(R.id.et_amount);
        // The confirm button starts disabled; the text watcher enables it once the amount is
        // non-empty.
        tv_determine_sign_up.setEnabled(false);
        // dip2px of 0 is 0, so the popup is exactly width pixels wide.
        paymentPopupWindow = new PopupWindow(paymentPopupWindowView, width - dip2px(mContext, 0), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // However the popup is dismissed, this listener runs dismissPopWindow so the blur overlay
        // is hidden as well.
        paymentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopWindow();
            }
        });
        paymentPopupWindowView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        tv_determine_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });

        paymentPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_transparent));
        // The keyboard is requested as soon as the popup opens, since the amount field is its only
        // input.
        paymentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit switches the confirm button and its background between enabled and
                // disabled, so clearing the field disables it again.
                if (et_amount.getText().toString().length() > 0) {
                    tv_determine_sign_up.setEnabled(true);
                    tv_determine_sign_up.setBackgroundResource(R.drawable.icon_determine_s);
                } else if (et_amount.getText().toString().length() == 0) {
                    tv_determine_sign_up.setEnabled(false);
                    tv_determine_sign_up.setBackgroundResource(R.drawable.btn_determine_n);
                }
            }
        });

        paymentPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentPopupWindow.showAtLocation(iv_blur, Gravity.TOP, 0, dip2px(mContext, 70));
    }

    /**
     * Can run twice for one close: dismiss() fires the dismiss listener, which calls this again,
     * and the isShowing check makes that second call only hide the overlay.
     */
    private void dismissPopWindow() {
        iv_blur.setVisibility(View.GONE);
        if (paymentPopupWindow != null && paymentPopupWindow.isShowing()) {
            paymentPopupWindow.dismiss();
        }
    }

    /**
     * Cached child views of one inflated item_homepage row, stored as the view's tag so
     * findViewById runs only once per view.
     */
    class ViewHolder {
        private TextView mTv_status;
        private TextView mTv_audio;
        private TextView mTv_user_name;
        private TextView mTv_pub_time;
        private TextView mTv_user_sex_and_age;
        private TextView mTv_reward;
        private ImageView mIv_reward;
        private AutoLinkTextView mTv_content;
        private TextView mTv_address;
        private TextView mTv_registered_number;
        private TextView mTv_evaluate_number;
        private ImageView iv_user_head;
        private ImageView iv_user_img1;
        private LinearLayout ll_user_img2;
        private ImageView iv_user_img21;
        private ImageView iv_user_img22;
        private LinearLayout ll_user_img3;
        private ImageView iv_user_img31;
        private ImageView iv_user_img32;
        private ImageView iv_user_img33;
        private LinearLayout ll_user_img4;
        private ImageView iv_user_img41;
        private ImageView iv_user_img42;
        private ImageView iv_signup;
        private TextView tv_fr_home_type;
        private LinearLayout ll;
        private TextView state;
        private ImageView ivStatus;
        private ImageView type_also_change;
        private LinearLayout ll_reward;
    }

    /**
     * Close handler for the blur overlay, attached in the constructor, so a tap on the overlay
     * closes the payment popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissPopWindow();
        }
    };

    /**
     * Must be set before the user switches playback between rows, because that audio tap calls the
     * callback.
     */
    public void setCallBackListener(Callback callBackListener) {
        this.callback = callBackListener;
    }

    /**
     * Host hook that gets the position of the previously played row when playback moves to another
     * row.
     */
    public interface Callback {
        void changeBackground(int position);
    }

}

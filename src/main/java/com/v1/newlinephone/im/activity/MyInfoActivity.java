/*
 * Shows and edits the profile held by UserUtil: head icon, nickname, signature, sex, age,
 * position, company, and the skill and need lists. initData fills the rows from the cached
 * UserInfoData, and onClick sends each row to an editor screen via startActivityForResult, to one
 * of two bottom popups, or to the age picker panel. Sex and age edits go to the server through
 * NerghborEngine.changeInfo and, on result code "1000", are written back to the cache; editor
 * texts and skill lists return through onActivityResult. A new head icon goes from camera or album
 * to the system crop screen, into one temp file, then to changeHeadIcon. Other screens are told of
 * changes through EventBus string events.
 */
package com.v1.newlinephone.im.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.customview.PickerUI.PickerUI;
import com.v1.newlinephone.im.customview.PickerUI.PickerUISettings;
import com.v1.newlinephone.im.modeldata.ChangeHeadIconBean;
import com.v1.newlinephone.im.modeldata.Constants;
import com.v1.newlinephone.im.modeldata.SkillMyListData;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.FileUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * SKILL_I_WANT (100) and SKILL_I_CAN (101) are the request codes for editing needs and skills;
 * their lists are loaded with type "0" and "1" and their ids are kept in ids0 and ids.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    //需求
    public static final int SKILL_I_WANT = 100;
    //技能
    public static final int SKILL_I_CAN = 101;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    /**
     * Written by setHeadIcon and by the upload callback in onActivityResult; whichever finishes
     * last decides the picture shown.
     */
    @Bind(R.id.iv_act_info_icon)
    CircleImageView ivActInfoIcon;
    @Bind(R.id.rl_act_myinfo_icon)
    RelativeLayout rlActMyinfoIcon;
    @Bind(R.id.tv_act_info_name)
    TextView tvActInfoName;
    @Bind(R.id.rl_act_myinfo_name)
    RelativeLayout rlActMyinfoName;
    @Bind(R.id.tv_act_info_describe)
    TextView tvActInfoDescribe;
    @Bind(R.id.tv_act_info_age)
    TextView tvActInfoAge;
    @Bind(R.id.rl_act_myinfo_age)
    RelativeLayout rlActMyinfoAge;
    @Bind(R.id.tv_act_info_sex)
    TextView tvActInfoSex;
    @Bind(R.id.rl_act_myinfo_sex)
    RelativeLayout rlActMyinfoSex;
    @Bind(R.id.age_set_rl)
    RelativeLayout age_set_rl;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    @Bind(R.id.picker_ui_view)
    PickerUI mPickerUI;
    /**
     * Container of the age picker: VISIBLE while an age is being chosen, GONE after tv_cancel or
     * tv_finish.
     */
    @Bind(R.id.include)
    RelativeLayout include;
    @Bind(R.id.tv_signname)
    TextView tvSignname;
    @Bind(R.id.rl_act_myinfo_describe)
    LinearLayout rlActMyinfoDescribe;
    @Bind(R.id.tv_mine_tag)
    TextView tvMineTag;
    @Bind(R.id.rl_mine_tag)
    RelativeLayout rlMineTag;
    @Bind(R.id.tv_mine_skill)
    TextView tvMineSkill;
    @Bind(R.id.rl_mine_skill)
    RelativeLayout rlMineSkill;
    @Bind(R.id.tv_mine_position)
    TextView tvMinePosition;
    @Bind(R.id.tv_act_info_position)
    TextView tvActInfoPosition;
    @Bind(R.id.tv_mine_company)
    TextView tvMineCompany;
    @Bind(R.id.tv_act_info_company)
    TextView tvActInfoCompany;
    @Bind(R.id.rl_act_myinfo_position)
    RelativeLayout mPosition;
    @Bind(R.id.rl_act_myinfo_company)
    RelativeLayout mCompany;
    @Bind(R.id.tv_my_tag)
    TextView tvMyTag;
    @Bind(R.id.tv_skill_type)
    TextView tvSkillType;
    private TextView tv_btn_act_personal_return;
    private Intent intent;
    /**
     * Snapshot read from the cache in initData and again in setHeadIcon; the save paths fetch a
     * fresh copy from UserUtil instead of editing this one.
     */
    private UserInfoData userInfo;

    /**
     * Set in initView; every changeInfo and changeHeadIcon call goes through it, so initView must
     * have run before any row or popup is clicked.
     */
    private NerghborEngine engine;

    @Override
    protected int setContentView() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void initView() {
        engine = new NerghborEngine(MyInfoActivity.this);
    }


    /**
     * Age labels from R.array.ages, in picker order; index 3 is the default choice.
     */
    private List<String> options;
    /**
     * Currently chosen age label. It starts as options.get(3), is overwritten by each picker
     * click, and is what tv_finish sends to the server.
     */
    private String firstColum;

    @Override
    protected void initData() {
        // Comes from the local cache, not the server; the rest of this method renders this one
        // snapshot.
        userInfo = UserUtil.getInstance(mContext).getUserInfo();

        addTitleData();

        addAgeData();
        setHeadIcon();
        tvActInfoName.setText(userInfo.getNickName());
        // An empty description shows "未设置" in text_color_cc; any other text shows in text_color66.
        tvActInfoDescribe.setText(TextUtils.isEmpty(
                userInfo.getPersonalDesc()) ? "未设置"
                : UserUtil.getInstance(mContext).getUserInfo().getPersonalDesc());
        if (TextUtils.isEmpty(userInfo.getPersonalDesc())) {
            tvActInfoDescribe.setTextColor(res.getColor(R.color.text_color_cc));
        } else {
            tvActInfoDescribe.setTextColor(res.getColor(R.color.text_color66));
        }

        //性别需做 特殊处理
        if (TextUtils.isEmpty(userInfo.getSex()) ||userInfo.getSex().equals("0")){
            // Sex "0" or empty counts as unset and is drawn grey, and age below follows the same
            // rule.
            tvActInfoSex.setTextColor(res.getColor(R.color.text_color_cc));
        }else{
            tvActInfoSex.setTextColor(res.getColor(R.color.text_color66));
        }
        if (TextUtils.isEmpty(userInfo.getAge()) || userInfo.getAge().equals("0")){
            tvActInfoAge.setTextColor(res.getColor(R.color.text_color_cc));
        }else{
            tvActInfoAge.setTextColor(res.getColor(R.color.text_color66));
        }

        // Sex mapping: empty or "0" shows "未设置", "2" shows the women string, and any other value,
        // including "1", shows the men string. For example, a stored "3" displays as men.
        tvActInfoSex.setText(
                (TextUtils.isEmpty(userInfo.getSex())||userInfo.getSex().equals("0") ) ? "未设置"
                        : userInfo.getSex().equals("2") ? getResources().getString(R
                        .string.str_fliter_sex_women) : getResources().getString(R.string
                        .str_fliter_sex_man));
        // Age is shown as stored, with "0" treated as unset.
        tvActInfoAge.setText((TextUtils.isEmpty(userInfo.getAge())||userInfo.getAge().equals("0"))
                ?"未设置"
                :userInfo.getAge());
        // Both lists load asynchronously; their labels and ids keep their initial values until the
        // replies arrive.
        getMySkill();
        getMyTag();
    }

    /**
     * Runs at start and after each sex change, because the fallback icon depends on the stored
     * sex.
     */
    private void setHeadIcon() {
        userInfo = UserUtil.getInstance(mContext).getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getHeadIcon())) {

            // preload() gives Glide no view to fill, so the image reaches ivActInfoIcon only
            // through onResourceReady. Returning false from both callbacks leaves Glide's own
            // handling in place, and DiskCacheStrategy.SOURCE caches the original download.
            Glide.with(mContext).load(UserUtil.getInstance(mContext).getUserInfo().getHeadIcon()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The loaded drawable is flattened to a Bitmap before being set on the
                    // CircleImageView.
                    Bitmap bitmap = drawableToBitamp(resource);
                    ivActInfoIcon.setImageBitmap(bitmap);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();


        } else {

            // Fallback when there is no URL: "1" gives the men icon, "0" the neutral default, and
            // anything else, including "2", null or empty, the woman icon.
            if ("1".equals(userInfo.getSex())) {
                ivActInfoIcon.setImageResource(R.drawable.gender_men_selected);
            } else if ("0".equals(userInfo.getSex())) {
                ivActInfoIcon.setImageResource(R.drawable.icon_head_default);
            } else {
                ivActInfoIcon.setImageResource(R.drawable.gender_woman_selected);
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap; a 200×200 drawable yields a
     * 200×200 bitmap. createBitmap rejects non-positive sizes, so the drawable must report a
     * positive intrinsic width and height.
     */
    public Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Translucent drawables get ARGB_8888 to keep alpha. Opaque ones get RGB_565, which uses
        // half the bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat
                .OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full bitmap before draw so the drawable paints the whole canvas.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void addAgeData() {

        options = Arrays.asList(this.getResources().getStringArray(R
                .array.ages));

        mPickerUI.setItems(this, options);
        mPickerUI.setColorTextCenter(R.color.background_picker);
        mPickerUI.setColorTextNoCenter(R.color.background_picker);
        mPickerUI.setBackgroundColorPanel(R.color.background_picker);
        mPickerUI.setLinesColor(res.getColor(R.color.background_picker));

        mPickerUI.setItemsClickables(false);
        mPickerUI.setAutoDismiss(false);
        //创建设置对象
        PickerUISettings pickerUISettings = new PickerUISettings.Builder()
                .withAutoDismiss(false)
                .build();
        // The 3 given to slide matches the index read into firstColum, so the shown default and
        // the value tv_finish would send agree. The ages array needs at least four entries, or
        // get(3) throws IndexOutOfBoundsException.
        mPickerUI.slide(3);
        firstColum = options.get(3);

        mPickerUI.setSettings(pickerUISettings);
        mPickerUI.setOnClickItemPickerUIListener(new PickerUI
                .PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                // which and position are ignored; only the label is kept for tv_finish.
                firstColum = valueResult;
            }
        });

    }

    private void addTitleData() {
        tvTitleName.setText(R.string.str_activity_myinfo_titlename);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted on every back tap, whether or not the nickname changed, so
                // receivers get it even with nothing new.
                EventBus.getDefault().post("changedNickname");
                finish();
            }
        });
    }

    /**
     * Every row shares onClick below; the back button and the popup buttons have their own
     * listeners.
     */
    @Override
    protected void setListener() {
        rlActMyinfoIcon.setOnClickListener(this);
        rlActMyinfoName.setOnClickListener(this);
        rlActMyinfoDescribe.setOnClickListener(this);
        rlActMyinfoSex.setOnClickListener(this);
        rlActMyinfoAge.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_finish.setOnClickListener(this);

        //我的技能、需求选择
        rlMineTag.setOnClickListener(this);
        rlMineSkill.setOnClickListener(this);
        //个性认证
        mCompany.setOnClickListener(this);
        mPosition.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the age panel without saving and re-enables the rows that the
            // rl_act_myinfo_age case disabled.
            case R.id.tv_cancel:
                include.setVisibility(View.GONE);
                rlActMyinfoIcon.setEnabled(true);
                rlActMyinfoName.setEnabled(true);
                rlActMyinfoDescribe.setEnabled(true);
                rlActMyinfoSex.setEnabled(true);
                rlMineSkill.setEnabled(true);
                rlMineTag.setEnabled(true);
                break;
            case R.id.tv_finish:
                // 调用完成年龄的接口
                engine.changeInfo("", "", firstColum, "", new NerghborEngine
                        .CallBackForT<BaseInfo>() {
                    @Override
                    public void finish(BaseInfo baseInfo) {
                        if (baseInfo.getBody().getResultCode().equals("1000")) {
                            tvActInfoAge.setText(firstColum);
                            // A fresh cached copy is edited so that only the age changes in what
                            // is saved.
                            UserInfoData userInfoData = UserUtil.getInstance(mContext)
                                    .getUserInfo();
                            userInfoData.setAge(firstColum);
                            UserUtil.getInstance(mContext).saveUserInfo(userInfoData);
                        } else {
                            ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                        }
                    }
                });
                include.setVisibility(View.GONE);
                rlActMyinfoIcon.setEnabled(true);
                rlActMyinfoName.setEnabled(true);
                rlActMyinfoDescribe.setEnabled(true);
                rlActMyinfoSex.setEnabled(true);
                rlMineSkill.setEnabled(true);
                rlMineTag.setEnabled(true);
                break;
            case R.id.rl_act_myinfo_name:
                // The editor returns its text under the "nickname" extra, read in
                // onActivityResult; the describe, position and company rows below follow the same
                // pattern with their own keys.
                startActivityForResult(SignerNameActivity.getIntent(mContext, "nickname"), Constants.MyInfo_NAME_CODE);
                break;
            case R.id.rl_act_myinfo_icon:
                // A new PopupWindow is built on each tap and replaces photoWindow.
                initPopWindow();
                photoWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_act_myinfo_describe:
                startActivityForResult(SignerNameActivity.getIntent(mContext, "signname"), Constants.MyInfo_SIGNNAME_CODE);
                break;
            case R.id.rl_act_myinfo_age:
                // While the panel is shown these rows are disabled so no other editor opens over
                // it; tv_cancel and tv_finish re-enable them.
                include.setVisibility(View.VISIBLE);
                rlActMyinfoIcon.setEnabled(false);
                rlActMyinfoName.setEnabled(false);
                rlActMyinfoDescribe.setEnabled(false);
                rlActMyinfoSex.setEnabled(false);

                rlMineSkill.setEnabled(false);
                rlMineTag.setEnabled(false);
                break;
            case R.id.rl_act_myinfo_sex:
                // The sex popup is also rebuilt on every tap.
                initPopupWindow();
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.rl_act_myinfo_position:

                startActivityForResult(SignerNameActivity.getIntent(mContext, "position"), Constants.MyInfo_POSITION_CODE);

                break;

            case R.id.rl_act_myinfo_company:
                startActivityForResult(SignerNameActivity.getIntent(mContext, "company"), Constants.MyInfo_COMPANY_CODE);

                break;
            case R.id.rl_mine_tag:
                // Passes the current need ids, which are "" until getMyTag has loaded, with
                // skillType "0", the same type getMyTag queries.
                Intent mIntent = new Intent(this, SkillsAndNeedsActivity.class);
                mIntent.putExtra("skillType", "0");

                mIntent.putExtra("skillIds", ids0);
                startActivityForResult(mIntent, SKILL_I_WANT);

                break;
            case R.id.rl_mine_skill:
                // The skill counterpart: type "1" and the ids filled by getMySkill.
                Intent intent = new Intent(this, SkillsAndNeedsActivity.class);
                intent.putExtra("skillType", "1");
                intent.putExtra("skillIds", ids);
                startActivityForResult(intent, SKILL_I_CAN);

                break;
            // Only the sex popup's cancel button is routed here, by initPopupWindow;
            // dismissPopWindow closes whichever popup is open.
            case R.id.apply_for_photo_cancel:
                dismissPopWindow();
                break;
        }
    }


    private PopupWindow popupWindow;//性别选择器;
    private TextView sexForMan, sexForWomen, cancle;

    /**
     * photoWindow stays null until the icon row is first tapped, and dismissPopWindow allows for
     * that.
     */
    private TextView camera, gally;// 头像选择,拍照,相册
    private PopupWindow photoWindow;// 头像添加

    /**
     * ButterKnife.bind looks the views up in the activity's window, so the content view must
     * already be set when super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reuses the photo-picker layout, relabelling its camera and album buttons as man and woman.
     */
    private void initPopupWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
        // -1 is MATCH_PARENT for both sides, so the popup covers the screen; the last argument
        // makes it focusable.
        popupWindow = new PopupWindow(popView, -1, -1, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popView);
        sexForMan = (TextView) popView.findViewById(R.id.apply_for_photo_camera);
        sexForMan.setText(R.string.str_fliter_sex_man);
        sexForWomen = (TextView) popView.findViewById(R.id.apply_for_photo_album);
        cancle = (TextView) popView.findViewById(R.id.apply_for_photo_cancel);
        cancle.setOnClickListener(this);
        sexForWomen.setText(R.string.str_fliter_sex_women);

        sexForMan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first argument carries sex code "1". On "1000" the label, the cache and the
                // fallback icon are updated and "changeSex" is posted. The popup closes before the
                // reply.
                engine.changeInfo("1", "", "", "", new NerghborEngine
                        .CallBackForT<BaseInfo>() {

                    @Override
                    public void finish(BaseInfo baseInfo) {
                        if (baseInfo.getBody().getResultCode().equals("1000")) {
                            tvActInfoSex.setText(R.string.str_fliter_sex_man);
                            UserInfoData userInfoData = UserUtil.getInstance(mContext)
                                    .getUserInfo();
                            userInfoData.setSex("1");
                            UserUtil.getInstance(mContext).saveUserInfo(userInfoData);
                            // setHeadIcon re-reads the cache just saved, so a user without an icon
                            // URL gets the fallback icon for the new sex.
                            setHeadIcon();
                            EventBus.getDefault().post("changeSex");
                        } else {
                            ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                        }
                    }
                });

                dismissPopWindow();
            }
        });

        sexForWomen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the man button, with code "2".
                engine.changeInfo("2", "", "", "", new NerghborEngine
                        .CallBackForT<BaseInfo>() {

                    @Override
                    public void finish(BaseInfo baseInfo) {
                        if (baseInfo.getBody().getResultCode().equals("1000")) {
                            tvActInfoSex.setText(R.string.str_fliter_sex_women);
                            UserInfoData userInfoData = UserUtil.getInstance(mContext)
                                    .getUserInfo();
                            userInfoData.setSex("2");
                            UserUtil.getInstance(mContext).saveUserInfo(userInfoData);
                            setHeadIcon();
                            EventBus.getDefault().post("changeSex");
                        } else {
                            ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                        }
                    }
                });

                dismissPopWindow();
            }
        });

        // popView fills the whole window, so a tap anywhere outside the buttons lands here and
        // closes the popup.
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    /**
     * The null and isShowing checks let this run before either popup exists and after one has
     * already closed.
     */
    private void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
    }

    private Bitmap photo;
    /**
     * Codes 1 to 3 share onActivityResult with the Constants codes and the SKILL codes, so those
     * must not reuse these values.
     */
    public static final int REQUEST_CODE_CAMERA = 1;// 拍照
    public static final int REQUEST_CODE_ALBUM = 2;// 相册
    public static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Picture to be cropped: the camera's output file, or the path resolved from an album URI.
     */
    private String filePath;
    /**
     * Name of the file the camera was told to write; null when photo() set no output file.
     */
    private String fileName;// 照片名称

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two separate if-chains follow, and both are tested for every result: this one for the
        // text editors, the next for images and skill lists.
        if (requestCode == Constants.MyInfo_NAME_CODE && resultCode == RESULT_OK) {
            tvActInfoName.setText(data.getStringExtra("nickname"));
        } else if (requestCode == Constants.MyInfo_SIGNNAME_CODE && resultCode == RESULT_OK) {
            tvActInfoDescribe.setText(data.getStringExtra("describe"));
            // Any returned text, even an empty one, switches the row to the dark colour.
            tvActInfoDescribe.setTextColor(res.getColor(R.color.text_color66));
        } else if (requestCode == Constants.MyInfo_POSITION_CODE && resultCode == RESULT_OK) {
            tvActInfoPosition.setText(data.getStringExtra("position"));
            tvActInfoPosition.setTextColor(res.getColor(R.color.text_color66));
        } else if (requestCode == Constants.MyInfo_COMPANY_CODE && resultCode == RESULT_OK) {
            tvActInfoCompany.setText(data.getStringExtra("company"));
            tvActInfoCompany.setTextColor(res.getColor(R.color.text_color66));
        }


        // fileName is null when photo() found no NewLine folder, so that capture is dropped. The
        // path is rebuilt exactly as photo() built the output URI, and 300 requests a 300×300
        // crop.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && fileName != null) {
            filePath = FileUtil.SDPATH + File.separator + "NewLine" + File.separator + fileName;
            startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {


            // A non-null data is required even though the crop itself is read from the temp file.
            if (data != null) {


                // This is the same File that startPhotoZoom gave the crop screen as EXTRA_OUTPUT,
                // since getTempCropFile caches it. This local name shadows the fileName field,
                // which is left unchanged.
                String fileName = getTempCropFile().getAbsolutePath();

                engine.changeHeadIcon(fileName, new NerghborEngine
                        .CallBackForT<BaseInfo<ChangeHeadIconBean>>() {


                    @Override
                    public void finish(BaseInfo<ChangeHeadIconBean> baseInfo) {
                        // On success the returned URL is cached and loaded straight into the view
                        // with a circle transform, and "headicon" tells other screens to refresh.
                        if (baseInfo.getBody().getResultCode().equals("1000")) {
                            UserInfoData userInfoData = UserUtil
                                    .getInstance(mContext)
                                    .getUserInfo();
                            userInfoData.setHeadIcon(baseInfo
                                    .getBody().getData().getHeadIcon());

                            String url = baseInfo
                                    .getBody().getData().getHeadIcon();


                            Glide.with(mContext).load(url).transform(new GlideCircleTransform
                                    (mContext)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivActInfoIcon);
                            UserUtil.getInstance(mContext).saveUserInfo(userInfoData);
                            EventBus.getDefault().post("headicon");
                        } else {
                            ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                        }
                    }
                });
            }

        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {

            if (data != null) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // The album URI is resolved to a file path through the MediaStore DATA column.
                // Without a cursor the URI's own path is used, and either path is handed to the
                // crop step. A pick with no path is refused with a toast.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    // columnIndex is -1 when the provider has no DATA column, and moveToFirst is
                    // false for an empty result; both give null.
                    filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                } else {
                    filePath = uri.getPath();
                }
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtil.show(mContext, "无法读取图片");
                    return;
                }
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
            }

        } else if (requestCode == SKILL_I_WANT && resultCode == RESULT_OK) {
            // Reloads after editing so that both the label and the ids passed on the next tap
            // reflect the new choice.
            getMyTag();
        } else if (requestCode == SKILL_I_CAN && resultCode == RESULT_OK) {
            getMySkill();
        }
    }

    /**
     * Builds the head-icon popup: the camera button calls photo(), the album button starts
     * ACTION_PICK for images with REQUEST_CODE_ALBUM, and each closes the popup.
     */
    private void initPopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_select_photo,
                null);
        photoWindow = new PopupWindow(popView, -1, -1, true);
        photoWindow.setBackgroundDrawable(new BitmapDrawable());
        photoWindow.setFocusable(true);
        photoWindow.setOutsideTouchable(true);
        photoWindow.setContentView(popView);
        camera = (TextView) popView.findViewById(R.id.apply_for_photo_camera);
        gally = (TextView) popView.findViewById(R.id.apply_for_photo_album);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photo();
                dismissPopWindow();
            }
        });
        gally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent,
                        REQUEST_CODE_ALBUM);
                dismissPopWindow();
            }
        });
    }

    /**
     * fileName is cleared first so that a name left by an earlier capture is never reused. The
     * camera gets an output file, named from the current milliseconds plus ".jpg", only when
     * FileUtil reports the NewLine folder; otherwise onActivityResult ignores the capture.
     */
    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileName = null;
        if (FileUtil.isExists("NewLine")) {
            fileName = System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(FileUtil.SDPATH
                            + File.separator + "NewLine" + File.separator
                            + fileName)));
        }
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * 剪裁图片并保存<br>
     * 剪裁结果写入临时剪裁文件，在onActivityResult()中处理
     *
     * @param uri  待剪裁图片
     * @param size 图片大小,宽高一样
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //可以选择图片类型，如果是*表示所有类型的图片
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data false the cropped image does not come back in the result Intent; it is
        // read from the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        // 设置输出文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(getTempCropFile()));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 图片剪切临时存放
     */
    private File mTempCropFile;

    /**
     * 获取系统临时剪查文件
     */
    private File getTempCropFile() {
        // Created once per activity instance, so the crop target and the uploaded path are the
        // same file, and each new crop overwrites it. If storage was unmounted the field stays
        // null and the next call tries again.
        if (mTempCropFile == null) {
            mTempCropFile = getTempMediaFile();
        }
        return mTempCropFile;
    }

    /**
     * 获取向系统请求的临时文件
     */
    public File getTempMediaFile() {
        String fileName;
        File tempFile = null;
        // Returns null unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fileName = getTempMediaFileName();
            tempFile = new File(fileName);
        }
        return tempFile;
    }

    public String getTempMediaFileName() {
        // The result is the external storage root, then UPLOAD_CACHE, then "image", the current
        // milliseconds and ".jpg". getParentPath ends with a separator, so the name joins
        // directly.
        return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
    }

    private final static String ROOT_NAME = "UPLOAD_CACHE";

    private String getParentPath() {
        String parentPath = Environment.getExternalStorageDirectory()
                + File.separator + ROOT_NAME + File.separator;
        // The result is ignored, because mkdirs returns false both when the folder already exists
        // and when creation fails.
        mkdirs(parentPath);
        return parentPath;
    }

    public boolean mkdirs(String cameraPath) {
        File f = new File(cameraPath);
        // True only when the folder was missing and has just been created.
        return (!f.exists() && f.mkdirs());
    }


    /**
     * 技能展示
     */
    private String ids = "";
    /**
     * POSTs userId with type "1" to myList. On "1000", ids is replaced by the server's ids string
     * and the skill row shows the names, or "" when StringUtil.checkNull flags them. Any other
     * code is shown as a toast, and request errors are only logged; in both cases ids keeps its
     * last value.
     */
    public void getMySkill() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("type", "1");

        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("myList", "http://portal.example/skills/myList", params, null, new
                OnRequestTCallBack<BaseInfo<SkillMyListData>>() {

                    @Override
                    public void onSuccess(BaseInfo<SkillMyListData> result) {

                        if (result.getBody().getResultCode().equals("1000")) {
                            ids = result.getBody().getData().getIds();
                            //数据为空时显示空文本（技能1/需求0）
                            tvMineSkill.setText(StringUtil.checkNull(result.getBody().getData()
                                    .getNames()) ? "" : result.getBody().getData().getNames());

                        } else {
                            ToastUtil.show(mContext, result.getBody().getResultDesc());
                        }
                        Log.e("http", "==========11111=success===========ids=" + ids);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("http", "=======111111====getMySkill===========ex=" + ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * 需求展示
     */
    private String ids0 = "";
    /**
     * The same request with type "0"; it fills ids0 and tvMineTag instead.
     */
    public void getMyTag() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("type", "0");

        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("myList", "http://portal.example/skills/myList", params, null, new
                OnRequestTCallBack<BaseInfo<SkillMyListData>>() {

                    @Override
                    public void onSuccess(BaseInfo<SkillMyListData> result) {

                        if (result.getBody().getResultCode().equals("1000")) {
                            ids0 = result.getBody().getData().getIds();

                            tvMineTag.setText(StringUtil.checkNull(result.getBody().getData()
                                    .getNames()) ? "" : result.getBody().getData().getNames());

                        } else {
                            ToastUtil.show(mContext, result.getBody().getResultDesc());
                        }
                        Log.e("http", "========000000===success===========ids=" + ids);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("http", "==========00000=getMyTag===========ex=" + ex);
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

/*
 * Connects each on-screen element of the resource details layout to the matching field of
 * ResourceDetailsActivity and later clears those fields. bind looks up one required view per field
 * by its resource id, casts it to the field's declared type and stores it straight into the
 * activity. unbind nulls the same 26 fields so the activity no longer holds its views. bind must
 * run after the layout is in place, and unbind only after bind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.ProgressButton;
import com.v1.newlinephone.im.customview.TitleView;

/**
 * T is bounded by ResourceDetailsActivity so bind and unbind can write the activity's
 * package-private fields directly. That direct access requires this class to sit in the same
 * package as the activity.
 */
public class ResourceDetailsActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.ResourceDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView looks the id up in source, and castView
     * converts the result to the field's type. The quoted string names the field in the error if
     * the view is missing or has the wrong type. A missing or mistyped id therefore fails here,
     * during binding, rather than later as a null or ClassCastException.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for every lookup. Each pair of lines is independent, so
        // the order of the pairs does not matter.
        view = finder.findRequiredView(source, R.id.resource_details_title, "field 'resourceDetailsTitle'");
        target.resourceDetailsTitle = finder.castView(view, R.id.resource_details_title, "field 'resourceDetailsTitle'");
        view = finder.findRequiredView(source, R.id.iv_source_owner_avatar, "field 'ivSourceOwnerAvatar'");
        target.ivSourceOwnerAvatar = finder.castView(view, R.id.iv_source_owner_avatar, "field 'ivSourceOwnerAvatar'");
        view = finder.findRequiredView(source, R.id.tv_source_desc, "field 'tvSourceDesc'");
        target.tvSourceDesc = finder.castView(view, R.id.tv_source_desc, "field 'tvSourceDesc'");
        view = finder.findRequiredView(source, R.id.tv_source_owner_name, "field 'tvSourceOwnerName'");
        target.tvSourceOwnerName = finder.castView(view, R.id.tv_source_owner_name, "field 'tvSourceOwnerName'");
        view = finder.findRequiredView(source, R.id.tv_time_of_source, "field 'tvTimeOfSource'");
        target.tvTimeOfSource = finder.castView(view, R.id.tv_time_of_source, "field 'tvTimeOfSource'");
        // The id is iv_source_type and the field is tvSourceType, an ImageView. The error text
        // uses the field name as given.
        view = finder.findRequiredView(source, R.id.iv_source_type, "field 'tvSourceType'");
        target.tvSourceType = finder.castView(view, R.id.iv_source_type, "field 'tvSourceType'");
        view = finder.findRequiredView(source, R.id.tv_source_download_url, "field 'tvSourceDownloadUrl'");
        target.tvSourceDownloadUrl = finder.castView(view, R.id.tv_source_download_url, "field 'tvSourceDownloadUrl'");
        view = finder.findRequiredView(source, R.id.tv_source_of_password, "field 'tvSourceOfPassword'");
        target.tvSourceOfPassword = finder.castView(view, R.id.tv_source_of_password, "field 'tvSourceOfPassword'");
        view = finder.findRequiredView(source, R.id.btn_source_pay, "field 'btnSourcePay'");
        target.btnSourcePay = finder.castView(view, R.id.btn_source_pay, "field 'btnSourcePay'");
        view = finder.findRequiredView(source, R.id.tv_resource_detail_note, "field 'tvResourceNote'");
        target.tvResourceNote = finder.castView(view, R.id.tv_resource_detail_note, "field 'tvResourceNote'");
        view = finder.findRequiredView(source, R.id.tv_buy_count, "field 'tvBuyCount'");
        target.tvBuyCount = finder.castView(view, R.id.tv_buy_count, "field 'tvBuyCount'");
        // The field name lvButCounter is kept exactly as the activity declares it. Renaming it
        // there also means renaming it in the error string.
        view = finder.findRequiredView(source, R.id.lv_buy_counter, "field 'lvButCounter'");
        target.lvButCounter = finder.castView(view, R.id.lv_buy_counter, "field 'lvButCounter'");
        view = finder.findRequiredView(source, R.id.tv_local_source_type, "field 'tvLocalSourceType'");
        target.tvLocalSourceType = finder.castView(view, R.id.tv_local_source_type, "field 'tvLocalSourceType'");
        view = finder.findRequiredView(source, R.id.tv_local_source_name, "field 'tvLocalSourceName'");
        target.tvLocalSourceName = finder.castView(view, R.id.tv_local_source_name, "field 'tvLocalSourceName'");
        view = finder.findRequiredView(source, R.id.tv_local_source_size, "field 'tvLocalSourceSize'");
        target.tvLocalSourceSize = finder.castView(view, R.id.tv_local_source_size, "field 'tvLocalSourceSize'");
        view = finder.findRequiredView(source, R.id.rl_source_local_info, "field 'rlSourceLocalInfo'");
        target.rlSourceLocalInfo = finder.castView(view, R.id.rl_source_local_info, "field 'rlSourceLocalInfo'");
        view = finder.findRequiredView(source, R.id.ll_local_source_layout, "field 'llLocalSourceLayout'");
        target.llLocalSourceLayout = finder.castView(view, R.id.ll_local_source_layout, "field 'llLocalSourceLayout'");
        view = finder.findRequiredView(source, R.id.ll_cloud_source_layout, "field 'llCloudSourceLayout'");
        target.llCloudSourceLayout = finder.castView(view, R.id.ll_cloud_source_layout, "field 'llCloudSourceLayout'");
        view = finder.findRequiredView(source, R.id.ll_buy_count_list, "field 'llBuyCountList'");
        target.llBuyCountList = finder.castView(view, R.id.ll_buy_count_list, "field 'llBuyCountList'");
        view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
        target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
        // viewWhiteSpace is declared as a plain View, so the found view is assigned without
        // castView. Any view type in the layout is accepted here.
        view = finder.findRequiredView(source, R.id.view_buy_count_list_space, "field 'viewWhiteSpace'");
        target.viewWhiteSpace = view;
        view = finder.findRequiredView(source, R.id.iv_resource_cover, "field 'ivResourceCover'");
        target.ivResourceCover = finder.castView(view, R.id.iv_resource_cover, "field 'ivResourceCover'");
        view = finder.findRequiredView(source, R.id.tv_source_title, "field 'tvSourceTitle'");
        target.tvSourceTitle = finder.castView(view, R.id.tv_source_title, "field 'tvSourceTitle'");
        view = finder.findRequiredView(source, R.id.iv_local_file_type, "field 'ivLocalFileType'");
        target.ivLocalFileType = finder.castView(view, R.id.iv_local_file_type, "field 'ivLocalFileType'");
        view = finder.findRequiredView(source, R.id.ll_title_type, "field 'llTitleType'");
        target.llTitleType = finder.castView(view, R.id.ll_title_type, "field 'llTitleType'");
        view = finder.findRequiredView(source, R.id.tv_count_buy_number, "field 'tvCountBuyNumber'");
        target.tvCountBuyNumber = finder.castView(view, R.id.tv_count_buy_number, "field 'tvCountBuyNumber'");
    }
    /**
     * Sets to null every field that bind filled, in the same order. A field added to bind must
     * also be added here, or the activity keeps a reference to that view.
     */
    @Override
    public void unbind(T target) {
        target.resourceDetailsTitle = null;
        target.ivSourceOwnerAvatar = null;
        target.tvSourceDesc = null;
        target.tvSourceOwnerName = null;
        target.tvTimeOfSource = null;
        target.tvSourceType = null;
        target.tvSourceDownloadUrl = null;
        target.tvSourceOfPassword = null;
        target.btnSourcePay = null;
        target.tvResourceNote = null;
        target.tvBuyCount = null;
        target.lvButCounter = null;
        target.tvLocalSourceType = null;
        target.tvLocalSourceName = null;
        target.tvLocalSourceSize = null;
        target.rlSourceLocalInfo = null;
        target.llLocalSourceLayout = null;
        target.llCloudSourceLayout = null;
        target.llBuyCountList = null;
        target.iv_blur = null;
        target.viewWhiteSpace = null;
        target.ivResourceCover = null;
        target.tvSourceTitle = null;
        target.ivLocalFileType = null;
        target.llTitleType = null;
        target.tvCountBuyNumber = null;
    }
}

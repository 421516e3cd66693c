/*
 * Connects the fourteen view fields of MapChooseLocAcitivity to views in the layout and later
 * clears them. bind fetches each id from source through the ButterKnife finder and casts the view
 * to the field's declared type. unbind sets the same fields back to null. The activity's
 * ButterKnife.bind call reaches bind, so the fields are usable only after that call and before
 * unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.v1.newlinephone.im.R;

public class MapChooseLocAcitivity$$ViewBinder<T extends MapChooseLocAcitivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required one: if an id is absent from source, the finder fails naming the
     * quoted field instead of leaving it null. The cast then fails if the view's class does not
     * match the field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // A single local view is reused for each id: it is fetched, then cast and stored in the
      // matching target field.
      view = (View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
      target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
      view = (View) finder.findRequiredView(source, R.id.lv_act_baidu_loc_poilist, "field 'lvActBaiduLocPoilist'");
      target.lvActBaiduLocPoilist = (ListView) finder.castView(view, R.id.lv_act_baidu_loc_poilist, "field 'lvActBaiduLocPoilist'");
      view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
      target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
      view = (View) finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
      target.tvTitleName = (TextView) finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
      view = (View) finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
      target.tvFunction = (TextView) finder.castView(view, R.id.tv_function, "field 'tvFunction'");
      view = (View) finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
      target.ivTitleMore = (ImageView) finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
      view = (View) finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
      target.ivLine = (ImageView) finder.castView(view, R.id.iv_line, "field 'ivLine'");
      view = (View) finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
      target.includeTopLayout = (RelativeLayout) finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
      view = (View) finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
      target.rl_search = (RelativeLayout) finder.castView(view, R.id.rl_search, "field 'rl_search'");
      // The search box must be an AutoCompleteTextView in the layout, because the activity
      // attaches a suggestion ArrayAdapter to it.
      view = (View) finder.findRequiredView(source, R.id.edit_act_map_choose_loc_search, "field 'editActMapChooseLocSearch'");
      target.editActMapChooseLocSearch = (AutoCompleteTextView) finder.castView(view, R.id.edit_act_map_choose_loc_search, "field 'editActMapChooseLocSearch'");
      view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
      target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
      view = (View) finder.findRequiredView(source, R.id.tv_location_name, "field 'tv_location_name'");
      target.tv_location_name = (TextView) finder.castView(view, R.id.tv_location_name, "field 'tv_location_name'");
      view = (View) finder.findRequiredView(source, R.id.tv_location_address, "field 'tv_location_address'");
      target.tv_location_address = (TextView) finder.castView(view, R.id.tv_location_address, "field 'tv_location_address'");
      view = (View) finder.findRequiredView(source, R.id.ll_location_info, "field 'll_location_info'");
      target.ll_location_info = (LinearLayout) finder.castView(view, R.id.ll_location_info, "field 'll_location_info'");
    }
  
    /**
     * After this runs, the activity's view fields are null. Activity callbacks that still arrive,
     * such as a location fix, find mapView null and skip their work through their own null checks.
     */
    @Override public void unbind(T target) {
      target.mapView = null;
      target.lvActBaiduLocPoilist = null;
      target.tvBack = null;
      target.tvTitleName = null;
      target.tvFunction = null;
      target.ivTitleMore = null;
      target.ivLine = null;
      target.includeTopLayout = null;
      target.rl_search = null;
      target.editActMapChooseLocSearch = null;
      target.tvSearch = null;
      target.tv_location_name = null;
      target.tv_location_address = null;
      target.ll_location_info = null;
    }
  }

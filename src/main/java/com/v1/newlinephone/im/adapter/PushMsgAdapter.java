/*
 * Binds push-message entries into list rows, each showing an avatar, nickname, formatted time, an
 * optional text body, a type icon chosen by setTypeData, and zero to four attached images. Rows
 * are recycled through a ViewHolder stored in the view tag. Before a recycled row is bound, its
 * image containers and text body are hidden, and getView then re-shows only what the current item
 * needs. Images are placed by count: one goes in a sized single view, two in a pair row, three in
 * a triple row, and four in the pair row plus a second pair row. Call setScreenWidth before rows
 * are bound, because the single-image size is derived from it.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.V1BaseAdapter;
import com.v1.newlinephone.im.customview.CircleImageView;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.utils.ChatTimeUtil;
import com.v1.newlinephone.im.utils.MeasureUtil;

import java.util.ArrayList;

public class PushMsgAdapter extends V1BaseAdapter<PushPushInfo> {

    /**
     * Width the single-image size is derived from. It is reduced by a dip2px result, so it is in
     * pixels. It stays 0 until setScreenWidth is called.
     */
    private int screenWidth = 0;

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public PushMsgAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A freshly inflated row looks up its child views once and caches them in a ViewHolder on
        // the tag, so later binds of the same view skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_lv_push_msg,
                    null);

            holder.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_sex_and_age = (ImageView) convertView.findViewById(R.id.tv_sex_and_age);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            holder.ll_img_2 = (LinearLayout) convertView.findViewById(R.id.ll_img_2);
            holder.iv_img_11 = (ImageView) convertView.findViewById(R.id.iv_img_11);
            holder.iv_img_21 = (ImageView) convertView.findViewById(R.id.iv_img_21);
            holder.iv_img_22 = (ImageView) convertView.findViewById(R.id.iv_img_22);

            holder.ll_img_3 = (LinearLayout) convertView.findViewById(R.id.ll_userimg3);
            holder.ll_img_4 = (LinearLayout) convertView.findViewById(R.id.ll_userimg4);
            holder.iv_img_31 = (ImageView) convertView.findViewById(R.id.iv_user_img31);
            holder.iv_img_32 = (ImageView) convertView.findViewById(R.id.iv_user_img32);
            holder.iv_img_33 = (ImageView) convertView.findViewById(R.id.iv_user_img33);
            holder.iv_img_41 = (ImageView) convertView.findViewById(R.id.iv_user_img41);
            holder.iv_img_42 = (ImageView) convertView.findViewById(R.id.iv_user_img42);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

            // A recycled row may still show images or text from the item it held before. Every
            // image container and the text body are hidden here so the code below re-shows only
            // what this item has. The pair row is hidden too, because both the two-image and
            // four-image cases use it.
            holder.ll_img_2.setVisibility(View.GONE);
            holder.iv_img_11.setVisibility(View.GONE);
            holder.ll_img_3.setVisibility(View.GONE);
            holder.ll_img_4.setVisibility(View.GONE);

            holder.tv_content.setVisibility(View.GONE);
        }

        final PushPushInfo Item = getItem(position);
        setTypeData(holder,position);
        // The avatar loads the item's head icon URL when it is set. When it is empty, the avatar
        // falls back to the male drawable for sex "1" and to the female drawable for any other
        // value. DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(mContext).load(TextUtils.isEmpty(Item.getHeadIcon()) ?(Item.getSex().equals("1")? R.drawable.gender_men_selected:R.drawable.gender_woman_selected ): Item.getHeadIcon()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_icon);
        holder.tv_name.setText(Item.getNickName());
        holder.tv_time.setText(ChatTimeUtil.formateMessageTime(Item.getCreateTime()));
        // The text body is shown only when it is non-empty. Otherwise it stays in the GONE state
        // set during recycling.
        if (!TextUtils.isEmpty(Item.getInfoContent())){
            holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(Item.getInfoContent());
        }



        final ArrayList<String> imgList=Item.getImgsList();
        // Branches match an exact image count of 1 to 4. A null list or any other count leaves
        // every image container hidden.
        if (imgList!=null&&imgList.size()==1){

            holder.iv_img_11.setVisibility(View.VISIBLE);

            // Available width is the screen width less 20dp in pixels. For example, with
            // screenWidth 1080 and dip2px returning 60, width is 1020. A portrait image then gets
            // 510 by 680, a landscape one 680 by 510, and a square one 510 by 510.
            int width = screenWidth-MeasureUtil.dip2px(mContext,20);
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) holder.iv_img_11.getLayoutParams();
            // Sizes come from the item's metadata. A null first entry makes both dimensions parse
            // as "0", which lands in the square case. Width and height must be integer text, or
            // parseInt throws NumberFormatException. With no size list, the view keeps its current
            // layout params.
            if (Item.getImgSizes()!=null){
                int wid = Integer.parseInt(Item.getImgSizes().get(0)!=null?Item.getImgSizes().get(0).getWidth():"0");
                int h = Integer.parseInt(Item.getImgSizes().get(0)!=null?Item.getImgSizes().get(0).getHeight():"0");
                // A taller-than-wide image gets half the width across and two thirds of it in
                // height.
                if (h>wid){
                    params.width=width/2;
                    params.height=width*2/3;

                }else if (h<wid){
                    params.width=width*2/3;
                    params.height=width/2;
                }else {
                    params.width=width/2;
                    params.height=width/2;
                }

            }
            holder.iv_img_11.setLayoutParams(params);

            Glide.with(mContext).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_11);
        }else  if (imgList!=null&&imgList.size()==2){
            holder.ll_img_2.setVisibility(View.VISIBLE);
            int width = (screenWidth-MeasureUtil.dip2px(mContext,23))/2;


            Glide.with(mContext).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_21);
            Glide.with(mContext).load(imgList.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_22);

        }else  if (imgList!=null&&imgList.size()==3){
            Log.e("imageList","===========================imgList="+imgList.toString());
            holder.ll_img_3.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_31);
            Glide.with(mContext).load(imgList.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_32);
            Glide.with(mContext).load(imgList.get(2)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_33);

        }else  if (imgList!=null&&imgList.size()==4){
            holder.ll_img_2.setVisibility(View.VISIBLE);
            holder.ll_img_4.setVisibility(View.VISIBLE);


            Glide.with(mContext).load(imgList.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_21);
            Glide.with(mContext).load(imgList.get(1)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_22);
            Glide.with(mContext).load(imgList.get(2)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_41);
            Glide.with(mContext).load(imgList.get(3)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img_42);

        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so that rebinding a recycled view needs no
     * lookups.
     */
    private class ViewHolder {
        CircleImageView iv_icon;
        TextView tv_name,tv_time,tv_content;
        ImageView tv_sex_and_age;
       LinearLayout ll_img_2,ll_img_3,ll_img_4;
        ImageView iv_img_11,iv_img_21,iv_img_22,iv_img_31,iv_img_32,iv_img_33,iv_img_41,iv_img_42;
    }

    /**
     * Picks the type icon from the item's infoType code, "1" to "9". Codes "1", "2" and "4" share
     * the help icon. Any other non-null value sets no icon, so a recycled row keeps the icon of
     * its previous item. A null infoType makes the string switch throw NullPointerException.
     */
    private void setTypeData(final ViewHolder holder,int  position) {
        PushPushInfo item=getItem(position);
        // 1常规；2紧急；3动态；4日常；5约书；6约技能；7约活动；8约售卖；9约资源；
       String  infoType=item.getInfoType();
      switch (infoType){
          case "1":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_help_home);
              break;
          case "2":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_help_home);
              break;
          case "3":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_dynamic_home);
              break;
          case "4":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_help_home);
              break;
          case "5":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_book_home);
              break;
          case "6":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_skill_home);
              break;
          case "7":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_activity_home);
              break;
          case "8":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_sell_home);
              break;
          case "9":
              holder.tv_sex_and_age.setImageResource(R.drawable.icon_resources_home);
              break;
      }



    }

}

/*
 * Fills one resource-detail row from a DataEntity for CommonAdapter, writing the source name,
 * download count, price, cover image and a status icon.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.DataEntity;

import java.util.List;

public class ResourceDetailAdapter extends CommonAdapter<DataEntity> {

    public ResourceDetailAdapter(Context context, List<DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder, DataEntity dataEntity) {
        holder.setText(R.id.tv_fondsrc, dataEntity.getSourceName())
              .setText(R.id.tv_downnum,"下载量 "+dataEntity.getBuyNum());
        // The price test is an exact string comparison, so only "0" reads 免费; "0.00" is shown as ¥
        // 0.00.
        if (dataEntity.getPrice().equals("0")){
            holder.setText(R.id.tv_price,"免费");
        }else {
            holder.setText(R.id.tv_price,"¥ "+dataEntity.getPrice());
        }
        // The cover image loads from its path, with default_error as the fallback resource when
        // loading fails or no path is set.
        holder.setCommImageViewURL(R.id.iv_Fondsrc, dataEntity.getImgPath(), R.drawable.default_error);

        // Only source type "1" sets the linked icon; other types clear iv_status.
        if (dataEntity.getSourceType().equals("1")){
            holder.setImageViewResource(R.id.iv_status, R.drawable.linked);
        }else {
            holder.setImageViewResource(R.id.iv_status, 0);
        }
    }
}

/*
 * Binds a resource item to a row with its name, download count, price, cover image and status
 * icon. The price "0" shows as 免费, and any other value gets a "¥ " prefix, so "12.5" shows "¥
 * 12.5".
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.DataEntity;

import java.util.List;

public class FoundAdapter extends CommonAdapter<DataEntity> {

    public FoundAdapter(Context context, List<DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder, DataEntity dataEntity) {
        holder.setText(R.id.tv_fondsrc,dataEntity.getSourceName())
                .setText(R.id.tv_downnum,"下载量 "+dataEntity.getBuyNum());
        // The test is an exact string match, so "0.00" shows as "¥ 0.00", not 免费.
        if(dataEntity.getPrice().equals("0")){
            holder.setText(R.id.tv_price,"免费");
        }else{
            holder.setText(R.id.tv_price,"¥ "+dataEntity.getPrice());
        }

        holder.setCommImageViewURL(R.id.iv_Fondsrc,dataEntity.getImgPath(),R.drawable.default_error);
        // Only source type "1" shows the status icon; other types clear it.
        if(dataEntity.getSourceType().equals("1")){
            holder.setImageViewResource(R.id.iv_status,R.drawable.linked);
        }else{
            holder.setImageViewResource(R.id.iv_status,0);
        }
    }
}

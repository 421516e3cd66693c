package com.v1.newlinephone.im.newAdapter;

import android.content.Context;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.SkillsListData;

import java.util.List;

/**
 * Fills each skills-list row from a SkillsListData: the name goes to the label text, and the URL
 * is loaded into iv_label through setCirImageViewURL with default_error as the fallback resource.
 */
public class HomeSeriveAdapter extends CommonAdapter<SkillsListData>{

    public HomeSeriveAdapter(Context context, List<SkillsListData> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder, SkillsListData bean) {
        holder.setText(R.id.tv_label, bean.getName())
              .setCirImageViewURL(R.id.iv_label, bean.getUrl(), R.drawable.default_error);

    }
}

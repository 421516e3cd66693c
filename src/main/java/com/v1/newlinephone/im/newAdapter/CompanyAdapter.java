/*
 * Binds each Companys item to a row with its name and its member count, which is padded with
 * spaces. A count of 12 shows as " 12 人 ".
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.Companys;

import java.util.List;

public class CompanyAdapter extends CommonAdapter<Companys> {
    public CompanyAdapter(Context context, List<Companys> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder, Companys companys) {
        holder.setText(R.id.company_name, companys.getName())
                .setText(R.id.per_num, " " + companys.getCount() + " 人 ");
    }

}

/*
 * Fills each row of the enterprise-certification notice list with a fixed title, the notice text,
 * and its time formatted by ChatTimeUtil.formateMessageTime.
 */
package com.v1.newlinephone.im.newAdapter;

import android.content.Context;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.AuthCompanyInfo;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

import java.util.List;

/**
 * 企业认证通知列表适配器
 */
public class AuthCompanyAdapter extends CommonAdapter<AuthCompanyInfo> {

    public AuthCompanyAdapter(Context context, List<AuthCompanyInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void dataToView(CommonViewHolder holder,final AuthCompanyInfo authCompany) {
        // The title is the same fixed label on every row; only content and time vary.
        holder.setText(R.id.tv_title,"认证通知");
        holder.setText(R.id.tv_content,authCompany.getContent());
        holder.setText(R.id.tv_time, ChatTimeUtil.formateMessageTime(authCompany.getTime()));
        
    }

}

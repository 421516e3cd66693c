/*
 * One recommended listing of the same kind: id, title, publisher id and its attachments as
 * TypeSkillsIdBean entries, all read-only.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 同类推荐信息
 */
public class InfoTypeAndSkillsIdBean {
    private String infoId;
    private String infoTitle;
    private String userId;
    private List<TypeSkillsIdBean> infoFiles;

    public String getInfoId() {
        return infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getUserId() {
        return userId;
    }

    public List<TypeSkillsIdBean> getInfoFiles() {
        return infoFiles;
    }
}

/*
 * The user's skills as two comma-separated strings of ids and names; split each before use.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 我的技能
 */
public class SkillMyListData {
    /** 逗号分隔 */
    private String ids;
    /** 逗号分隔 */
    private String names;

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }
}

/*
 * One skill or service category with id, name, icon, jump link, description, price, service type
 * and sort weight; Serializable with String fields only, so it can be cached whole.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 技能/服务分类; 缓存在ACache中
 */
public class SkillsListData implements Serializable {
    private String skillsId;
    private String name;
    /** 图标 */
    private String url;
    private String jumpUrl;
    private String descript;
    private String price;
    private String serviceType;
    /** 排序权重 */
    private String androidWeight;

    public String getSkillsId() {
        return skillsId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getDescript() {
        return descript;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getAndroidWeight() {
        return androidWeight;
    }
}

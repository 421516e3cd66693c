/*
 * Colleagues of one company plus whether the current user belongs to it; nothing here keeps count
 * equal to the list size, so read them separately.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 公司同事(company/colleague)
 */
public class CompanyEmployeesData {
    private int count;
    /** 自己是否在该公司 1是 */
    private int isIn;
    private List<ColleagueBean> colleague;

    public int getCount() {
        return count;
    }

    public int getIsIn() {
        return isIn;
    }

    public List<ColleagueBean> getColleague() {
        return colleague;
    }

    /**
     * 同事
     */
    public static class ColleagueBean {
        private String userId;
        private String nickName;
        private String headIcon;
        private String sex;
        /** 与自己的好友关系 */
        private String relation;
        /** 是否公司创建者 */
        private String isCreate;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getSex() {
            return sex;
        }

        public String getRelation() {
            return relation;
        }

        public String getIsCreate() {
            return isCreate;
        }
    }
}

package com.v1.newlinephone.im.modeldata;

/**
 * 推荐信息的附件
 */
public class TypeSkillsIdBean extends HomeListBeanSecond.InfoFilesEntity {
}

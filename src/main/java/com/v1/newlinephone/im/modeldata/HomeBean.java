package com.v1.newlinephone.im.modeldata;

/**
 * 分类列表中的信息
 */
public class HomeBean extends HomeListBeanSecond {
}

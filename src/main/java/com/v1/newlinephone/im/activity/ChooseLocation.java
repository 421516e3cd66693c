package com.v1.newlinephone.im.activity;

/**
 * 选择所在区域（首页、邻里、发布页）：就是地图选点页，
 * 回传 lat、lng，以及地点名 name / location（还有 buildingName、addr）。
 */
public class ChooseLocation extends MapChooseLocAcitivity {
}

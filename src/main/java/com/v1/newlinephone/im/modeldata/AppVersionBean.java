/*
 * Holds two version records side by side, the newest published one and the one installed, so a
 * caller can compare them; both fields are read-only here.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 版本信息: 最新版本和当前版本
 */
public class AppVersionBean {
    /** 最新版本 */
    private Version lastVersion;
    /** 当前安装的版本 */
    private Version nowVersion;

    public Version getLastVersion() {
        return lastVersion;
    }

    public Version getNowVersion() {
        return nowVersion;
    }

    /**
     * 版本记录, 比VersionBean多下载二维码
     */
    public static class Version extends VersionBean {
        /**
         * qrCodeUrl is the only field Version adds; everything else comes from its parent.
         */
        private String qrCodeUrl;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}

/*
 * Builds base URLs for the various servers from static domain fields. The api name chooses only
 * the scheme: https unless the name appears in ServerInterface.HTTP_API. For the default server,
 * the api name also decides whether the REST path is used. Each builder returns scheme + domain +
 * a service-specific path or port, plus a trailing "/" when the api name does not start with one.
 * The api path itself is not part of the returned string.
 */
package com.BraveNia;

import android.text.TextUtils;

/**
 * 服务器地址管理器，负责管理下列服务器地址
 * 1. 默认服务器地址
 *      获取登录注册时所需的服务器地址
 * 2. 博闻的服务器地址
 * 3. 圈子的服务器地址
 * 4. 文件服务器的地址
 * 5. 会议召开的服务器地址
 * 6. Sip服务器地址
 * 7. 网络状态的服务器地址
 * 8. ...
 */
public class ServerAddressManager {

    private static final String HTTP_SCHEMA = "http://";
    private static final String HTTPS_SCHEMA = "https://";

    /**
     * Fields with no initializer here start as null.
     */
    private static String avatarFsDomain = "file.messenger.example";
    private static String netstatDomain;
    private static String sipDomain;
    private static String chatFsDomain;
    private static String clubFsDomain;
    private static String clubWebDomain;
    private static String clubSipDomain;
    private static String bbsWebDomain;
    private static String bbsFsDomain;
    private static String confCallDomain;
    private static String defualtVicWebDomain = "login.messenger.example";
    /**
     * Copies avatarFsDomain during static initialization. This works only because avatarFsDomain
     * is declared and initialized above; placed lower, it would copy null.
     */
    private static String defualtVicFSDomain = avatarFsDomain;
    private static final String DEFAULT_SUBPATH_REST = "/";
    private static final String DEFAULT_SUBPATH = "/api";
    private static final String CLUB_SUB_PAHT = "";

    private static String getAvatarFsDomain() {
        return avatarFsDomain;
    }

    private static String getDefualtVicWebDomainess() {
        return defualtVicWebDomain;
    }

    /**
     * 获取会议服务器地址
     * */
    private static String getConfCallDomain() {
        if(TextUtils.isEmpty(confCallDomain)){
        }
        return confCallDomain;
    }

    /**
     * 获取博闻服务器地址
     * */
    private static String getBbsWebDomain() {
        if(TextUtils.isEmpty(bbsWebDomain)){
        }
        return bbsWebDomain;
    }

    private static String getNetstatDomain() {
        if(TextUtils.isEmpty(netstatDomain)){
        }
        return netstatDomain;
    }

    private static String getClubWebDomain() {
        if(TextUtils.isEmpty(clubWebDomain)){
        }
        return clubWebDomain;
    }

    public static String getChatFsDomain() {
        if(TextUtils.isEmpty(chatFsDomain)){
        }
        return chatFsDomain;
    }

    public static String getClubFsDomain() {
        if(TextUtils.isEmpty(clubFsDomain)){
        }
        return clubFsDomain;
    }

    public static String getBbsFsDomain() {
        if(TextUtils.isEmpty(bbsFsDomain)){
        }
        return bbsFsDomain;
    }

    public static String getDefaultFsDomain() {
        return defualtVicFSDomain;
    }

    private static String getSipDomain() {
        return sipDomain;
    }

    /****** 网络请求服务器地址 ******/

    public static String getDefaultVICWebAddr(String api) {
        String apiSchema = getSchema(api);
        if (isRestApi(api)) {
            // DEFAULT_SUBPATH_REST already ends in "/", so no leading-slash check is made on this
            // branch, and a null api does not reach startsWith here.
            return apiSchema + getDefualtVicWebDomainess() + DEFAULT_SUBPATH_REST;
        } else {
            StringBuilder defaultAddr = new StringBuilder();
            defaultAddr.append(getSchema(api))
                    .append(getDefualtVicWebDomainess())
                    .append(DEFAULT_SUBPATH);
            // A null api throws NullPointerException here and in the other builders' startsWith
            // checks.
            if (!api.startsWith("/")) {
                defaultAddr.append("/");
            }
            return defaultAddr.toString();
        }
    }

    public static String getClubSipDomain() {
        if(TextUtils.isEmpty(clubSipDomain)){
        }
        // Produces a host suffix of the form "@" + domain + ":443", to be placed after a SIP user
        // part.
        return "@" + clubSipDomain + ":443";
    }

    // 服务器Api地址结构：协议名 + 域名 + 路径前缀 + 子路径 + url相对路径名称

    /**
     * 获取圈子服务器的请求地址
     */
    public static String getClubWebAddress(String api) {
        StringBuilder defaultAddr = new StringBuilder();
        defaultAddr.append(getSchema(api))
                .append(getClubWebDomain())
                .append(CLUB_SUB_PAHT);

        if (!api.startsWith("/")) {
            defaultAddr.append("/");
        }
        return defaultAddr.toString();
    }

    public static String getBbsWebAddress(String api) {
        StringBuilder defaultAddr = new StringBuilder();
        defaultAddr.append(getSchema(api))
                .append(getBbsWebDomain())
                .append(DEFAULT_SUBPATH);
        if (!api.startsWith("/")) {
            defaultAddr.append("/");
        }
        return defaultAddr.toString();
    }

    /**
     * Adds a fixed port ":8080" and no path prefix before the optional slash.
     */
    public static String getConfCallAddress(String api) {
        StringBuilder defaultAddr = new StringBuilder();
        defaultAddr.append(getSchema(api))
                .append(getConfCallDomain())
                .append(":8080");
        if (!api.startsWith("/")) {
            defaultAddr.append("/");
        }
        return defaultAddr.toString();
    }

    public static String getNetStatusAddress(String api) {
        StringBuilder defaultAddr = new StringBuilder();
        defaultAddr.append(getSchema(api))
                .append(getNetstatDomain())
                .append(DEFAULT_SUBPATH);
        if (!api.startsWith("/")) {
            defaultAddr.append("/");
        }
        return defaultAddr.toString();
    }

    private static String getSchema(String api) {
        return isHttpsApi(api) ? HTTPS_SCHEMA : HTTP_SCHEMA;
    }

    /**
     * Whether the scheme is http depends only on membership in HTTP_API; every name outside that
     * set gets https.
     */
    private static boolean isHttpsApi(String api) {
        return !ServerInterface.HTTP_API.contains(api);
    }

    private static boolean isRestApi(String api) {
        return ServerInterface.REST_API.contains(api);
    }

}

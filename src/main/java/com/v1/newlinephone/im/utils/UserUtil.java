package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.v1.newlinephone.im.modeldata.UserInfoData;

import org.afinal.simplecache.ACache;

/**
 *用户信息,包括常用的用户信息,app内可能用到信息都放这里
 */
public class UserUtil {
    private static UserUtil instance = null;
    private static Context mContext;
    private SPManagement.SPUtil spUtil = null;
    private ACache mACache = null;//aCache 多用来保存java数据结构

    private UserUtil(Context context) {
        mContext = context;
        mACache = ACache.get(context);
    }

    public static UserUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UserUtil(context);
        }
        return instance;
    }

    /**
     * 获取用户的Id
     */
    public String getUserId() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("user_id", "");
    }

    /**
     * 保存用户id
     */
    public void saveUserId(String userId) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(userId)) {
            spUtil.edit().putString("user_id", userId).commit();
        }
    }

    /**
     * 清空用户id
     */
    public void cleanUserId() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putString("user_id", "").commit();
    }

    /**
     * 获取用户的certFlag
     */
    public String getCertFlag() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("cert_flag", "");
    }

    /**
     * 保存用户certFlag
     */
    public void saveCertFlag(String certFlag) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(certFlag)) {
            spUtil.edit().putString("cert_flag", certFlag).commit();
        }
    }

    /**
     * 清空用户certFlag
     */
    public void cleanCertFlag() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putString("cert_flag", "").commit();
    }

    public UserInfoData getUserInfo() {
        return (UserInfoData) mACache.getAsObject("key_userinfo");
    }

    public void saveUserInfo(UserInfoData userInfo) {
        mACache.put("key_userinfo", userInfo);
    }


    /**
     * 获取用户账号
     */
    public String getAccount() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        String account = spUtil.getString("username", "");
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        return account;
    }

    /**
     * 清除用户账号
     */
    public void clearAccount() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putString("username", "").commit();
    }

    /**
     * 获取用户密码
     */
    public String getPassword() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        String password = spUtil.getString("password", "");
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        return password;
    }

    /**
     * 保存用户账号和密码
     *
     * @param account
     * @param password
     */
    public void saveAccount(String account, String password) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(account)) {
            spUtil.edit().putString("username", account).commit();
        }
        if (!TextUtils.isEmpty(password)) {
            spUtil.edit().putString("password", password).commit();
        }
    }

    /**
     * 保存用户登陆密码
     *
     * @param password
     */
    public void savePassword(String password) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putString("password", password).commit();
    }

    /**
     * 保存用户位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param addr_last 定位信息
     */
    public void saveLocInfo(double latitude, double longitude, String addr_last) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        if (!(latitude == -1) && !(longitude == -1)) {
            spUtil.edit().putString("latitude", String.valueOf(latitude)).commit();
            spUtil.edit().putString("longitude", String.valueOf(longitude)).commit();
        }
        if (!TextUtils.isEmpty(addr_last)) {
            spUtil.edit().putString("addr_last", addr_last).commit();
        }
    }

    /**
     * 获取纬度
     */
    public double getLatitude() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return Double.valueOf(spUtil.getString("latitude", "0"));
    }

    /**
     * 获取经度
     */
    public double getLongitude() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return Double.parseDouble(spUtil.getString("longitude", "0"));
    }

    /**
     * 获取保存的定位信息
     * @return
     */
    public String getAddrLast(){
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("addr_last", "");
    }

    /**
     * 保存用户当前城市
     */
    public void saveCurCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
            spUtil.edit().putString("curtcity", city).commit();
        }
    }


    /**
     * 获取用户当前城市
     */
    public String getCurCity() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("curtcity", "");
    }

    /**
     * 保存用户定位的附近列表
     */
    public void savePoiListArray(String mPoiList) {
        if (!TextUtils.isEmpty(mPoiList)) {
            SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
            spUtil.edit().putString("key_poilist", mPoiList).commit();
        }
    }


    /**
     * 获取用户定位的附近列表
     */
    public String getPoiListArray() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("key_poilist", "");
    }

    /**
     * 公告板保存批量删除时的纬度
     */
    public void savaPoiLat(String lat) {
        if (!TextUtils.isEmpty(lat)) {
            SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
            spUtil.edit().putString("key_poi_lat", lat).commit();
        }
    }

    /**
     * 公告板获取批量删除时的经度
     */
    public String getPoiLng() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("key_poi_lng", "");
    }

    /**
     * 公告板保存批量删除时的经度
     */
    public void savaPoiLng(String lng) {
        if (!TextUtils.isEmpty(lng)) {
            SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
            spUtil.edit().putString("key_poi_lng", lng).commit();
        }
    }

    /**
     * 公告板获取批量删除时的纬度
     */
    public String getPoiLat() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("key_poi_lat", "");
    }
    /**
     * 保存公告板是否已点击的状态
     */
    public void saveIsClicked(boolean isClick) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putBoolean("isClick", isClick).commit();
    }
    /**
     * 获取公告板是否已点击的状态
     */
    public Boolean getIsClick() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getBoolean("isClick",false);
    }
    /**
     * 保存绑定银行卡的数量
    * */
    public void setBankCardList(int num) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putInt("bankCardListNum", num).commit();
    }
    /**
     * 获取绑定银行卡的数量
    * */
    public int getBankCardList() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getInt("bankCardListNum", 0);
    }

    /**
     * 猜你有事铃铛的认证状态
     * @param authState
     */
    public void setAuthState(int authState) {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        spUtil.edit().putInt("authState", authState).commit();
    }

    /**
     * 获取铃铛的认证状态
     * @return
     */
    public int getAuthState() {
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getInt("authState", 0);
    }


    /**
     * 保存群组用户名
     */
    public void saveGroupUserName(String groupUserName){
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(groupUserName)) {
            spUtil.edit().putString("group_username", groupUserName).commit();
        }
    }
    public String getGroupUserName(){
        SharedPreferences spUtil = mContext.getSharedPreferences("sp_lp_user", Context.MODE_PRIVATE);
        return spUtil.getString("group_username", "");
    }
}

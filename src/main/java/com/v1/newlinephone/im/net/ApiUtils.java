/*
 * Builds and sends HTTP POST requests through one XutilsRequestUtils instance made per ApiUtils.
 * For the typed calls, a fixed header and the caller's body map are wrapped as {"header":...,
 * "body":...}. That wrapper is turned into JSON by the recursive jsonEnclose, hashed by TokenHash,
 * and sent as the json_param and token fields, optionally with files. The header holds the request
 * type, the stored user id, "android", appVersion and dataVersion. Other overloads send a flat
 * JSON map or a caller-supplied string unchanged, and one method downloads to a file.
 */
package com.v1.newlinephone.im.net;

import android.content.Context;

import com.v1.newlinephone.im.utils.SPManagement;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;
import org.xutils.common.KeyValue;

public class ApiUtils {

    private final static String TAG = "ApiUtils";
    private XutilsRequestUtils requestUtils;

    private static final String HEADER = "header";
    private static final String BODY = "body";
    private static final String HEADER_REQUESTTYPE = "requestType";
    private static final String HEADER_USERID = "userId";
    private static final String HEADER_MAC = "mac";
    private static final String HEADER_APPVERSION = "appVersion";
    private static final String HEADER_DATAVERSION = "dataVersion";

    private static final String KEY_JSONPARAMS = "json_param";
    private static final String KEY_TOKEN = "token";


    private String sMac = "android";
    /**
     * Read only once, in the constructor, so a user id saved to preferences later is not seen by
     * an existing instance; only a new ApiUtils picks it up.
     */
    private String sUserId = "";

    private Context context;

    public ApiUtils(Context context) {
        this.context = context;
        this.requestUtils = new XutilsRequestUtils(this.context);
        sMac = "android";
        sUserId = SPManagement.getSPUtilInstance("sp_lp_user").getString("user_id", "");
    }

    /**
     * Rolling shift-and-XOR hash over the characters, where int arithmetic wraps silently on
     * overflow. For key "a": hash<<5 is 644819680, plus 97 and hash>>2 (5037653) gives 649857430,
     * and XOR with the seed gives 663711937.
     */
    public static int TokenHash(String key) {
        int hash = 20150615;
        for(int i = 0; i < key.length(); i++) {
            hash ^= (hash << 5) + key.charAt(i) + (hash >> 2);
        }
        // Clearing the sign bit keeps the result in 0..2147483647, so the token string built from
        // it never has a minus sign.
        return (hash & 0x7FFFFFFF);
    }

    /**
     * 获取请求头参数
     */
    private Map<String, Object> getHeaderParams(String requestType, String userId, String macId) {
        Map<String, Object> headParams = new HashMap<>();
        headParams.put(HEADER_REQUESTTYPE, requestType);
        headParams.put(HEADER_USERID, userId);
        headParams.put(HEADER_MAC, macId);
        // appVersion and dataVersion are fixed here, not taken from the caller or the device.
        headParams.put(HEADER_APPVERSION, "1");
        headParams.put(HEADER_DATAVERSION, "office");

        return headParams;
    }

    private String getJsonValue(String requestType, Map<String, Object> paramsMap) {
        Map<String, Object> headParams = null;
        headParams = getHeaderParams(requestType, sUserId, sMac);

        Map<String, Map<String, Object>> allParams = new HashMap<>();
        // getHeaderParams always returns a new map, so the header key is always present; the body
        // key is left out when paramsMap is null.
        if (headParams != null) {
            allParams.put(HEADER, headParams);
        }

        if (paramsMap != null) {
            allParams.put(BODY, paramsMap);
        }

        // The maps are HashMaps, so key order in this JSON string is not fixed; the token has to
        // be hashed from this exact string, not from one rebuilt later.
        String jsonValue = jsonEnclose(allParams).toString();
        return jsonValue;
    }

    /**
     * Flat variant with no header wrapper and no token.
     */
    private String getJsonValue(Map<String, String> paramsMap) {
        String jsonValue = jsonEnclose(paramsMap).toString();
        return jsonValue;
    }


    /**
     * 获取参数完整表达式, need token param | value
     */
    private Map<String, Object> getParamsValue(String requestType, Map<String, Object> paramsMap) {

        Map<String, Object> params = new HashMap<>();
        String jsonValue = getJsonValue(requestType, paramsMap);
        // The token comes from the same string stored under json_param, so both fields must be
        // taken from this one call.
        String token = String.valueOf(TokenHash(jsonValue));
        params.put(KEY_JSONPARAMS, jsonValue);
        params.put(KEY_TOKEN, token);

        return params;
    }

    /**
     * HTTP POST请求
     */
    public <T> void httpRequestPost(String requestType, String urlPath, Map<String, Object> paramsMap, Map<String, String> fileParams, OnRequestTCallBack<T> callBack) {
        Map<String, Object> params = getParamsValue(requestType, paramsMap);

        if (null != fileParams && fileParams.size() > 0) {
            Iterator<String> iterator = fileParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String filePath = fileParams.get(key);
                // File entries go into the same map after the token is computed, so a key named
                // json_param or token would replace those fields; the path is wrapped in a File
                // without checking that it exists.
                params.put(key, new File(filePath));
            }
        }
        this.requestUtils.sendNetWorkRequest(urlPath, params, callBack);
    }

    /**
     * HTTP POST请求
     */
    public <T> void httpRequestPost(String urlPath, Map<String, String> paramsMap, OnRequestTCallBack<T> callBack) {
        // Sends only the flat map as a JSON object string, with no header and no token.
        String params = getJsonValue(paramsMap);

        this.requestUtils.sendNetWorkRequest(urlPath, params, callBack);
    }

    /**
     * HTTP POST 直接发json串
     */
    public  <T> void httpRequestPostJson(String urlPath, String jsonStr, OnRequestTCallBack<T> callBack) {
        this.requestUtils.sendNetWorkRequest(urlPath, jsonStr, callBack);
    }

    /**
     * HTTP POST 直接自定义参数发json串
     */
    public <T> void httpRequestPost(String urlPath, String jsonStr, OnRequestTCallBack<T> callBack) {
        // Same call as httpRequestPostJson; the string is passed on unchanged.
        this.requestUtils.sendNetWorkRequest(urlPath, jsonStr, callBack);
    }

    /**
     * HTTP POST请求
     * 多个文件上传
     */
    public <T> void httpRequestPostFiles(String requestType, String urlPath, Map<String, Object> paramsMap, List<KeyValue> fileParams, OnRequestTCallBack<T> callBack) {
        Map<String, Object> params = getParamsValue(requestType, paramsMap);

        this.requestUtils.sendNetWorkRequest(urlPath, params, fileParams, callBack);
    }

    /**
     * 文件下载
     */
    public void httpRequestDownLoadFile(String urlPath, String filePath, String fileName, OnRequestTCallBack.ProgressCallback<File> callBack){
        // The target path is directory, platform separator and name joined, e.g. "/sdcard/dl" and
        // "a.apk" give "/sdcard/dl/a.apk".
        this.requestUtils.sendRequestDownLoadFile(urlPath , filePath + File.separator + fileName, callBack);
    }


    /**
     * 对象或值转化为json
     */
    public static Object jsonEnclose(Object value) {
        // Recurses: each Map becomes a JSONObject whose values are converted in turn, each List
        // becomes a JSONArray, and any other value is returned as is. Map keys are cast to String.
        JSONObject json = null;
        JSONArray jsonarr = null;
        try {
            if (value instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) value;
                @SuppressWarnings("rawtypes")
                Iterator iterator = map.entrySet().iterator();
                JSONStringer js = new JSONStringer().object();
                while (iterator.hasNext()) {
                    @SuppressWarnings("rawtypes")
                    Map.Entry entry = (Map.Entry) iterator.next();
                    js.key((String) entry.getKey()).value(
                            jsonEnclose(entry.getValue()));
                }
                js.endObject();
                // The stringer's text is parsed back so the caller gets a JSONObject rather than
                // text, which lets a parent level write nested results as objects through its
                // value call.
                return new JSONObject(new JSONTokener(js.toString()));
            }
            if (value instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) value;
                JSONStringer js = new JSONStringer().array();
                for (int i = 0; i < list.size(); i++) {
                    js.value(jsonEnclose(list.get(i)));
                }
                js.endArray();
                return new JSONArray(new JSONTokener(js.toString()));
            }
            return value;
        } catch (Exception e) {
            return e.getMessage();
        }

    }
}

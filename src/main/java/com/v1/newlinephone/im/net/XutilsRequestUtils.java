/*
 * Wraps xUtils HTTP so callers can send a POST and get back a parsed model, or download a file
 * with progress. Each sendNetWorkRequest overload builds RequestParams through the
 * encoderRequestParams overload of the same shape. It then passes them to httpRequest, which posts
 * with no retries and parses the reply text into a JsonObject. resultTData then turns that object
 * into the type argument declared by the caller's OnRequestTCallBack class. Downloads go through
 * httpRequestDownLoadFile as a GET, and every xUtils event is forwarded to the caller unchanged.
 */
package com.v1.newlinephone.im.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.common.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xutils 的get post 封装类
 */
public class XutilsRequestUtils {
    
    private Context context;
    private final boolean debug = false;//调试开关

    private final String TAG = "XutilsRequestUtils";

    public XutilsRequestUtils(Context context) {
        this.context = context;
    }


    /**
     * 默认的请求xutils类型为post 添加网络请求
     * @param urlPath 请求路径
     * @param bodyParams  请求参数
     * @param <Y>  返回泛型
     */
    public <Y> void sendNetWorkRequest(String urlPath,String bodyParams,OnRequestTCallBack<Y> onRequestTCallBack){
        // The string becomes the whole request body as it stands, for example a JSON text the
        // caller has already built.
        RequestParams requestParams = encoderRequestParams(urlPath,bodyParams);
        httpRequest(requestParams, onRequestTCallBack);
    }

    /**
     * 默认的请求xutils类型为post 添加网络请求
     * @param urlPath            请求路径
     * @param requestParameters  请求参数
     * @param <T>                请求参数泛型
     * @param <Y>                返回泛型
     */
    public <T,Y> void sendNetWorkRequest(String urlPath,Map<String,T> requestParameters,OnRequestTCallBack<Y> onRequestTCallBack){
        RequestParams requestParams = encoderRequestParams(urlPath,requestParameters);

        httpRequest(requestParams, onRequestTCallBack);
    }

    /**
     * 上传文件
     * @param urlPath   文件上传地址
     * @param requestParameters  参数
     * @param filePaths  文件参数列表(key 与文件路径)
     * @param onRequestTCallBack
     */
    public <T,Y> void sendNetWorkRequest(String urlPath, Map<String,T> requestParameters,List<KeyValue> filePaths,OnRequestTCallBack<Y> onRequestTCallBack){
        // Map values are added first and the list files after them, all on the same request.
        RequestParams requestParams = encoderRequestParams(urlPath,requestParameters,filePaths);

        httpRequest(requestParams, onRequestTCallBack);

    }

    public void sendRequestDownLoadFile(String urlPath,String saveFilePath,final OnRequestTCallBack.ProgressCallback<File> onRequestTCallBack){
        RequestParams requestParams = new RequestParams(urlPath);
        requestParams.setAutoRename(true);//自动重命名
        requestParams.setSaveFilePath(saveFilePath);

        // On success the caller receives the saved File through the ProgressCallback.
        httpRequestDownLoadFile(requestParams,onRequestTCallBack);
    }

    private <T> RequestParams encoderRequestParams(String urlPath, String requestParameters){
        RequestParams requestParams = new RequestParams(urlPath);
        requestParams.setBodyContent(requestParameters);//直接将请求参数的json格式写到请求实体内

        return requestParams;
    }

    /**
     * 初始化请求参数 设置近请求map（参数）方式
     *
     * @param urlPath            请求路径
     * @param requestParameters  请求参数
     * @param <T>
     * @return
     */
    private <T> RequestParams encoderRequestParams(String urlPath,Map<String,T> requestParameters){
        RequestParams requestParams = new RequestParams(urlPath);

        // The match is a substring test anywhere in the URL, so a path such as
        // ".../publishInfoNewsList" also switches to multipart.
        if((urlPath.contains("publishInfoNews")
                ||urlPath.contains("publishInfoHelp")
                ||urlPath.contains("publishInfoSkill")
                ||urlPath.contains("publishInfoBook")
                ||urlPath.contains("publishInfoRent")
                ||urlPath.contains("publishInfoActivity")
                ||urlPath.contains("publishResource")
                ||urlPath.contains("uploadFile"))
                &&!requestParams.isMultipart()){//发布与文件上传接口使用 multipart 提交

            requestParams.setMultipart(true);
        }

        Set<String> strings = requestParameters.keySet();
        for (String key : strings) {
            T requestParameterObj = requestParameters.get(key);
            // Only String and File values reach the request. Any other type, such as an Integer 5,
            // is skipped silently, so callers must turn numbers into strings first.
            if(requestParameterObj instanceof String){
                String value = (String) requestParameterObj;
                requestParams.addBodyParameter(key,value);
            }else if(requestParameterObj instanceof File){
                File value = (File) requestParameterObj;
                requestParams.addBodyParameter(key,value);
            }
        }
        
        return requestParams;
    }


    /**
     * 初始化请求参数 设置map（参数）list<文件>方式
     *
     * @param urlPath            请求路径
     * @param queryMap  请求参数
     * @param <T>
     * @return
     */
    private <T> RequestParams encoderRequestParams(String urlPath,Map<String,T> queryMap,List<KeyValue> fileMap){
        RequestParams requestParams = new RequestParams(urlPath);

        if((urlPath.contains("publishInfoNews")
                ||urlPath.contains("publishInfoHelp")
                ||urlPath.contains("publishInfoSkill")
                ||urlPath.contains("publishInfoBook")
                ||urlPath.contains("publishInfoRent")
                ||urlPath.contains("publishInfoActivity")
                ||urlPath.contains("publishResource")
                ||urlPath.contains("uploadFile"))
                &&!requestParams.isMultipart()){//发布与文件上传接口使用 multipart 提交

            requestParams.setMultipart(true);
        }


        // 基础参数的添加
        Set<String> strings = queryMap.keySet();
        for (String key : strings) {
            T requestParameterObj = queryMap.get(key);
            if(requestParameterObj instanceof String){
                String value = (String) requestParameterObj;
                requestParams.addBodyParameter(key,value);
            }else if(requestParameterObj instanceof File){
                // Any File value forces multipart here, even when the URL matched none of the
                // publish or upload names.
                if(!requestParams.isMultipart())
                    requestParams.setMultipart(true);//有文件上传
                File value = (File) requestParameterObj;
                requestParams.addBodyParameter(key,value);
            }
        }

        // 关于数组文件的上传集合
        for (KeyValue keyValue : fileMap) {
            // Each entry's value is read as a path string and wrapped in a File. Entries are added
            // in list order under their own keys.
            requestParams.addBodyParameter(keyValue.key, new File(keyValue.getValueStr()));
        }


        return requestParams;
    }

    /**
     * 文件下载请求
     * @param requestParams
     * @param onRequestTCallBack
     * @param <T>
     */
    private <T> void httpRequestDownLoadFile(RequestParams requestParams, final OnRequestTCallBack.ProgressCallback<File> onRequestTCallBack){
        // Each xUtils callback is passed straight to the matching caller method, with no parsing
        // in between.
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                onRequestTCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onRequestTCallBack.onError(ex,isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                onRequestTCallBack.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                onRequestTCallBack.onFinished();
            }

            @Override
            public void onWaiting() {
                onRequestTCallBack.onWaiting();
            }

            @Override
            public void onStarted() {
                onRequestTCallBack.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                onRequestTCallBack.onLoading(total,current,isDownloading);
            }
        });
    }

    /**
     * 请求的方法    post方式
     * @param requestParams  请求参数
     * @param onRequestTCallBack  回调回来的数据类型
     * @param <T> 泛型
     */
    private  <T> void httpRequest(RequestParams requestParams, final OnRequestTCallBack<T> onRequestTCallBack){
        // With zero retries a failed POST reaches onError only once, instead of being repeated
        // under the xUtils default.
        requestParams.setMaxRetryCount(0);//设置请求重试次数 为0 不重试
        requestParams.setMethod(HttpMethod.POST);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The full raw response is logged at info level under the tag "mytag".
                Log.i("mytag", "result = "+result);
                try {
                    // An empty reply gives a null object, and Gson then yields a null model. A
                    // JSON array or malformed text throws instead, and the catch reports it as
                    // onSuccess(null). So onSuccess must always handle null.
                    JsonObject jsonObject = GsonUtils.parserJsonObjectByResult(result);
                    resultTData(onRequestTCallBack, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestTCallBack.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport and HTTP errors go to the caller unchanged; parse failures never reach
                // onError.
                onRequestTCallBack.onError(ex,isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                onRequestTCallBack.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                onRequestTCallBack.onFinished();
            }
        });
    }

    /**
     * The model type comes from the callback's class. For new
     * OnRequestTCallBack<BaseSdkInfo>(){...} it is BaseSdkInfo, and Gson fills that class from the
     * object. The callback must be a class whose first directly implemented interface has a
     * concrete type argument. Otherwise the cast throws, and httpRequest catches it and turns it
     * into onSuccess(null).
     */
    private <T> void resultTData(OnRequestTCallBack<T> onRequestTCallBack,JsonObject jsonObject){
        // 取回调接口上声明的泛型类型作为解析目标
        Type[] genericInterfaces = onRequestTCallBack.getClass().getGenericInterfaces();
        ParameterizedType type = (ParameterizedType) genericInterfaces[0];
        Type actualTypeArguments = type.getActualTypeArguments()[0];
        JsonElement je = jsonObject;
        if(onRequestTCallBack != null){
            T t = new Gson().fromJson(je,actualTypeArguments);
            onRequestTCallBack.onSuccess(t);
        }
    }

}

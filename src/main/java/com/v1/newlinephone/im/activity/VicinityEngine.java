/*
 * Wraps the nearby-people and resource endpoints. Each public method fills a parameter map,
 * usually with the signed-in user's id and coordinates from UserUtil, and posts it through the one
 * ApiUtils built in the constructor. Responses arrive in an anonymous OnRequestTCallBack, where
 * result code "1000" counts as success and hands the typed BaseInfo, or part of it, to the
 * caller's NerghborEngine.CallBackForT. Other codes and network errors mostly just show a toast
 * without calling back. Some methods instead, or also, report failure through a second String
 * callback. Cancellation and completion hooks are empty, so a cancelled request reaches no caller.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.DataEntity;
import com.v1.newlinephone.im.modeldata.NearByPersonBean;
import com.v1.newlinephone.im.modeldata.NearByResourceBean;
import com.v1.newlinephone.im.modeldata.ResourceForPerson;
import com.v1.newlinephone.im.modeldata.ResourcePersonById;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * VicinityPersonActivity creates one of these in initView, passing itself as the Activity.
 */
public class VicinityEngine {

    /**
     * Serves as the context for ApiUtils, for UserUtil lookups and for every toast, and is kept
     * for the engine's lifetime.
     */
    private Activity mContext;

    public VicinityEngine(Activity mContext) {
        this.mContext = mContext;
        // Built once here and reused by every request method below.
        apiUtils = new ApiUtils(mContext);

    }

    private ApiUtils apiUtils;

    /**
     * 获取用户列表
     *
     * @param page        当前页
     * @param pageSize    每页个数
     * @param callBackForT
     *
     */
    public void getNearByUserList(String page, String pageSize, final NerghborEngine.CallBackForT<BaseInfo<ArrayList<NearByPersonBean>>> callBackForT) {

        Map<String, Object> bodyParams = new HashMap<>();

        // Paging values are passed through as strings exactly as the caller formats them, e.g. "1"
        // and "20".
        bodyParams.put("currPage", page);
        bodyParams.put("pageSize", pageSize);
        bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        // Coordinates are turned into text by concatenating them with an empty string.
        bodyParams.put("lng", UserUtil.getInstance(mContext).getLongitude() + "");
        bodyParams.put("lat", UserUtil.getInstance(mContext).getLatitude() + "");

        apiUtils.httpRequestPost("getNearByUserList", "http://portal.nearby.example/user/getNearByUserList", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<NearByPersonBean>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<NearByPersonBean>> result) {
                // Only "1000" reaches the caller's callback. Any other code just shows resultDesc,
                // so the caller gets no signal and must not wait on one.
                if (result.getBody().getResultCode().equals("1000")) {
                    callBackForT.finish(result);
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // A network error shows a fixed toast and also skips the callback.
                ToastUtil.show(mContext, "网络异常");
            }

            // Empty, so a cancelled request produces neither a toast nor a callback.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 邻人圈发现栏
     *
     * @param page
     * @param pageSize
     * @param callBackForT
     */
    public void getNearByUserResourceList(String page, String pageSize, final NerghborEngine.CallBackForT<BaseInfo<NearByResourceBean>> callBackForT, final NerghborEngine.CallBackForT<BaseInfo.BodyInfo.PageInfo> infoCallBackForT) {

        Map<String, Object> bodyParams = new HashMap<>();

        // Sends the same user, location and paging fields as getNearByUserList, but to the
        // recommendation endpoint.
        bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParams.put("lat", UserUtil.getInstance(mContext).getLatitude() + "");
        bodyParams.put("lng", UserUtil.getInstance(mContext).getLongitude());
        bodyParams.put("currPage", page);
        bodyParams.put("pageSize", pageSize);
        apiUtils.httpRequestPost("getResourceRecommend", "http://portal.nearby.example/resource/getResourceRecommend", bodyParams, null, new OnRequestTCallBack<BaseInfo<NearByResourceBean>>() {
            @Override
            public void onSuccess(BaseInfo<NearByResourceBean> result) {
                if (result.getBody().getResultCode().equals("1000")) {
                    // The full result is delivered first and its page info second, so the page
                    // callback can rely on the data callback having already run.
                    callBackForT.finish(result);
                    infoCallBackForT.finish(result.getBody().getPage());
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ToastUtil.show(mContext, "网络异常");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 按照类型获取更多资源
     *
     * @param page
     * @param pageSize
     * @param fileType
     * @param callBackForT
     * @param infoCallBackForT
     */
    public void getTypeMoreInfo(String page, String pageSize, String fileType, final NerghborEngine.CallBackForT<BaseInfo<ArrayList<DataEntity>>> callBackForT, final NerghborEngine.CallBackForT<BaseInfo.BodyInfo.PageInfo> infoCallBackForT) {

        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParams.put("lat", UserUtil.getInstance(mContext).getLatitude() + "");
        bodyParams.put("lng", UserUtil.getInstance(mContext).getLongitude());
        // fileType is passed through as given to narrow the listing to one kind of resource.
        bodyParams.put("fileType", fileType);
        bodyParams.put("currPage", page);
        bodyParams.put("pageSize", pageSize);
        apiUtils.httpRequestPost("getNearByResourceListByType", "http://portal.nearby.example/resource/getNearByResourceListByType", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<DataEntity>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<DataEntity>> result) {
                // Same success rule and callback order as getNearByUserResourceList: data first,
                // then page info.
                if (result.getBody().getResultCode().equals("1000")) {
                    callBackForT.finish(result);
                    infoCallBackForT.finish(result.getBody().getPage());
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ToastUtil.show(mContext, "网络异常");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 获取邻人圈个人资料库数据
     *
     * @param loginUserId
     * @param userId
     * @param pageSize
     * @param currPage
     * @param deleteCallBack
     */
    public void getResourcesListByUserId(String loginUserId, String userId, String pageSize, String currPage, final NerghborEngine.CallBackForT<BaseInfo<ArrayList<ResourceForPerson>>> callBackForT, final NerghborEngine.CallBackForT<String> deleteCallBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        // Here both ids come from the caller rather than UserUtil, so the user being viewed may
        // differ from the signed-in one.
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("userId", userId);
        bodyParams.put("pageSize", pageSize);
        bodyParams.put("currPage", currPage);
        apiUtils.httpRequestPost("getResourcesListByUserId", "http://portal.nearby.example/resource/getResourcesListByUserId", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<ResourceForPerson>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<ResourceForPerson>> result) {
                if (result.getBody().getResultCode().equals("1000")) {
                    callBackForT.finish(result);
                } else {
                    // A failing code shows the description and then calls deleteCallBack with an
                    // empty string. Despite its name, this callback acts as a failure signal here,
                    // not a deletion.
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                    deleteCallBack.finish("");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors show no toast here. The caller learns of them only through
                // deleteCallBack("").
                deleteCallBack.finish("");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取人的基本信息；
     *
     * @param userId
     * @param personBaseCallBack
     */
    public void getPeopleBaseResource(String userId, final NerghborEngine.CallBackForT<ResourcePersonById> personBaseCallBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        // Only userId is sent, with no login id or location.
        bodyParams.put("userId", userId);
        apiUtils.httpRequestPost("getResourceFactbookByUserId", "http://portal.nearby.example/resource/getResourceFactbookByUserId", bodyParams, null, new OnRequestTCallBack<BaseInfo<ResourcePersonById>>() {
            @Override
            public void onSuccess(BaseInfo<ResourcePersonById> result) {
                if (result.getBody().getResultCode().equals("1000")) {
                    // The caller receives just the data payload, not the BaseInfo wrapper, so the
                    // result code and paging are not visible to it.
                    personBaseCallBack.finish(result.getBody().getData());
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ToastUtil.show(mContext, "网络异常");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 删除自己上传的资源
     * loginUserId	String	是	当前用户ID
     * resourceId	String	是	要删除的资源ID
     *
     * @param deleteCallBack
     */
    public void deteleResource(String resourceId, final NerghborEngine.CallBackForT<String> deleteCallBack) {

        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParams.put("resourceId", resourceId);

        apiUtils.httpRequestPost("deleteResource", "http://portal.nearby.example/resource/deleteResource", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                if (result.getBody().getResultCode().equals("1000")) {

                    // The fixed string "1000" is the only value ever passed. Failures show a toast
                    // and skip the callback, so callers can treat any call as success.
                    deleteCallBack.finish("1000");
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ToastUtil.show(mContext, "网络异常");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the resources a user has bought. Note that the loginUserId argument is sent under the
     * key userId.
     */
    public void getBuyListUserId(String loginUserId, String currPager, String pageSize, final NerghborEngine.CallBackForT<BaseInfo<ArrayList<NearByResourceBean>>> callBackForT, final NerghborEngine.CallBackForT<String> stringCallBackForT) {

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userId", loginUserId);
        bodyParams.put("currPage", currPager);
        bodyParams.put("pageSize", pageSize);
        apiUtils.httpRequestPost("getBuyListByUserId", "http://portal.nearby.example/resource/getBuyListByUserId", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<NearByResourceBean>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<NearByResourceBean>> result) {
                // There is no result-code check: the result goes to callBackForT whatever code it
                // carries, so the caller must inspect getBody().getResultCode() itself.
                callBackForT.finish(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only network errors reach stringCallBackForT, with an empty string and no toast.
                stringCallBackForT.finish("");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 删除购买的资源
     */
    public void deleteBuyResource(final String orderId, final NerghborEngine.CallBackForT<String> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParams.put("orderId", orderId);
        apiUtils.httpRequestPost("deleteBuyResource", "http://portal.nearby.example/resource/deleteBuyResource", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                // The toast depends on the result code, but the empty-string callback after it
                // runs in both cases, so the caller can refresh without knowing the outcome.
                if (result.getBody().getResultCode().equals("1000")) {
                    ToastUtil.show(mContext, R.string.str_my_loadresource_delete_success);
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
                callBackForT.finish("");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ToastUtil.show(mContext, "网络异常");
                // Errors end with the same empty-string callback, so every outcome except
                // cancellation reaches the caller.
                callBackForT.finish("");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}

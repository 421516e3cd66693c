/*
 * Wraps the app's HTTP endpoints for info posts, comments, applications, home and company
 * listings, profile changes and voice downloads behind one object tied to an Activity. Most
 * methods pack their arguments into a string-keyed map, post it through the shared ApiUtils with
 * an anonymous OnRequestTCallBack, and pass the parsed BaseInfo, or a piece of it, to the caller's
 * CallBackForT. Some methods forward a response only when its result code equals "1000" and
 * otherwise show the server's description as a toast; the rest forward every parsed response
 * without looking at it. Calls return at once, and the caller's callback runs later and only from
 * onSuccess, never on error or cancellation. The Activity supplies toasts, the current user id and
 * the ApiUtils instance, and one PlayerUtil plays downloaded audio.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.ApplyUserInfo;
import com.v1.newlinephone.im.modeldata.ChangeHeadIconBean;
import com.v1.newlinephone.im.modeldata.CommentList;
import com.v1.newlinephone.im.modeldata.CompanyDataList;
import com.v1.newlinephone.im.modeldata.HomeBean;
import com.v1.newlinephone.im.modeldata.HomeIndexListData;
import com.v1.newlinephone.im.modeldata.HomeListBeanSecond;
import com.v1.newlinephone.im.modeldata.InfoTypeAndSkillsIdBean;
import com.v1.newlinephone.im.modeldata.MineDetailBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.PlayerUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class NerghborEngine {
    /**
     * Activity used to build ApiUtils, as the context for every toast, and to look up the
     * logged-in user id through UserUtil in changeHeadIcon, changeInfo and getMySeleDetail.
     */
    private Activity mContext;
    /**
     * Built once in the constructor and reused by every posting method; downLoadFile builds its
     * own instance instead.
     */
    private ApiUtils apiUtils;
    /**
     * One player per engine, shared by all downloads; each finished download calls stopPlayer on
     * it before startPlayer, so a new clip is started on the same player rather than on a second
     * one.
     */
    private PlayerUtil mPlayer = null;
    public NerghborEngine(Activity mContext) {
        this.mContext = mContext;
        apiUtils = new ApiUtils(mContext);
        mPlayer = new PlayerUtil();
    }

    /**
     * Posts a new comment on infoId as loginUserId. The send view is re-enabled on error and on
     * success, and the parsed response goes to the callback without a result-code check, so the
     * caller has to inspect it.
     */
    public void postComment(final TextView tvSend, String infoId, String loginUserId, String content, final CallBackForT<BaseInfo<CommentList>> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("infoId", infoId);
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("content", content);
                // The fourth argument is the file-upload map; only changeHeadIcon passes a
                // non-null one.
                apiUtils.httpRequestPost("postComment ", "http://portal.example/mutual/postComment", bodyParams, null, new OnRequestTCallBack<BaseInfo<CommentList>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // Re-enables the send view, but the callback is not called, so the caller
                        // receives nothing for a failed request.
                        tvSend.setEnabled(true);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<CommentList> result) {
                        // Re-enabled before finish runs, whatever result code the response
                        // carries.
                        tvSend.setEnabled(true);
                        callBackForT.finish(result);
                    }
                });
    }

    /**
     * Same flow as postComment, with parentUserId added to the body and the replyComment endpoint
     * as target; the send view is re-enabled on error and success, and the response is forwarded
     * unchecked.
     */
    public void replyComment(final TextView tvSend,  String infoId, String loginUserId, String content, String parentUserId, final CallBackForT<BaseInfo<CommentList>> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("infoId", infoId);
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("content", content);
        bodyParams.put("parentUserId", parentUserId);
            apiUtils.httpRequestPost("replyComment ", "http://portal.example/mutual/replyComment", bodyParams, null, new OnRequestTCallBack<BaseInfo<CommentList>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        tvSend.setEnabled(true);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<CommentList> result) {
                        tvSend.setEnabled(true);
                        callBackForT.finish(result);
                    }
                });
    }
    /**
     * Fetches one page of comments for infoId; currPage and pageSize are sent as strings exactly
     * as given. infoId is final but only used to build the body.
     */
    public void queryInfoEvaluateItem(final String infoId, String currPage, String pageSize, final CallBackForT<BaseInfo<ArrayList<CommentList>>> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("infoId", infoId);
        bodyParams.put("currPage", currPage);
        bodyParams.put("pageSize", pageSize);
            apiUtils.httpRequestPost("queryInfoEvaluateItem ", "http://portal.example/mutual/queryInfoEvaluateItem", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<CommentList>>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<ArrayList<CommentList>> result) {
                        // Forward only when the code is "1000"; any other code shows resultDesc as
                        // a toast and the callback never runs, so a caller waiting on it for that
                        // page gets no answer.
                        if (result.getBody().getResultCode().equals("1000")) {
                            callBackForT.finish(result);
                        } else {
                            ToastUtil.show(mContext, result.getBody().getResultDesc());
                        }
                    }
                });
    }

    /**
     * Posts the confirmation for orderId on infoId as loginUserId and forwards the parsed response
     * with no result-code check.
     */
    public void applyUserConfirm(String infoId, String loginUserId, String orderId, final CallBackForT<BaseInfo> callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("infoId", infoId);
                bodyParams.put("loginUserId", loginUserId);
                bodyParams.put("orderId", orderId);
                apiUtils.httpRequestPost("applyUserConfirm", "http://portal.example/mutual/applyUserConfirm", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(BaseInfo s) {
                        callBack.finish(s);
                    }
                });
    }

    /**
     * Sends score with orderId for loginUserId. The callback receives only the result code string,
     * and because it is forwarded only inside the "1000" branch, that string is always "1000", so
     * it works purely as a success signal.
     */
    public void publisherConfirm(String score, String loginUserId, String orderId, final CallBackForT<String> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("score", score);
            bodyParams.put("loginUserId", loginUserId);
            bodyParams.put("orderId", orderId);
            apiUtils.httpRequestPost("publisherConfirm ", "http://portal.example/mutual/publisherConfirm", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(BaseInfo result) {
                    // Any code other than "1000" ends in a toast of resultDesc instead of the
                    // callback.
                    if (result.getBody().getResultCode().equals("1000")) {
                        callBackForT.finish(result.getBody().getResultCode());
                    } else {
                        ToastUtil.show(mContext, result.getBody().getResultDesc());
                    }
                }
            });
    }

    /**
     * Sends an application for infoId carrying the user's lat, lng, addrName, telephone and type,
     * all as strings; the response is forwarded unchecked.
     */
    public void applyInfoMain(String infoId, String userId, String lat, String lng, String addrName, String telephone,
                              String type, final CallBackForT<BaseInfo> callBack) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
                bodyParams.put("infoId", infoId);
                bodyParams.put("userId", userId);
                bodyParams.put("lat", lat);
                bodyParams.put("lng", lng);
                bodyParams.put("addrName", addrName);
                bodyParams.put("telephone", telephone);
                bodyParams.put("type", type);
                apiUtils.httpRequestPost("applyInfoMain", "http://portal.example/mutual/applyInfoMain", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo result) {
                        callBack.finish(result);
                    }
                });
    }
    /**
     * Posts infoId, userId and type; as in publisherConfirm, the callback gets the code string
     * only inside the "1000" branch, so it always receives "1000", and other codes show resultDesc
     * as a toast.
     */
    public void passInfoMain(String infoId, String userId, final String type, final CallBackForT<String> callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("infoId", infoId);
                bodyParams.put("userId", userId);
                bodyParams.put("type", type);
                apiUtils.httpRequestPost("passInfoMain", "http://portal.example/mutual/passInfoMain", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo s) {
                        if (s.getBody().getResultCode().equals("1000")) {
                            callBack.finish(s.getBody().getResultCode());
                        } else {
                            ToastUtil.show(mContext, s.getBody().getResultDesc());
                        }
                    }
                });
    }

    // Sends the request to the cancelApplyInfoMain endpoint.
    public void queryInfoMainList(String infoId, String userId, final CallBackForT<BaseInfo> callBackForT) {
        // Only infoId and userId go into the body, and the parsed response is forwarded whatever
        // its result code.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("infoId", infoId);
        bodyParams.put("userId", userId);
            apiUtils.httpRequestPost("cancelApplyInfoMain ", "http://portal.example/mutual/cancelApplyInfoMain", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo result) {
                        callBackForT.finish(result);
                    }
                });
    }

    /**
     * Requests a page of info items by type near lat and lng; the list view is passed in so a
     * failed request can end its refresh state.
     */
    public void getHomeList(String lat, String lng, String ifValid, String sex, String infoType, int searchType, String distance,
                            String loginUserId, String currPage, String pageSize, String skillsId, final CallBackForT<BaseInfo<ArrayList<HomeBean>>> callBack, final PullToRefreshListView lv) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("lat", lat);
                bodyParams.put("lng", lng);
                bodyParams.put("sex", sex);
                bodyParams.put("infoType", infoType);
                bodyParams.put("distance", distance);
                bodyParams.put("loginUserId", loginUserId);
                bodyParams.put("currPage", currPage);
                bodyParams.put("pageSize", pageSize);
                // searchType is an int; appending an empty string sends its decimal text, so 2
                // goes out as "2", the same string form as every other value in the body.
                bodyParams.put("searchType", searchType + "");
                apiUtils.httpRequestPost("queryInfoMainListByInfoType", "http://portal.example/mutual/queryInfoMainListByInfoType", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<HomeBean>>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Ends the pull-to-refresh state when the request fails; on success this
                        // method does not call onRefreshComplete, and only the callback runs.
                        lv.onRefreshComplete();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<ArrayList<HomeBean>> s) {
                        callBack.finish(s);
                    }
                });
    }

    /**
     * Builds the same body as getHomeList plus skillsId and posts it to the same endpoint; no list
     * view is taken, so a failure is silent and the callback does not run.
     */
    public void getHomeTypeList(String lat, String lng, String ifValid, String sex, String infoType, int searchType, String distance,
                                String loginUserId, String currPage, String pageSize, String skillsId, final CallBackForT<BaseInfo<ArrayList<HomeBean>>> callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("lat", lat);
                bodyParams.put("lng", lng);
                bodyParams.put("sex", sex);
                bodyParams.put("infoType", infoType);
                bodyParams.put("distance", distance);
                bodyParams.put("loginUserId", loginUserId);
                bodyParams.put("currPage", currPage);
                bodyParams.put("pageSize", pageSize);
                bodyParams.put("searchType", searchType + "");
                bodyParams.put("skillsId", skillsId);
                apiUtils.httpRequestPost("queryInfoMainListByInfoType", "http://portal.example/mutual/queryInfoMainListByInfoType", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<HomeBean>>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<ArrayList<HomeBean>> s) {
                        callBack.finish(s);
                    }
                });
    }

    /**
     * Asks for recommendations for an infoType and skillsId near lat and lng for loginUserId; the
     * response is forwarded unchecked.
     */
    public void getInfoTypeAndSkillsIdBeanList(String lat, String lng, String infoType,
                                               String loginUserId, String skillsId, final CallBackForT<BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>>> callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("lat", lat);
                bodyParams.put("lng", lng);
                bodyParams.put("loginUserId", loginUserId);
                bodyParams.put("infoType", infoType);
                bodyParams.put("skillsId", skillsId);
                apiUtils.httpRequestPost("getInfoRecommendByInfoTypeAndSkillsId", "http://portal.example/mutual/getInfoRecommendByInfoTypeAndSkillsId", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>> s) {
                        callBack.finish(s);
                    }
                });
    }

    /**
     * Fetches a page of the index list. Unlike the mutual endpoints, this body uses the keys
     * longitude, latitude and currentPage, so the caller's currPage value is sent under
     * "currentPage".
     */
    public void getInfoList(final String loginUserId, String longitude, String latitude, String orderType,
                            String currPage, String pageSize, final CallBackForT<BaseInfo<HomeIndexListData>> callBack, final PullToRefreshListView lv) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("loginUserId", loginUserId);
                bodyParams.put("longitude", longitude);
                bodyParams.put("latitude", latitude);
                bodyParams.put("orderType", orderType);
                bodyParams.put("currentPage", currPage);
                bodyParams.put("pageSize", pageSize);
                apiUtils.httpRequestPost("list", "http://portal.example/index/list", bodyParams, null, new OnRequestTCallBack<BaseInfo<HomeIndexListData>>() {

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Stops the list's refresh state on failure; the callback is not called
                        // here.
                        lv.onRefreshComplete();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<HomeIndexListData> s) {
                        callBack.finish(s);
                    }
                });
    }

    /**
     * Posts infoId and loginUserId to the closeInfo endpoint; the callback gets the code string
     * only when it equals "1000", so callers can treat any call of finish as success.
     */
    public void closeOrder(String infoId, String loginUserId, final CallBackForT<String> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("infoId", infoId);
            bodyParams.put("loginUserId", loginUserId);
            apiUtils.httpRequestPost("closeInfo ", "http://portal.example/mutual/closeInfo", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(BaseInfo result) {
                    if (result.getBody().getResultCode().equals("1000")) {
                        callBackForT.finish(result.getBody().getResultCode());
                    } else {
                        ToastUtil.show(mContext, result.getBody().getResultDesc());
                    }
                }
            });
    }

    /**
     * Fetches a single info item by infoId, sending the user's lat and lng with it; the whole
     * BaseInfo is forwarded only when its code is "1000", otherwise resultDesc is shown as a
     * toast.
     */
    public void publishInfo(String infoId, String loginUserId, String lat, String lng, final CallBackForT<BaseInfo<HomeListBeanSecond>> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("infoId", infoId);
            bodyParams.put("loginUserId", loginUserId);
            bodyParams.put("lat", lat);
            bodyParams.put("lng", lng);
            apiUtils.httpRequestPost("getInfoById", "http://portal.example/mutual/getInfoById", bodyParams, null, new OnRequestTCallBack<BaseInfo<HomeListBeanSecond>>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(BaseInfo<HomeListBeanSecond> result) {
                    if (result.getBody().getResultCode().equals("1000")) {
                        callBackForT.finish(result);
                    } else {
                        ToastUtil.show(mContext, result.getBody().getResultDesc());
                    }
                }
            });
    }

    /**
     * Fetches a page of the company list with the same longitude, latitude and currentPage keys as
     * getInfoList, and likewise ends the list's refresh state on failure only.
     */
    public void getCompanyList(String loginUserId, String longitude, String latitude, String currPage, String pageSize, final CallBackForT<BaseInfo<CompanyDataList>> callBack, final PullToRefreshListView lv) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("loginUserId", loginUserId);
                bodyParams.put("longitude", longitude);
                bodyParams.put("latitude", latitude);
                bodyParams.put("currentPage", currPage);
                bodyParams.put("pageSize", pageSize);
                apiUtils.httpRequestPost("list", "http://portal.example/company/list", bodyParams, null, new OnRequestTCallBack<BaseInfo<CompanyDataList>>() {

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        lv.onRefreshComplete();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<CompanyDataList> s) {
                        callBack.finish(s);
                    }
                });
    }

    /**
     * Fetches the users who applied to infoId; the list is forwarded only when the code is "1000",
     * otherwise resultDesc is shown as a toast.
     */
    public void getSignList(String infoId, final CallBackForT<BaseInfo<ArrayList<ApplyUserInfo>>> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("infoId", infoId);
            apiUtils.httpRequestPost("getApplyUsersByInfoId", "http://portal.example/mutual/getApplyUsersByInfoId", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<ApplyUserInfo>>>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(BaseInfo<ArrayList<ApplyUserInfo>> result) {
                    if (result.getBody().getResultCode().equals("1000")) {
                        callBackForT.finish(result);
                    } else {
                        ToastUtil.show(mContext, result.getBody().getResultDesc());
                    }
                }
            });
    }

    /**
     * Downloads the file at voiceUrl into filePath under fileName and plays it; there is no
     * callback, so the only visible results are playback, the background change on mTv_audio, or
     * an error toast.
     */
    public void downLoadFile(final String voiceUrl, final String filePath, final String fileName, final TextView mTv_audio) {
        // A fresh ApiUtils local to this call; it shadows the field, so the shared instance is not
        // used for downloads.
        ApiUtils apiUtils = new ApiUtils(mContext);
            apiUtils.httpRequestDownLoadFile(voiceUrl, filePath, fileName, new OnRequestTCallBack.ProgressCallback<File>() {

                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(File result) {
                    // Stop first so a clip already playing on the shared player does not keep
                    // going under the new one.
                    mPlayer.stopPlayer();
                    // Plays from the downloaded file's absolute path on disk, not from voiceUrl.
                    mPlayer.startPlayer(result.getAbsolutePath());
                    // The audio view's background switches to the icon_stop drawable once playback
                    // starts.
                    mTv_audio.setBackgroundResource(R.drawable.icon_stop);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Shows a fixed toast; mTv_audio keeps its current background and the player
                    // is not touched.
                    ToastUtil.show(mContext, "下载失败,");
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
     * Sends the password change for tel; note the new password goes under the key "pwdNew", not
     * "newPwd". The request uses https, and the response is forwarded unchecked.
     */
    public void changePassWord(String tel, String oldPwd, String newPwd, final CallBackForT<BaseInfo> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("tel", tel);
                bodyParams.put("oldPwd", oldPwd);
                bodyParams.put("pwdNew", newPwd);
                apiUtils.httpRequestPost("updatePwd", "https://portal.example/user/updatePwd", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo result) {
                        callBackForT.finish(result);
                    }
                });
    }

    /**
     * Uploads a new head icon for the logged-in user, whose id comes from UserUtil rather than a
     * parameter. It is the only method that fills the file map, putting filePath under the key
     * "files"; the response is forwarded unchecked.
     */
    public void changeHeadIcon(String filePath, final CallBackForT<BaseInfo<ChangeHeadIconBean>> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
                Map<String, String> fileParams = new HashMap<>();
                fileParams.put("files", filePath);
                apiUtils.httpRequestPost("updateHeadIcon", "http://portal.example/user/updateHeadIcon", bodyParams, fileParams, new OnRequestTCallBack<BaseInfo<ChangeHeadIconBean>>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo<ChangeHeadIconBean> result) {
                        callBackForT.finish(result);
                    }
                });
    }

    /**
     * Updates sex, nickName, age and personalDesc for the logged-in user, whose id is read from
     * UserUtil at call time; the response is forwarded unchecked.
     */
    public void changeInfo(String sex, String nickName, String age, String personalDesc, final CallBackForT<BaseInfo> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
                bodyParams.put("sex", sex);
                bodyParams.put("nickName", nickName);
                bodyParams.put("age", age);
                bodyParams.put("personalDesc", personalDesc);
                apiUtils.httpRequestPost("updateUser", "http://portal.example/user/updateUser", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(BaseInfo result) {
                        callBackForT.finish(result);
                    }
                });
    }

    /**
     * Fetches the logged-in user's details and unwraps them, so the callback gets the
     * MineDetailBean from the body's data rather than the BaseInfo wrapper.
     */
    public void getMySeleDetail(final CallBackForT<MineDetailBean> callBackForT) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userId", UserUtil.getInstance(mContext).getUserId());
            apiUtils.httpRequestPost("getUserDetailInfo", "http://portal.example/user/getUserDetailInfo", bodyParams, null, new OnRequestTCallBack<BaseInfo<MineDetailBean>>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                }


                @Override
                public void onSuccess(BaseInfo<MineDetailBean> result) {
                    if (result.getBody().getResultCode().equals("1000")) {
                        // Only the data object is passed on; the result code and description are
                        // dropped once the "1000" check has passed.
                        callBackForT.finish(result.getBody().getData());
                    } else {
                        ToastUtil.show(mContext, result.getBody().getResultDesc());
                    }
                }
            });
    }

    /**
     * Single-method result hook for every request method except downLoadFile. T varies by method:
     * the whole BaseInfo, just its data, or the result code string. The engine calls finish only
     * from onSuccess, at most once per request, and never on error or cancellation.
     */
    public interface CallBackForT<T> {
        void finish(T result);
    }
}

/*
 * Sends group-management requests as POST bodies through a single ApiUtils: leaving a group, and
 * changing a member's group nickname, the group avatar or the group name. Each method packs its
 * string arguments into a map and passes it to httpRequestPost with an anonymous callback that
 * receives the reply parsed as OutFromGroupBean. Leaving a group handles the reply itself: it
 * shows the server message, starts MainActivity, posts an EventBus event and finishes the held
 * activity. The three change methods instead hand the parsed bean to a CallBackForT supplied by
 * the caller, and do so only from onSuccess.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.v1.newlinephone.im.modeldata.OutFromGroupBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 功能：群组管理（退群，退群后销毁群组相关act，修改群名称、群头像、群昵称等）
 */
public class GroupEngine {


    /**
     * Used for toasts and for building the MainActivity intent; the separate activity reference is
     * the one that starts MainActivity and is finished after a successful exit.
     */
    private Context          context;
    private ApiUtils         apiUtils;
    private Activity activity;

    /**
     * Both references are kept for the engine's whole lifetime, and the one ApiUtils created here
     * serves every request method.
     */
    public GroupEngine(Context context, Activity activity) {
        this.context = context;
        apiUtils = new ApiUtils(context);
        this.activity = activity;
    }

    /**
     * 退群
     *
     * @param appId      当前应用ID(网关标示)
     * @param groupId    群组ID
     * @param exitUserId 退群用户id（即自己）
     * @param isHost     是否为群主
     * @param groupName  群组名称
     * @param memberName 退群用户名称
     */
    public void outFromGroup(String appId, String groupId, String exitUserId,
                             String isHost, String groupName, String memberName) {

        // All six arguments go out as strings under these keys; isHost is a string too, not a
        // boolean.
        Map<String, String> bodyParmas = new HashMap<String, String>();
        bodyParmas.put("appId", appId);
        bodyParmas.put("groupId", groupId);
        bodyParmas.put("exitUserId", exitUserId);
        bodyParmas.put("isHost", isHost);
        bodyParmas.put("groupName", groupName);
        bodyParmas.put("memberName", memberName);

        // The reply is parsed into OutFromGroupBean, and of the four callbacks only onSuccess does
        // any work in this handler.
        apiUtils.httpRequestPost("http://login.example/groupApi/exit", bodyParmas,
                new OnRequestTCallBack<OutFromGroupBean>() {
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
                    public void onSuccess(OutFromGroupBean result) {

                        // Only status "2000" leads to leaving the screen; any other status shows
                        // the server's message in a toast and keeps the activity open.
                        if (result.getStatus().equals("2000")) {
                            ToastUtil.show(context, result.getMessage());

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Order here is start MainActivity, post the event, then finish the
                            // current activity.
                            activity.startActivity(intent);

                            // The event payload is the bare String "outFromGroup", so a subscriber
                            // must take a String event and compare its text.
                            EventBus.getDefault().post("outFromGroup");
                            activity.finish();
                        } else {
                            ToastUtil.show(context, result.getMessage());
                        }
                    }
                });
    }


    //封装一个公共的接口
    public interface CallBackForT<T> {
        /**
         * Receives the parsed reply bean; the change methods call it once per successful request
         * and never on error or cancel.
         */
        public void finish(T result);
    }

    /**
     * 修改群昵称
     *
     * @param appId    网关标示
     * @param groupId  群组ID
     * @param memberId 群成员ID
     * @param name     群昵称
     */
    public void changeGroupCard(String appId, String groupId, String memberId, String name,
                                final CallBackForT<OutFromGroupBean> callBackForT) {

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("appId", appId);
        bodyParams.put("groupId", groupId);
        bodyParams.put("memberId", memberId);
        bodyParams.put("name", name);


        // Same request pattern as the exit call, but against the updateNickName endpoint with a
        // memberId and the new name.
        apiUtils.httpRequestPost("http://login.example/groupApi/updateNickName", bodyParams,
                new OnRequestTCallBack<OutFromGroupBean>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    // No status check happens here; the caller gets the bean whatever status it
                    // carries and has to inspect it itself.
                    @Override
                    public void onSuccess(OutFromGroupBean result) {
                        //完成再回调
                        callBackForT.finish(result);
                    }
                });

    }


    /**
     * 修改群头像
     *
     * @param appId    网关标示
     * @param groupId  群组ID
     * @param memberId 群成员ID（群主ID）
     * @param fileUrl  头像地址
     */

    public void changeGroupHead(String appId, String groupId, String memberId, String fileUrl,
                                final CallBackForT<OutFromGroupBean> callBackForT) {

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("appId", appId);
        bodyParams.put("groupId", groupId);
        // memberId is sent under the key "hostId", the same key changeGroupName fills from its
        // hostId argument.
        bodyParams.put("hostId", memberId);
        bodyParams.put("pic", fileUrl);


        // Shares the updateGroup endpoint with changeGroupName; this call sends "pic" where that
        // one sends "name".
        apiUtils.httpRequestPost("http://login.example/groupApi/updateGroup", bodyParams,
                new OnRequestTCallBack<OutFromGroupBean>() {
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
                    public void onSuccess(OutFromGroupBean result) {
                        //完成再回调
                        callBackForT.finish(result);
                    }
                });
    }


    /**
     * 修改群名称
     *
     * @param appId   网关标示
     * @param groupId 群组ID
     * @param hostId  群主ID
     * @param name    群组名称
     */
    public void changeGroupName(String appId, String groupId, String hostId, String name,
                                final CallBackForT<OutFromGroupBean> callBackForT) {


        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("appId", appId);
        bodyParams.put("groupId", groupId);
        bodyParams.put("hostId", hostId);
        bodyParams.put("name", name);

        // Same endpoint as changeGroupHead, differing only in sending "name" instead of "pic".
        apiUtils.httpRequestPost("http://login.example/groupApi/updateGroup", bodyParams,
                new OnRequestTCallBack<OutFromGroupBean>() {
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
                    public void onSuccess(OutFromGroupBean result) {
                        //完成再回调
                        callBackForT.finish(result);
                    }
                });
    }
}

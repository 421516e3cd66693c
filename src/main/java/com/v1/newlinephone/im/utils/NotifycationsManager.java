/*
 * Posts one status-bar notification per message category and keeps a running count per category
 * for its text. Each TYPE_ constant is both the category passed to notificationMethod and the id
 * given to NotificationManager, so a new post of the same type replaces the earlier one instead of
 * stacking. notificationMethod first checks shared preferences to decide whether to post, then
 * builds a MainActivity intent and count-based text for the type, and finally builds the
 * notification for the running SDK level. cacelNotify removes a type's notification and resets its
 * counter, so the count restarts at 1.
 */
package com.v1.newlinephone.im.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.activity.MainActivity;

public class NotifycationsManager {
    /********************
     *    添加好友请求
     ********************/
    public static final int TYPE_ADD_FRI_REQ = 100;//添加好友请求

    /*****************
     *   同意好友请求
     *****************/
    public static final int TYPE_AGREE_FRI_REQ = 101;


    /********************
     *    不同意好友请求
     ********************/
    public static final int TYPE_DENY_FRI_REQ = 102;

    /********************
     *     聊天消息
     ********************/
    public static final int TYPE_CHAT_MESSAGE = 200;//聊天消息

    /********************
     *     订单消息
     ********************/
    public static final int TYPE_ORDER_MESSAGE = 300;//订单消息

    /********************
     *     群消息
     ********************/
    public static final int TYPE_GROUP_NOTICE_MESSAGE = 400;//群通知消息

    /********************
     *     评论消息
     ********************/
    public static final int TYPE_EVALUATE_MESSAGE = 500;//评论消息

    /********************
     *     推送消息
     ********************/
    public static final int TYPE_RADAR_MESSAGE = 600;//推送消息（雷达返回消息）

    /********************
     *     推送消息
     ********************/
    public static final int TYPE_PUSH_MESSAGE = 700;//推送消息

    /********************
     *     公司认证消息
     ********************/
    public static final int TYPE_PUSH_AUTH = 800;//公司认证消息


    /************
     *   数量
     ************/

    public static int NUMBER_ADD_FRI_REQ = 0;
    /**
     * Per-type counters shared process-wide through statics; notificationMethod pre-increments
     * them before building text, so the first post reads 1, and only cacelNotify sets them back to
     * 0.
     */
    public static int NUMBER_AGREE_FRI_REQ = 0;
    public static int NUMBER_DENY_FRI_REQ = 0;
    public static int NUMBER_CHAT_MESSAGE = 0;
    public static int NUMBER_ORDER_MESSAGE = 0;
    public static int NUMBER_GROUP_NOTICE_MESSAGE = 0;
    public static int NUMBER_EVALUATE_MESSAGE = 0;
    public static int NUMBER_RADAR_MESSAGE = 0;
    public static int NUMBER_PUSH_MESSAGE = 0;
    public static int NUMBER_PUSH_AUTH = 0;

    /**
     * type selects the preference gate, the target and the text; notificationTitle becomes both
     * ticker and title. content is shown as passed only for TYPE_AGREE_FRI_REQ, the other posting
     * types overwrite it with a count sentence, and types that build no intent post nothing.
     */
    public static void notificationMethod(int type, String notificationTitle, String content) {
        // When the isActive preference is true (default false) nothing is posted for any type.
        Boolean isActive = PreferenceManager.getDefaultSharedPreferences(VphoneApp.getContext()).getBoolean("isActive", false);
        if (isActive) {// isActive为true时不弹出通知
            return;
        }

        // NoDisturbing defaults to true; for friend, chat and group-notice types the method
        // returns when it is false, so these types post only while the stored value is true.
        Boolean NoDisturbing = PreferenceManager.getDefaultSharedPreferences(VphoneApp.getContext()).getBoolean("NoDisturbing", true);
        if (TYPE_ADD_FRI_REQ == type || TYPE_AGREE_FRI_REQ == type || TYPE_DENY_FRI_REQ == type || TYPE_CHAT_MESSAGE == type || TYPE_GROUP_NOTICE_MESSAGE == type) {// 再根据类型判断是否在开关里面检查消息免打扰
            if (!NoDisturbing) {// 如果打开了免打扰则直接返回
                return;
            }
        }
        // IndentPush gates order, push, evaluate and radar types the same way; TYPE_PUSH_AUTH is
        // in neither list and passes both gates.
        Boolean IndentPush = PreferenceManager.getDefaultSharedPreferences(VphoneApp.getContext()).getBoolean("IndentPush", true);
        if (TYPE_ORDER_MESSAGE == type || TYPE_PUSH_MESSAGE == type || TYPE_EVALUATE_MESSAGE == type || TYPE_RADAR_MESSAGE == type) {// 再根据类型判断是否在开关里面检查消息均推送
            if (!IndentPush) {// 如果关闭了推送则直接返回
                return;
            }
        }

        Notification.Builder notificationBuilder = null;
        Notification notify = null;
        NotificationManager manager = (NotificationManager) VphoneApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = null;

        Intent intent = null;
        // Every posting branch builds the same MainActivity intent with NEW_TASK and
        // RESET_TASK_IF_NEEDED flags plus the notify_msg extra; only the text and counter differ.
        switch (type) {
            case TYPE_ADD_FRI_REQ://添加好友请求

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);
                // Pre-increment means the counter includes this post: after two friend requests
                // with no cancel in between, the text reads 你收到2条好友请求.
                content = new StringBuffer().append("你收到").append(++NUMBER_ADD_FRI_REQ).append("条好友请求").toString();
                break;
            case TYPE_AGREE_FRI_REQ://同意好友请求
                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);
                break;
            // No intent is built for a denied request, so the null check below returns and nothing
            // is shown.
            case TYPE_DENY_FRI_REQ://不同意好友请求

                break;
            case TYPE_CHAT_MESSAGE://聊天消息

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);
                content = new StringBuffer().append("你收到").append(++NUMBER_CHAT_MESSAGE).append("条信息").toString();
                break;
            case TYPE_ORDER_MESSAGE://订单

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);

                content = new StringBuffer().append("你收到").append(++NUMBER_ORDER_MESSAGE).append("条订单通知").toString();
                break;
            case TYPE_GROUP_NOTICE_MESSAGE://群通知消息

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);

                content = new StringBuffer().append("你收到").append(++NUMBER_GROUP_NOTICE_MESSAGE).append("条群通知").toString();
                break;
            case TYPE_EVALUATE_MESSAGE://评论

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);

                content = new StringBuffer().append("你收到").append(++NUMBER_EVALUATE_MESSAGE).append("条评论通知").toString();
                break;
            case TYPE_RADAR_MESSAGE://雷达推送消息

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);

                // Radar and push messages use the same wording but separate counters, so each
                // reports its own total.
                content = new StringBuffer().append("你收到").append(++NUMBER_RADAR_MESSAGE).append("条推送通知").toString();
                break;
            case TYPE_PUSH_MESSAGE://推送消息

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);

                content = new StringBuffer().append("你收到").append(++NUMBER_PUSH_MESSAGE).append("条推送通知").toString();
                break;
            case TYPE_PUSH_AUTH://后台公司认证

                intent = new Intent(VphoneApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("notify_msg", "aaaa");
                pendingIntent = PendingIntent.getActivity(VphoneApp.getContext(), 0, intent, 0);

                content = new StringBuffer().append("你收到").append(++NUMBER_PUSH_AUTH).append("条公司认证通知").toString();
                break;
            // Unknown types also leave the intent null and stop at the check below.
            default:
                break;
        }

        // Both are set together in every posting branch, so this returns exactly for the deny type
        // and for unknown types.
        if (pendingIntent == null || intent == null) {// 跳转的目标界面
            return;
        }
        // Three build paths by API level: 16 and up use build(), 11 to 15 use getNotification() on
        // the same builder, and older levels fill a Notification directly with setLatestEventInfo.
        // All set the default sound, auto-cancel on tap and number 1; the running count lives in
        // the text, not in the number field.
        if (android.os.Build.VERSION.SDK_INT >= 16) {

            //4.1
            notificationBuilder = new Notification.Builder(VphoneApp.getContext())
                    .setSmallIcon(R.drawable.ic_notify)
                    .setTicker(notificationTitle)
                    .setContentTitle(notificationTitle)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setNumber(1);
            notify = notificationBuilder.build();


            notify.defaults = Notification.DEFAULT_SOUND;
            notify.flags |= Notification.FLAG_AUTO_CANCEL;

            // Posting under the type id replaces any earlier notification of that type.
            manager.notify(type, notify);
        } else if (android.os.Build.VERSION.SDK_INT >= 11) {

            //3.0
            notificationBuilder = new Notification.Builder(VphoneApp.getContext())
                    .setSmallIcon(R.drawable.ic_notify)
                    .setTicker(notificationTitle)
                    .setContentTitle(notificationTitle)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setNumber(1);
            notify = notificationBuilder.getNotification();
            notify.defaults = Notification.DEFAULT_SOUND;
            notify.flags |= Notification.FLAG_AUTO_CANCEL;

            manager.notify(type, notify);
        } else {
            //3.0以下
            notify = new Notification();
            notify.icon = R.drawable.ic_notify;
            notify.tickerText = notificationTitle;
            notify.when = System.currentTimeMillis();
            notify.defaults = Notification.DEFAULT_SOUND;
            notify.setLatestEventInfo(VphoneApp.getContext(), notificationTitle, content, pendingIntent);
            notify.number = 1;
            notify.flags |= Notification.FLAG_AUTO_CANCEL;

            manager.notify(type, notify);
        }

    }

    /**
     * Cancels the notification whose id equals the type and resets that type's counter, so the
     * next post of the type shows 1 again; the agree and deny types reset no counter, and an id
     * outside the TYPE_ constants is cancelled without touching any counter.
     */
    public static void cacelNotify(int id) {
        NotificationManager mNM = (NotificationManager) VphoneApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The counter reset below runs even when the service lookup returns null.
        if (mNM != null) {
            mNM.cancel(id);
        }
        switch (id) {
            case TYPE_ADD_FRI_REQ://添加好友请求
                NUMBER_ADD_FRI_REQ = 0;
                break;
            case TYPE_AGREE_FRI_REQ://同意好友请求

                break;
            case TYPE_DENY_FRI_REQ://不同意好友请求

                break;
            case TYPE_CHAT_MESSAGE://聊天消息
                NUMBER_CHAT_MESSAGE = 0;
                break;
            case TYPE_ORDER_MESSAGE://订单
                NUMBER_ORDER_MESSAGE = 0;
                break;
            case TYPE_GROUP_NOTICE_MESSAGE://群通知消息
                NUMBER_GROUP_NOTICE_MESSAGE = 0;
                break;
            case TYPE_EVALUATE_MESSAGE://评论
                NUMBER_EVALUATE_MESSAGE = 0;
                break;
            case TYPE_RADAR_MESSAGE://雷达推送消息
                NUMBER_RADAR_MESSAGE = 0;
                break;
            case TYPE_PUSH_MESSAGE://后台推送消息
                NUMBER_PUSH_MESSAGE = 0;
                break;
            case TYPE_PUSH_AUTH://后台公司认证
                NUMBER_PUSH_AUTH = 0;
                break;
            default:
                break;
        }
    }
}

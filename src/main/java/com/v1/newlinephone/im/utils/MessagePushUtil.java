/*
 * Turns a chat message item into a MesaPushInfo row for the push-message list and writes it
 * through the message-notification DAO. The single-chat and group-chat builders fill the row (type
 * 4 or 5, sender fields, timestamp) and replace non-text bodies with bracketed labels. Both then
 * hand the row to insertMsg. createChatMsg builds a similar row with labels taken from string
 * resources and returns it without saving, so the caller decides whether and where to store it.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.BraveNia.Conversation;
import com.BraveNia.Message;
import com.BraveNia.MsgType;
import com.BraveNia.VICSingleChatManager;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.MessageNotificationDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：消息推送封装
 */
public class MessagePushUtil {

    /**
     * 更新到推送消息页面
     */
    public static void addSingleChatMsgPush(Conversation.MsgItem sendMSg,
                                            String friUserId, String friSex, String friName, String friIcon) {
        //把消息推送时更新到推送消息页面
        MesaPushInfo info = new MesaPushInfo();
        // Type 4 marks a single-chat row; ReadMsgUtil also passes 4 to createChatMsg for rows of
        // the same kind.
        info.setsType(4);
        info.setsUserId(friUserId);
        info.setsSex(friSex);
        info.setsName(friName);
        info.setsIcon(friIcon);
        // Burn-after-reading text, picture and voice messages all get the same burn label instead
        // of their body, so burned content does not reach the list from here; call, location and
        // contact types have no burn check.
        if (sendMSg.getType() == MsgType.TEXT) {//文本消息
            if (sendMSg.isBurn()) {
                info.setsContent("[阅后即焚]");
            } else {
                info.setsContent(sendMSg.getContent());
            }
        } else if (sendMSg.getType() == MsgType.PICTURE) {//图片消息
            if (sendMSg.isBurn()) {
                info.setsContent("[阅后即焚]");
            } else {
                info.setsContent("[图片]");
            }
        } else if (sendMSg.getType() == MsgType.VOICE) {//语音
            //添加阅后即焚
            if (sendMSg.isBurn()) {
                info.setsContent("[阅后即焚]");
            } else {
                info.setsContent("[语音]");
            }
        } else if (sendMSg.getType() == MsgType.DIALED_CALL) //呼出
        {
            info.setsContent("[拨出电话]");
        } else if (sendMSg.getType() == MsgType.RECEIVED_CALL) //已接电话
        {
            info.setsContent("[已接电话]");
        } else if (sendMSg.getType() == MsgType.MISSED_CALL) //未接电话
        {
            info.setsContent("[未接电话]");
        } else if (sendMSg.getType() == MsgType.LOCATION) //位置
        {
            info.setsContent("[位置]");
        } else if (sendMSg.getType() == MsgType.CONTACT) //名片
        {
            info.setsContent("[名片]");
        }
        // A type not matched above, such as VIDEO or SYSTEM, leaves the content unset; the unread
        // count is always written as 0 here.
        info.setiNum(0);
        info.setTimestamp(sendMSg.getDate());

        insertMsg(info);

    }


    /**
     * 更新到推送消息页面
     */
    public static void addGroupChatMsgPush(Conversation.MsgItem sendMSg, String gName) {
        //把消息推送时更新到推送消息页面
        MesaPushInfo info = new MesaPushInfo();
        // Type 5 marks a group-chat row; the user id is the sender's, while the group id is stored
        // separately below.
        info.setsType(5);
        info.setsUserId(sendMSg.getUid());
        // Unlike the single-chat builder, this one ignores the burn flag, so a burned group text
        // is shown as its body.
        if (sendMSg.getType() == MsgType.TEXT) {//文本消息
            info.setsContent(sendMSg.getContent());
        } else if (sendMSg.getType() == MsgType.PICTURE) {//图片消息
            info.setsContent("[图片]");
        } else if (sendMSg.getType() == MsgType.VOICE) {//语音
            info.setsContent("[语音]");
        } else if (sendMSg.getType() == MsgType.DIALED_CALL) //呼出
        {
            info.setsContent("[拨出电话]");
        } else if (sendMSg.getType() == MsgType.RECEIVED_CALL) //已接电话
        {
            info.setsContent("[已接电话]");
        } else if (sendMSg.getType() == MsgType.MISSED_CALL) //未接电话
        {
            info.setsContent("[未接电话]");
        } else if (sendMSg.getType() == MsgType.LOCATION) //位置
        {
            info.setsContent("[位置]");
        } else if (sendMSg.getType() == MsgType.CONTACT) //名片
        {
            info.setsContent("[名片]");
        }
        info.setiNum(0);
        info.setTimestamp(sendMSg.getDate());

        info.setsName(sendMSg.getUserName());
        info.setsGroupName(gName); //群名称
        // Group rows always use the bundled group drawable instead of a sender icon, and also get
        // a formatted current time, which the single-chat builder does not set.
        info.setResIcon(R.drawable.icon_group);//群头像
        info.setsGroudChatId(sendMSg.getGid());
        info.setsType(5);
        info.setsSex(sendMSg.getSex());
        info.setsTime(DateTimeUtil.getFormatDate(VphoneApp.getContext().getString(R.string.str_time_format)));
        insertMsg(info);
    }


    /**
     * Builds a push row from msgItem without saving it, storing snType as the row type. A missing
     * user name becomes an empty string, and a missing head icon falls back to the group drawable
     * only for group messages; otherwise no icon is set.
     */
    public static MesaPushInfo createChatMsg(Context context, Conversation.MsgItem msgItem, int snType) {
        MesaPushInfo item = new MesaPushInfo();
        if (TextUtils.isEmpty(msgItem.getUserName())) {
            item.setsName("");
        } else {
            item.setsName(msgItem.getUserName());
        }

        if (!TextUtils.isEmpty(msgItem.getHeadIcon())) {
            item.setsIcon(msgItem.getHeadIcon());
        } else if (msgItem.geteType() == Message.Type.group) {
            item.setResIcon(R.drawable.icon_group);
        }

        item.setsGroudChatId(msgItem.getGid());
        item.setsType(snType);
        item.setsSex(msgItem.getSex()); //标识男女
        item.setsTime(DateTimeUtil.getFormatDate(context.getResources().getString(R.string.str_time_format)));
        String content = "";
        item.setsUserId(msgItem.getUid());

        // Burned text, picture and voice share the burn label; any type not listed here, such as
        // the call types, leaves content as the empty string.
        if (msgItem.getType() == MsgType.TEXT) {
            if (msgItem.isBurn()) {
                content = context.getResources().getString(R.string.str_chat_type_burn);
            } else {
                content = msgItem.getContent();
            }
        } else if (msgItem.getType() == MsgType.PICTURE) {
            if (msgItem.isBurn()) {
                content = context.getResources().getString(R.string.str_chat_type_burn);
            } else {
                content = context.getResources().getString(R.string.str_chat_type_pic);
            }
        } else if (msgItem.getType() == MsgType.VOICE) {
            if (msgItem.isBurn()) {
                content = context.getResources().getString(R.string.str_chat_type_burn);
            } else {
                content = context.getResources().getString(R.string.str_chat_type_voice);
            }
        } else if (msgItem.getType() == MsgType.VIDEO) {
            content = context.getResources().getString(R.string.str_chat_type_video);
        } else if (msgItem.getType() == MsgType.CONTACT) {
            content = context.getResources().getString(R.string.str_chat_type_card);
        } else if (msgItem.getType() == MsgType.LOCATION) {
            content = context.getResources().getString(R.string.str_chat_type_loc);
        } else if (msgItem.getType() == MsgType.SYSTEM) {
            // System messages carry JSON: the notification field becomes the content and gName
            // sets the group name, each only when present. Malformed JSON is only printed, leaving
            // content empty.
            try {
                // 系统消息内容为JSON，取通知文本和群名称
                JSONObject obj = new JSONObject(msgItem.getContent());
                if (obj.has("notification")) {
                    content = obj.getString("notification");
                }
                if (obj.has("gName")){
                    item.setsGroupName(obj.getString("gName"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        item.setsContent(content);

        // The count is 1 only when VICSingleChatManager.isSingleChat() returns false, otherwise 0.
        if (!VICSingleChatManager.isSingleChat()) {//不是单聊
            item.setiNum(1);//计数加1
        } else {
            item.setiNum(0);
        }

        return item;
    }


    /**
     * Looks up the notification DAO from the application context on each call and passes the row
     * to inSertOrUpdateMessageData; both builders above end here.
     */
    public static void insertMsg(MesaPushInfo mesaPushInfo) {
        MessageNotificationDao messageNotificationDao = (MessageNotificationDao)
                DaoFactory.createInstance(VphoneApp.getContext(),
                        DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
        messageNotificationDao.inSertOrUpdateMessageData(mesaPushInfo);
    }


}

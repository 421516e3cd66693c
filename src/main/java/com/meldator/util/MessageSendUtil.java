/*
 * Builds outgoing chat messages in two matching forms at once and wraps both in a MessageModel.
 * One form is a JSON string with top-level etype, mid, uid and time plus a body object. The other
 * is a ChatMessage holding the same values. Each builder stamps a fresh random UUID as mid and the
 * current epoch milliseconds as time, and the JSON string has the shape formatSdkMessage reads.
 * createReadMessage differs: it returns only the JSON string of a client read receipt.
 */
package com.meldator.util;

import android.util.Base64;

import com.meldator.model.ChatMessage;
import com.meldator.model.MessageModel;
import com.meldator.vphone.LinphoneManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendUtil {
    //生成文本消息文件
    public static MessageModel createTextMessage(String uid, String content,
                                                 boolean isBurn, String extra, String type) {

        MessageModel msgModel = new MessageModel();
        ChatMessage chatMessage = new ChatMessage();

        JSONObject body = new JSONObject();
        JSONObject messageJson = new JSONObject();
        try {
            body.put("content", content);
            chatMessage.setContent(new String(Base64.decode(content.getBytes("utf-8"), Base64.NO_WRAP)));

            body.put("type", type);
            chatMessage.setType(type);

            // JSONObject.put with a null value removes the key, so a null extra leaves no extra
            // field, and the parsers' has checks then skip it.
            body.put("extra", extra);
            chatMessage.setExtra(extra);

            // Stored as a JSON boolean, which parseMessage and formatSdkMessage read back with
            // getBoolean.
            body.put("burn", isBurn);
            chatMessage.setBurn(isBurn);

            messageJson.put("etype", "chat");
            chatMessage.setEtype("chat");

            String mid = UUID.randomUUID().toString();
            messageJson.put("mid", mid);
            chatMessage.setMid(mid);

            messageJson.put("uid", uid);
            chatMessage.setUid(uid);

            long time = System.currentTimeMillis();
            // Time goes into the JSON as a number but into the ChatMessage as its decimal string;
            // for example, 1234 becomes "1234".
            messageJson.put("time", time);
            chatMessage.setTime(String.valueOf(time));

            messageJson.put("body", body);

            msgModel.setChatMessage(chatMessage);
            msgModel.setMessageStr(messageJson.toString());

            return msgModel;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    //生成音视频消息文件
    public static MessageModel createCallMessage(String uid, String content,
                                                 boolean isBurn, String extra, String type,String duration,String status,String video) {

        MessageModel msgModel = new MessageModel();
        ChatMessage chatMessage = new ChatMessage();

        JSONObject body = new JSONObject();
        JSONObject messageJson = new JSONObject();
        try {
            body.put("content", content);
            chatMessage.setContent(new String(Base64.decode(content.getBytes("utf-8"), Base64.NO_WRAP)));

            body.put("type", type);
            chatMessage.setType(type);

            body.put("extra", extra);
            chatMessage.setExtra(extra);

            body.put("burn", isBurn);
            chatMessage.setBurn(isBurn);


            body.put("video",video);
            body.put("duration", duration);
            body.put("status",status);

            chatMessage.setDuration(duration);
            chatMessage.setStatus(status);


            messageJson.put("etype", "chat");
            chatMessage.setEtype("chat");

            String mid = UUID.randomUUID().toString();
            messageJson.put("mid", mid);
            chatMessage.setMid(mid);

            messageJson.put("uid", uid);
            chatMessage.setUid(uid);

            long currentTime = System.currentTimeMillis();
            messageJson.put("time", currentTime);
            chatMessage.setTime(String.valueOf(currentTime));

            messageJson.put("body", body);

            msgModel.setChatMessage(chatMessage);
            msgModel.setMessageStr(messageJson.toString());

            return msgModel;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    //生成语音消息的消息体
    public static MessageModel createVoiceMessage(String uid, String url, String time,
                                                  Boolean isBurn, String extra) {

        MessageModel msgModel;
        ChatMessage chatMessage = new ChatMessage();

        JSONObject body = new JSONObject();
        JSONObject messageJson = new JSONObject();
        try {
            body.put("url", url);
            chatMessage.setUrl(url);

            body.put("type", "voice");
            chatMessage.setType("voice");

            body.put("duration", time);
            chatMessage.setDuration(time);

            body.put("extra", extra);
            chatMessage.setExtra(extra);

            body.put("burn", isBurn);
            chatMessage.setBurn(isBurn);


            messageJson.put("etype", "chat");
            chatMessage.setEtype("chat");

            String mid = UUID.randomUUID().toString();
            messageJson.put("mid", mid);
            chatMessage.setMid(mid);

            messageJson.put("uid", uid);
            chatMessage.setUid(uid);

            long currentTime = System.currentTimeMillis();
            messageJson.put("time", currentTime);
            chatMessage.setTime(String.valueOf(currentTime));

            messageJson.put("body", body);

            msgModel = new MessageModel();
            msgModel.setChatMessage(chatMessage);
            msgModel.setMessageStr(messageJson.toString());

            return msgModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //生成图片消息的消息体
    public static MessageModel createImageMessage(String uid,
                                                  String url, boolean isBurn, String content, String size, String extra) {
        MessageModel msgModel;
        ChatMessage chatMessage = new ChatMessage();

        JSONObject body = new JSONObject();
        JSONObject messageJson = new JSONObject();
        try {
            body.put("url", url);
            chatMessage.setUrl(url);

            body.put("content", content);
            chatMessage.setContent(content);

            body.put("type", "image");
            chatMessage.setType("image");

            body.put("size", size);
            chatMessage.setSize(size);

            body.put("extra", extra);
            chatMessage.setExtra(extra);

            body.put("burn", isBurn);
            chatMessage.setBurn(isBurn);

            messageJson.put("etype", "chat");
            chatMessage.setEtype("chat");

            String mid = UUID.randomUUID().toString();
            messageJson.put("mid", mid);
            chatMessage.setMid(mid);

            messageJson.put("uid", uid);
            chatMessage.setUid(uid);

            long time = System.currentTimeMillis();
            messageJson.put("time", time);
            chatMessage.setTime(String.valueOf(time));

            messageJson.put("body", body);

            msgModel = new MessageModel();
            msgModel.setChatMessage(chatMessage);
            msgModel.setMessageStr(messageJson.toString());

            return msgModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //生成已读消息文件
    public static String createReadMessage() {
        JSONObject body = new JSONObject();
        JSONObject messageJson = new JSONObject();

        try {
            // length is put as a number, and the parser reads it with getString, which yields "0".
            body.put("length", 0);
            body.put("type", "read");


            messageJson.put("etype", "client");


            String mid = UUID.randomUUID().toString();
            messageJson.put("mid", mid);

            messageJson.put("uid", VPhonePreferenceUtil.getUid(LinphoneManager.getContext()));

            long time = System.currentTimeMillis();
            messageJson.put("time", time);

            messageJson.put("body", body);

            return messageJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }
}

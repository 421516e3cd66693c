/*
 * Converts between message JSON shapes. parseMessage turns an incoming SIP chat message into a
 * typed BaseMessage chosen by etype and body type. formatSipMessage maps a wire message whose
 * content is Base64 JSON into a ChatMessage. formatSdkMessage builds that wire form from a locally
 * created message string plus a target. All three are static and keep no state, and they swallow
 * failures after printing the stack trace: the two parsers return null and formatSdkMessage
 * returns an empty string.
 */
package com.meldator.util;

import android.text.TextUtils;
import android.util.Base64;

import com.meldator.model.BaseMessage;
import com.meldator.model.BurnMessage;
import com.meldator.model.ChatMessage;
import com.meldator.model.DeleteMessage;
import com.meldator.model.LogoutMessage;
import com.meldator.model.ReadMessage;
import com.meldator.model.SimplePushMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneChatMessage;

public class MessageParseUtil {
    /**
     * Parses the SIP text as one JSON object and picks the subclass from the top-level etype, then
     * from the body type. Each getString on a key that must exist throws JSONException when the
     * key is absent, so a message missing time, mid or a field its branch requires yields null
     * rather than a half-filled object.
     */
    public static BaseMessage parseMessage(LinphoneChatMessage msg) {
        try {
            String sipMsg = msg.getText();
            JSONObject jsonObject = new JSONObject(sipMsg);
            String etype = jsonObject.getString("etype");

            // An empty etype skips every branch, is logged, and reaches the final return null. A
            // missing etype key has already thrown above.
            if (!TextUtils.isEmpty(etype)) {
                    if ("system".equals(etype)) {
                        JSONObject msgBody = jsonObject.getJSONObject("body");
                        String type = msgBody.getString("type");
                        // In this branch mid comes from the body, not from the top level as in the
                        // client branch.
                        if ("read".equals(type)) {
                            BurnMessage burnMessage = new BurnMessage();
                            burnMessage.setEtype(jsonObject.getString("etype"));
                            burnMessage.setTime(jsonObject.getString("time"));
                            burnMessage.setType(msgBody.getString("type"));
                            burnMessage.setMid(msgBody.getString("mid"));
                            return burnMessage;
                        } else if ("undo".equals(type)) {
                            DeleteMessage deleteMessage = new DeleteMessage();
                            deleteMessage.setEtype(jsonObject.getString("etype"));
                            deleteMessage.setTime(jsonObject.getString("time"));
                            deleteMessage.setType(msgBody.getString("type"));
                            deleteMessage.setMid(msgBody.getString("mid"));
                            return deleteMessage;
                        } else if ("logout".equals(type)) {
                            LogoutMessage logoutMessage = new LogoutMessage();
                            logoutMessage.setEtype(jsonObject.getString("etype"));
                            logoutMessage.setTime(jsonObject.getString("time"));
                            logoutMessage.setType(msgBody.getString("type"));
                            // The logout body carries a token instead of a mid.
                            logoutMessage.setToken(msgBody.getString("token"));
                            return logoutMessage;
                        } else {
                            return null;
                        }
                    } else if ("client".equals(etype)) {
                        JSONObject msgBody = jsonObject.getJSONObject("body");
                        // Read receipts are the only client type handled here. Their mid and uid
                        // are top-level fields, while type and length come from the body.
                        if ("read".equals(msgBody.getString("type"))) {
                            ReadMessage readMsg = new ReadMessage();
                            readMsg.setEtype(jsonObject.getString("etype"));
                            readMsg.setTime(jsonObject.getString("time"));
                            readMsg.setMid(jsonObject.getString("mid"));
                            readMsg.setUid(jsonObject.getString("uid"));
                            readMsg.setType(msgBody.getString("type"));
                            readMsg.setLength(msgBody.getString("length"));
                            return readMsg;
                        } else {
                            return null;
                        }
                    } else if ("chat".equals(etype) || "group".equals(etype)) {
                        ChatMessage chatMsg = new ChatMessage();
                        chatMsg.setEtype(jsonObject.getString("etype"));
                        chatMsg.setMid(jsonObject.getString("mid"));
                        chatMsg.setUid(jsonObject.getString("uid"));
                        // gid is optional, so messages without it still parse.
                        if (jsonObject.has("gid")) {
                            chatMsg.setGid(jsonObject.getString("gid"));
                        }
                        chatMsg.setTime(jsonObject.getString("time"));
                        JSONObject msgBody = jsonObject.getJSONObject("body");
                        // Content that is absent or empty becomes an empty string. Otherwise the
                        // body type decides: text, contact, location and system are Base64-decoded
                        // to UTF-8, image content is kept as sent, and any other type, such as
                        // voice or video, leaves content unset.
                        if (msgBody.has("content") && !TextUtils.isEmpty(msgBody.getString("content"))) {
                            if ("text".equals(msgBody.getString("type")) ||
                                    "contact".equals(msgBody.getString("type")) ||
                                    "location".equals(msgBody.getString("type")) ||
                                    "system".equals(msgBody.getString("type"))) {
                                // Example: content "aGk=" becomes "hi". Malformed Base64 throws
                                // IllegalArgumentException, which the catch below turns into null.
                                String content = new String(Base64.decode(msgBody.getString("content"), Base64.NO_WRAP), "utf-8");
                                chatMsg.setContent(content);
                            } else if ("image".equals(msgBody.getString("type"))) {
                                // Image content stays encoded here, matching createImageMessage,
                                // which also stores it without decoding.
                                chatMsg.setContent(msgBody.getString("content"));
                            }
                        } else {
                            chatMsg.setContent("");
                        }
                        // A body without type throws JSONException here, and the whole message
                        // then yields null.
                        chatMsg.setType(msgBody.getString("type"));
                        if (msgBody.has("extra")) {
                            chatMsg.setExtra(msgBody.getString("extra"));
                        }
                        if (msgBody.has("burn")) {
                            // getBoolean accepts a JSON boolean or the strings true and false. Any
                            // other value throws and drops the message.
                            chatMsg.setBurn(msgBody.getBoolean("burn"));
                        }
                        if (msgBody.has("duration")) {
                            chatMsg.setDuration(msgBody.getString("duration"));
                        }
                        if (msgBody.has("status")) {
                            chatMsg.setStatus(msgBody.getString("status"));
                        }
                        // Voice messages always get status "1". This check runs after the status
                        // read above, so it overrides any status the body carried.
                        if ("voice".equals(msgBody.getString("type"))) {
                            chatMsg.setStatus("1");
                        }
                        if (msgBody.has("video")) {
                            chatMsg.setVideo(msgBody.getString("video"));
                        }
                        if (msgBody.has("size")) {
                            chatMsg.setSize(msgBody.getString("size"));
                        }
                        if (msgBody.has("url")) {
                            chatMsg.setUrl(msgBody.getString("url"));
                        }

                        return chatMsg;
                    } else if ("push".equals(etype)) {
                        SimplePushMessage simplePushMessage = new SimplePushMessage();
                        simplePushMessage.setEtype(jsonObject.getString("etype"));
                        simplePushMessage.setTime(jsonObject.getString("time"));
                        // The push body is kept as its JSON text and not parsed into fields.
                        simplePushMessage.setBody(jsonObject.getString("body"));
                        return simplePushMessage;
                    }
                    // Any other etype value yields null.
                    return null;
            } else {
                LogUtil.LxLogI("------------etype is null or ''---------------------- ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    //收到的消息转成sdk需要的消息格式
    public static BaseMessage formatSipMessage(String sipMessage) {
        BaseMessage baseMessageJson;
        ChatMessage chatMessage;

        try {
            JSONObject messageJson = new JSONObject(sipMessage);
            chatMessage = new ChatMessage();
            chatMessage.setMid(messageJson.getString("mid"));
            chatMessage.setUid(messageJson.getString("sender"));
            chatMessage.setEtype("chat");
            chatMessage.setTime(messageJson.getString("time"));
            // Only the exact string "1" sets burn. "0", "true" or any other value gives false, and
            // a missing burn key throws, so the method returns null.
            if ("1".equals(messageJson.getString("burn"))) {
                chatMessage.setBurn(true);
            } else {
                chatMessage.setBurn(false);
            }

            // Example: if content is the Base64 of {"type":"text","text":"hi"}, decoding and
            // parsing it gives type text and content hi.
            String decodeStr = new String(Base64.decode(messageJson.getString("content"), Base64.NO_WRAP), "utf-8");
            JSONObject contentjson = new JSONObject(decodeStr);

            // The plain text sits under the key text and is already decoded. In parseMessage, by
            // contrast, the body content is itself Base64.
            if (contentjson.has("text")) {
                chatMessage.setContent(contentjson.getString("text"));
            }

            chatMessage.setType(contentjson.getString("type"));
            if (contentjson.has("extra")) {
                chatMessage.setExtra(contentjson.getString("extra"));
            }
            if (contentjson.has("size")) {
                chatMessage.setSize(contentjson.getString("size"));
            }
            if (contentjson.has("url")) {
                chatMessage.setUrl(contentjson.getString("url"));
            }
            if (contentjson.has("duration")) {
                chatMessage.setDuration(contentjson.getString("duration"));
            }
            if (contentjson.has("data")) {
                chatMessage.setData(contentjson.getString("data"));
            }
            if (contentjson.has("status")) {
                chatMessage.setStatus(contentjson.getString("status"));
            }
            if (contentjson.has("video")) {
                chatMessage.setVideo(contentjson.getString("video"));
            }
            if (contentjson.has("length")) {
                chatMessage.setLength(contentjson.getString("length"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        baseMessageJson = chatMessage;
        return baseMessageJson;
    }

    //本地消息转成要发送的消息格式
    public static String formatSdkMessage(String messageJson, String target) {
        JSONObject json = null;

        try {
            json = new JSONObject(messageJson);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", json.getString("mid"));

            // source and status are fixed, so every message built here is marked chat with status
            // "2".
            jsonObject.put("source", "chat");
            jsonObject.put("status", "2");

            // The local uid becomes sender, which formatSipMessage maps back to uid.
            jsonObject.put("sender", json.getString("uid"));
            jsonObject.put("time", json.getString("time"));
            jsonObject.put("target", target);

            // body is read as text and then parsed again, so it works whether the local JSON nests
            // body as an object or stores it as a JSON string.
            JSONObject body = new JSONObject(json.getString("body"));
            JSONObject sipBody = new JSONObject();

            sipBody.put("type", body.getString("type"));
            // burn must be present as a boolean or a true/false string. Without it getBoolean
            // throws and the method returns an empty string.
            sipBody.put("burn", body.getBoolean("burn"));
            // A voice message has no content. Only text is decoded into "text"; other types'
            // content is dropped.
            if (!TextUtils.isEmpty(body.optString("content")) &&
                    "text".equals(body.getString("type"))) {
                String content = new String(Base64.decode(body.getString("content"),
                        Base64.NO_WRAP), "utf-8");

                sipBody.put("text", content);
            }
            if (body.has("extra")) {
                sipBody.put("extra", body.getString("extra"));
            }

            if (body.has("size")) {
                sipBody.put("size", body.getString("size"));
            }
            if (body.has("url")) {
                sipBody.put("url", body.getString("url"));
            }
            if (body.has("duration")) {
                sipBody.put("duration", body.getString("duration"));
            }
            if (body.has("status")) {
                sipBody.put("status", body.getString("status"));
            }
            if (body.has("video")) {
                sipBody.put("video", body.getString("video"));
            }
            if (body.has("data")) {
                sipBody.put("data", body.getString("data"));
            }
            if (body.has("length")) {
                sipBody.put("length", body.getString("length"));
            }

            // Example: body {type:text, burn:false, content: Base64 of hi} gives sipBody
            // {"type":"text","burn":false,"text":"hi"}. The UTF-8 bytes of that sipBody are then
            // Base64-encoded without line breaks into content.
            String sipBodyBase64 = Base64.encodeToString(sipBody.toString().getBytes("utf-8"), Base64.NO_WRAP);
            jsonObject.put("content", sipBodyBase64);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so an empty string signals failure.
        return "";
    }

}

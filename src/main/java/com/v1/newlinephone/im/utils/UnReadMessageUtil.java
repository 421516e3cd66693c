package com.v1.newlinephone.im.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.BraveNia.Conversation;
import com.BraveNia.MsgType;
import com.v1.newlinephone.im.modeldata.UnReceivedMsgs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读消息工具类
 */
public class UnReadMessageUtil {


    /**
     * 消息格式化
     *
     * @param datas 服务器返回的数据
     */
    public static List<Conversation.MsgItem> formatUnReadMessage(List<UnReceivedMsgs.MessageInfo> datas) {
        List<Conversation.MsgItem> list = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                Conversation.MsgItem formatUnReadMessageItem = formatUnReadMessage(datas.get(i));
                list.add(formatUnReadMessageItem);
            }
        }
        return list;
    }


    /**
     * 消息格式化
     *
     * @param data 格式化单条消息
     */
    public static Conversation.MsgItem formatUnReadMessage(UnReceivedMsgs.MessageInfo data) {
        Conversation.MsgItem mi = new Conversation.MsgItem();
        mi.setPackageId(data.getMid());
        mi.setDate(data.getTime());

        String burn=data.getBurn();
        String content = data.getContent();
        byte[] conByte = Base64.decode(content, Base64.NO_WRAP);
        try {
            content = new String(conByte, "utf-8");
            JSONObject jb = new JSONObject(content);
            String type = jb.getString("type");
            LogUtil.ys_tag("content = " + content);
            if ("image".equals(type)) {
                mi.setType(MsgType.PICTURE);
            } else if ("voice".equals(type)) {
                mi.setType(MsgType.VOICE);
            } else if ("text".equals(type)) {
                mi.setType(MsgType.TEXT);
                mi.setContent(jb.getString("text"));
            } else if ("contact".equals(type)) {
                mi.setType(MsgType.CONTACT);
                String content2 = new String(jb.getString("text"));
                mi.setContent(content2);
            } else if ("location".equals(type)) {
                mi.setType(MsgType.LOCATION);
                String content2 = new String(jb.getString("text"));
                mi.setContent(content2);
            }


            if (jb.has("url")) {
                mi.setUrl(jb.getString("url"));
            }
            if (jb.has("duration")) {
                mi.setDuration(jb.getString("duration"));
            }

            String extra = jb.getString("extra");
            if (!TextUtils.isEmpty(extra)) {
                JSONObject extraObject = new JSONObject(extra);
                mi.setSex(extraObject.getString("sex"));
                mi.setUserName(extraObject.getString("name"));
                mi.setHeadIcon(extraObject.getString("url"));
                mi.setUid(extraObject.getString("uid"));
                mi.setRecipienttUId(extraObject.getString("uid"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("1".equals(burn)) {
            mi.setIsBurn(true);
        } else {
            mi.setIsBurn(false);
        }
        return mi;
    }

    private void getConversationId() {
    }

}

/*
 * Concrete sender that turns each kind of outgoing message into one call of the template's
 * sendMsg. Text, voice and custom-data calls pass their arguments through and fill unused slots
 * with empty strings. Images are first shrunk and Base64-encoded into the content slot, with their
 * width and height as size. Read receipts go to sendReadMessage.
 */
package com.meldator.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.meldator.callback.OnSendMsgListener;
import com.meldator.util.LogUtil;
import com.meldator.util.VPhoneManagerUtil;

/**
 * 发送消息类
 */
public class SendMsg extends SendMsgTemplate {


    /**
     * The sender made by the last call. The template keeps per-send state in fields, so each call
     * makes a new sender and overlapping sends don't share that state.
     */
    static SendMsg sendMsg = null;

    public static SendMsg getInstance() {
        sendMsg = new SendMsg();
        return sendMsg;
    }

    /**
     * Private, so getInstance is the only way to get a sender.
     */
    private SendMsg() {
    }

    @Override
    public final void sendTextMsg(Context context, String textContent, boolean burn,
                               String friUid, String appId, String appKey, MsgType msgType,
                               String extra, String duration, String callStatus, String callerinfo, OnSendMsgListener onSendMsgListener) {
        // duration, callStatus and callerinfo are used by the template only when msgType is
        // DIALED_CALL; for other types they are ignored.
        sendMsg(context, textContent, "", burn, friUid, appId, appKey, msgType, extra, "", duration, callStatus, callerinfo, onSendMsgListener);
    }

    @Override
    public final void sendImageMsg(Context context, String localFilePath, boolean burn,
                               String friUid, String appId, String appKey, MsgType msgType, String extra, OnSendMsgListener onSendMsgListener) {
        // If decoding or compression gives null, the method returns and the listener is never
        // called.
        Bitmap mBitmap = VPhoneManagerUtil.decodeBitmapInFixedWidth(localFilePath, 150);
        if (mBitmap != null) {/* 有些本地路径拿出来的文件bitmap为空 */
            byte[] hessage = VPhoneManagerUtil.compressToBytes(mBitmap, 20);
            if (hessage != null) {
                int height = mBitmap.getHeight();
                int width = mBitmap.getWidth();
                LogUtil.LxLogI("height = " + height + " , width = " + width);
                // NO_WRAP leaves out line breaks, so the encoded image travels as one string.
                String text = Base64.encodeToString(hessage, Base64.NO_WRAP);
                mBitmap.recycle();
                StringBuffer size = new StringBuffer();
                // Example: width 150 and height 200 give "{150,200}".
                size.append("{").append(width).append(",").append(height).append("}");
                // The Base64 text and size are passed on into the image message that the template
                // builds after the upload.
                sendMsg(context, text, localFilePath, burn, friUid, appId, appKey, msgType, extra, size.toString(), "", "", "", onSendMsgListener);
            }
        }

    }

    @Override
    public final void sendVoiceMsg(Context context, String Filepath, boolean burn,
                               String friUid, String appId, String appKey, MsgType msgType,
                               String extra, String duration, OnSendMsgListener onSendMsgListener) {
        // Filepath is uploaded only when msgType is PICTURE or VOICE; for any other type, it is
        // ignored and an empty text is sent.
        sendMsg(context, "", Filepath, burn, friUid, appId, appKey, msgType, extra, "", duration, "", "", onSendMsgListener);
    }

    @Override
    public final void sendDataMsg(Context context, String dataStr, String dataFilePath, boolean burn, String friUid,
                                     String appId, String appKey, MsgType msgType, String extra, OnSendMsgListener onSendMsgListener) {
        // dataFilePath is uploaded only for PICTURE or VOICE; otherwise dataStr goes out as a
        // text, location or contact message and the path is unused.
        sendMsg(context,dataStr,dataFilePath,burn,friUid,appId,appKey,msgType,extra,"","","","", onSendMsgListener);
    }

    @Override
    protected void classifyMsg(String textContent, boolean burn,
                               String friUid, String username, String duration, MsgType msgType,
                               String extra, OnSendMsgListener onSendMsgListener) {

    }

    @Override
    protected void sendReadMsg(String friUid) {
        // The result is not reported to any listener.
        sendReadMessage(friUid);
    }

}

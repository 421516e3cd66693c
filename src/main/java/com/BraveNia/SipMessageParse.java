/*
 * Turns incoming Linphone chat messages whose text is JSON into SipMessage objects and hands each
 * one to MessageParseManager. convertXmppMessage strips an offline prefix, reads "etype" and picks
 * the group or one-to-one converter. Both converters read the raw text again and copy "mid" and
 * "etype"; the group converter also copies "gid". They put the IS_NOTICE header into the body,
 * drop "sip:" from the sender, and set the recipient from a cached SIP URI of the current user. A
 * failure at any step is printed and yields null, which drops the message.
 */
package com.BraveNia;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.v1.newlinephone.im.utils.LogUtil;

import java.util.Calendar;

import org.json.JSONObject;
import org.linphone.core.LinphoneChatMessage;

public class SipMessageParse {
	private static final String TAG = " -- SipMessageParse -- ";

	private static final boolean D = true;
	
	/**
	 * Built once by getMySipUri and then reused for every message. Nothing in this class resets
	 * it, so it keeps its first value for as long as the class stays loaded.
	 */
	private static String sipUri = "";

	/**
	 * Messages that cannot be converted are dropped without notice. Exceptions thrown by
	 * MessageParseManager are caught and logged, so one bad message does not stop later ones.
	 */
	public static void processMessage(LinphoneChatMessage chatMesssage){
		LogUtil.ys_tag("SipMessageParse ---> convertXmppMessage = "+chatMesssage.getText());
		Message message = convertXmppMessage(chatMesssage);
		if (message != null) {
			try {
				MessageParseManager.getInstance().processMessage(message);
			} catch (Exception e) {
				Log.e(TAG + "processMessage", "processMessage failed", e);
			}
		}

	}

	private static Message convertXmppMessage(LinphoneChatMessage chatMesssage){
		Message message = null;
		try {
			String messageJosn = chatMesssage.getText();
			if(!TextUtils.isEmpty(messageJosn)){
				// When the text mentions "Offline message", everything up to and including the
				// first "]" is cut off. For example, "Offline message]{...}" becomes "{...}",
				// which is then parsed as JSON.
				if (messageJosn.contains("Offline message")) {
					int index = messageJosn.indexOf("]");
					if (index >= 0) {
						messageJosn = messageJosn.substring(index + 1);
					}
				}
				JSONObject jsonObject = new JSONObject(messageJosn);
				String etype = jsonObject.optString("etype");
				Message.Type type = Message.Type.fromString(etype);
				// Only the group type goes to convertGroupChatMessage; any other result of
				// fromString, including one for a missing etype, goes to convertChatMessage.
				if(Message.Type.group == type){
					message = convertGroupChatMessage(chatMesssage);
				} else {
					message = convertChatMessage(chatMesssage);
				}
			}
		} catch (Exception e) {
			if (D)
				e.printStackTrace();
		}
		return message;
	}

	/**
	 * Repeats the steps of convertChatMessage on the raw text, including the offline stripping,
	 * and additionally records "gid".
	 */
	private static Message convertGroupChatMessage(LinphoneChatMessage chatMesssage){
		Message message = null;
		try {
			String messageJosn = chatMesssage.getText();
			if (D) Log.e(TAG + "convertGroupChatMessage", messageJosn);
			SipMessage tempMessage = new SipMessage();
			if (messageJosn.contains("Offline message")) {
				int index = messageJosn.indexOf("]");
				if (index >= 0) {
					messageJosn = messageJosn.substring(index + 1);
					// Setting and then reading the Calendar gives back the same milliseconds, so
					// for an offline message delaytime equals the message time. Messages that are
					// not offline keep delaytime at -1.
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(chatMesssage.getTime());
					long delaytime = cal.getTime().getTime();
					tempMessage.setDelaytime(delaytime);
				}
			}
			// Set for every message, offline or not.
			tempMessage.setMsgSendtime(chatMesssage.getTime());

			JSONObject jsonObject = new JSONObject(messageJosn);
			String packageId = jsonObject.optString("mid");
			String etype = jsonObject.optString("etype");
			String body = jsonObject.optString("body");
			// The "body" field must itself hold a JSON object string. If it is missing, optString
			// returns "" and new JSONObject("") throws, which drops the whole message.
			JSONObject jsonBody = new JSONObject(body);
			// The notice header travels inside the body under "isNotify", so later code reads the
			// flag from the body.
			jsonBody.put("isNotify", chatMesssage.getCustomHeader("IS_NOTICE"));
			body = jsonBody.toString();
			String from = chatMesssage.getFrom().toString();
			// For example, "sip:123@d" becomes "123@d", the same user@domain form that getMySipUri
			// builds.
			if (from.startsWith("sip:")) {
				from = from.substring("sip:".length());
			}
			String gid = jsonObject.optString("gid");
			tempMessage.setGid(gid);
			tempMessage.setFrom(from);
			tempMessage.setTo(getMySipUri());
			// An empty "mid" leaves the packet id unset, so the message keeps whatever default
			// Message gives it.
			if (!TextUtils.isEmpty(packageId)) {
				tempMessage.setPacketID(packageId);
			}

			Message.Type type = Message.Type.fromString(etype);
			tempMessage.setType(type);

			tempMessage.setBody(body);

			message = tempMessage;
		} catch (Exception e) {
			if (D)
				e.printStackTrace();
		}
		return message;
	}

	private static Message convertChatMessage(LinphoneChatMessage chatMesssage) {
		Message message = null;
		try {
			String messageJosn = chatMesssage.getText();
			SipMessage tempMessage = new SipMessage();
			if (messageJosn.contains("Offline message")) {
				int index = messageJosn.indexOf("]");
				if (index >= 0) {
					messageJosn = messageJosn.substring(index + 1);
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(chatMesssage.getTime());
					long delaytime = cal.getTime().getTime();
					tempMessage.setDelaytime(delaytime);
				}
			}
			// Recorded for every message; offline ones also got delaytime set above.
			tempMessage.setMsgSendtime(chatMesssage.getTime());
			JSONObject jsonObject = new JSONObject(messageJosn);
			String packageId = jsonObject.optString("mid");
			String etype = jsonObject.optString("etype");
			String body = jsonObject.optString("body");
			// A body that is not a JSON object throws here, and the catch below returns null.
			JSONObject jsonBody = new JSONObject(body);
			jsonBody.put("isNotify", chatMesssage.getCustomHeader("IS_NOTICE"));
			body = jsonBody.toString();

			String from = chatMesssage.getFrom().toString();
			if (from.startsWith("sip:")) {
				from = from.substring("sip:".length());
			}
			tempMessage.setFrom(from);
			tempMessage.setTo(getMySipUri());
			if (!TextUtils.isEmpty(packageId)) {
				tempMessage.setPacketID(packageId);
			}

			Message.Type type = Message.Type.fromString(etype);
			tempMessage.setType(type);

			tempMessage.setBody(body);

			message = tempMessage;
		} catch (Exception e) {
			if (D)
				e.printStackTrace();
		}
		return message;
	}
	
	/**
	 * Decodes the Base64 user id and SIP domain from UserInfoUtil.userInfo and joins them as
	 * id@domain. If user info is not yet set, the exception reaches the calling converter's catch
	 * and that message is dropped.
	 */
	private static String getMySipUri(){
		if(TextUtils.isEmpty(sipUri)){
			String userId = new String(Base64.decode(UserInfoUtil.userInfo.getUserid(), Base64.NO_WRAP));
			String sipDomain = new String(Base64.decode(UserInfoUtil.userInfo.getSipDomain(), Base64.NO_WRAP));
		    sipUri = userId + "@" + sipDomain;			
		}
		return sipUri;
	}

}

/*
 * Stores chat history in two SQLite tables: a conversation table with one summary row per peer key
 * (newest snippet, time, type and unread count) and a record table with one row per message,
 * linked through conversion_id. Writes go through insertCharRecord and the update and delete
 * methods. Most of these open the database, change records, then call updateConversation, which
 * recomputes the summary row from the records and sends the insert-record broadcast so listeners
 * can reload. Reads rebuild Conversation and MsgItem objects by column position, so the
 * COLUMN_NAME arrays, the index constants and the CREATE_SQL column order must stay aligned.
 * Private helpers such as getConversationId, createConversation, insertMsgItem and
 * updateConversation never open or close the database themselves.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.BraveNia.Conversation;
import com.BraveNia.Message;
import com.BraveNia.MsgType;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordDao extends AbstractDAO {
	/**
	 * Number of records returned per page by both getConversation overloads and
	 * requestChatRecordPage; older pages are reached through the record time.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Kept only to send the insert-record broadcast after conversation changes.
	 */
	private Context mContext;

	public ChatRecordDao(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Returns conversations whose _id is greater than latestId, newest first, with at most one
	 * entry per recipient key. Rows arrive in date-descending order, so the first row seen for a
	 * peer is its newest and later rows for that peer are dropped; rows with an empty key are
	 * skipped. For example, ids 7 (peer 5, date 200) and 4 (peer 5, date 100) yield only id 7.
	 */
	public List<Conversation> getConversationsSummary(long latestId) {
		Cursor cursor = null;
		List<Conversation> conversations = new ArrayList<Conversation>();
		try {
			openReadableDB();
			StringBuilder searchSql = new StringBuilder();
			searchSql.append("select * from ").append(ConversationModel.TABLE_NAME).append(" where ") //
					.append(ConversationModel.COLUMN_NAME[ConversationModel.ID]).append(" > ").append(latestId).append(" order by ") //
					.append(ConversationModel.COLUMN_NAME[ConversationModel.DATE]).append(" desc");
			cursor = query(searchSql.toString());
			List<String> recipentUids = new ArrayList<String>();
			if (checkCursorAvaible(cursor)) {
				while (cursor.moveToNext()) {
					Conversation conversion = builderConversationVO(cursor);
					// recipentUids remembers the peers already added; together with the date
					// ordering, this check is what keeps only the newest row per peer.
					if (!TextUtils.isEmpty(conversion.recipentUid) && !recipentUids.contains(conversion.recipentUid)) {
						recipentUids.add(conversion.recipentUid);
						conversations.add(conversion);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return conversations;
	}

	/**
	 * Looks up the conversation whose recipient key equals myuid and returns its _id. The result
	 * is -1 when no row exists or when any exception occurs, since the catch block swallows
	 * errors. When several rows share the key, the first row the cursor returns is used.
	 */
	public synchronized long getConversationIdByFriendId(String myuid) {
		Cursor cursorConveration = null;
		long id = -1;
		try {
			openWritableDB();
			StringBuilder searchConverationSql = new StringBuilder();
			searchConverationSql.append("select * from ").append(ConversationModel.TABLE_NAME).append(" where ") //
					.append(ConversationModel.COLUMN_NAME[ConversationModel.RECIPIENT_UIDS]).append(" =? ");
			cursorConveration = query(searchConverationSql.toString(), new String[]{myuid});
			if (checkCursorAvaible(cursorConveration)) {
				cursorConveration.moveToFirst();
				id = builderConversationVO(cursorConveration).getConversationId();
			}
		} catch (Exception e) {

		} finally {
			if (cursorConveration != null)
				cursorConveration.close();
			closeDB();
		}
		return id;
	}

	/**
	 * Opens the database, ensures a conversation row exists for friendId, and closes the database
	 * again. The insert-record broadcast is sent only when that succeeded.
	 */
	public boolean createEmptyConversion(String friendId) {
		boolean result = false;
		try {
			openWritableDB();
			result = createPrivateFriendConversion(friendId);
		} finally {
			closeDB();
		}
		if (result) {
			Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
			mContext.sendBroadcast(intent);
		}
		return result;
	}

	/**
	 * Ensures a conversation exists for friendId without opening the database, so the caller opens
	 * it first, as createEmptyConversion does. Returns false for an empty id, for an id with any
	 * non-digit character, or for the literal text null. Otherwise it returns true when an
	 * existing or newly inserted conversation id is at least 0.
	 */
	boolean createPrivateFriendConversion(String friendId) {
		boolean result = true;
		if (TextUtils.isEmpty(friendId) || !TextUtils.isDigitsOnly(friendId) || "null".equals(friendId)) {
			result = false;
		} else {
			long id = getConversationId(friendId);
			if (id < 0) {
				// The placeholder item is marked read, has empty content and carries the current
				// time. The new conversation therefore shows as read with a blank snippet and
				// sorts by its creation time. createConversation keys the row by this friendId
				// unless it equals the logged-in user's own id.
				Conversation.MsgItem msgitem = new Conversation.MsgItem();
				msgitem.setContent("");
				msgitem.setConversionId(-1);
				msgitem.setDate(String.valueOf(System.currentTimeMillis()));
				msgitem.setRecipienttUId(friendId);
				msgitem.setType(MsgType.TEXT);
				msgitem.setRead(true);
				id = createConversation(msgitem);
			}
			result = (id > -1) ? true : false;
		}
		return result;
	}

	/**
	 * Same lookup as getConversationIdByFriendId, but it reads _id straight from the cursor, lets
	 * exceptions propagate and relies on the caller's open connection.
	 */
	private long getConversationId(String rids) {
		long id = -1;
		Cursor cursorConveration = null;
		try {
			StringBuilder searchConverationSql = new StringBuilder();
			searchConverationSql.append("select * from ").append(ConversationModel.TABLE_NAME).append(" where ") //
					.append(ConversationModel.COLUMN_NAME[ConversationModel.RECIPIENT_UIDS]).append(" =? ");
			cursorConveration = query(searchConverationSql.toString(), new String[]{rids});
			if (checkCursorAvaible(cursorConveration)) {
				cursorConveration.moveToFirst();
				id = cursorConveration.getLong(ConversationModel.ID);
			}
		} finally {
			if (cursorConveration != null) {
				cursorConveration.close();
			}
		}
		return id;
	}

	/**
	 * Loads one conversation plus its newest PAGE_SIZE records that also carry the given order id.
	 * Returns null when the conversation row does not exist. When no record matches, msgItems is
	 * left as the Conversation constructor set it.
	 */
	public Conversation getConversation(long conversationid, String orderid) {
		Conversation conversion = null;

		Cursor cursorConveration = null;
		Cursor cursorChatRecord = null;
		try {
			openReadableDB();

			StringBuilder searchConverationSql = new StringBuilder();
			StringBuilder searchRecordSql = new StringBuilder();

			searchConverationSql.append("select * from ").append(ConversationModel.TABLE_NAME).append(" where ") //
					.append(ConversationModel.COLUMN_NAME[ConversationModel.ID]).append(" = ").append(conversationid);
			cursorConveration = query(searchConverationSql.toString());

			if (checkCursorAvaible(cursorConveration)) {
				cursorConveration.moveToFirst();
				conversion = builderConversationVO(cursorConveration);

				searchRecordSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
						.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(conversationid) //
						.append(" and ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.ORDER_ID]).append(" =? ") //
						.append(" order by ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" desc") //
						.append(" limit ").append(PAGE_SIZE);
				// orderid is bound as a parameter, while the long conversationid is appended
				// straight into the SQL text.
				cursorChatRecord = query(searchRecordSql.toString(), new String[]{orderid});

				if (checkCursorAvaible(cursorChatRecord)) {
					List<Conversation.MsgItem> msgItems = new ArrayList<Conversation.MsgItem>();
					while (cursorChatRecord.moveToNext()) {
						Conversation.MsgItem msgItem = builderMsgItemVO(cursorChatRecord);
						// Rows arrive newest first, and inserting each one at index 0 reverses
						// them so the list is oldest first. For example, times 300, 200 and 100
						// become [100, 200, 300].
						msgItems.add(0, msgItem);
					}
					conversion.setMsgItems(msgItems);
				}
			}
		} finally {
			if (cursorConveration != null) {
				cursorConveration.close();
			}
			if (cursorChatRecord != null) {
				cursorChatRecord.close();
			}
			closeDB();
		}
		return conversion;
	}

	/**
	 * Same as the two-argument overload but without the order filter: the conversation row plus
	 * its newest PAGE_SIZE records, oldest first, or null when the conversation id is unknown.
	 */
	public Conversation getConversation(long conversationid) {
		Conversation conversion = null;

		Cursor cursorConveration = null;
		Cursor cursorChatRecord = null;
		try {
			openReadableDB();

			StringBuilder searchConverationSql = new StringBuilder();
			StringBuilder searchRecordSql = new StringBuilder();

			searchConverationSql.append("select * from ").append(ConversationModel.TABLE_NAME).append(" where ") //
					.append(ConversationModel.COLUMN_NAME[ConversationModel.ID]).append(" = ").append(conversationid);
			cursorConveration = query(searchConverationSql.toString());

			if (checkCursorAvaible(cursorConveration)) {
				cursorConveration.moveToFirst();
				conversion = builderConversationVO(cursorConveration);

				searchRecordSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
						.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(conversationid) //
						.append(" order by ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" desc") //
						.append(" limit ").append(PAGE_SIZE);
				cursorChatRecord = query(searchRecordSql.toString());

				if (checkCursorAvaible(cursorChatRecord)) {
					List<Conversation.MsgItem> msgItems = new ArrayList<Conversation.MsgItem>();
					while (cursorChatRecord.moveToNext()) {
						Conversation.MsgItem msgItem = builderMsgItemVO(cursorChatRecord);
						msgItems.add(0, msgItem);
					}
					conversion.setMsgItems(msgItems);
				}
			}
		} finally {
			if (cursorConveration != null) {
				cursorConveration.close();
			}
			if (cursorChatRecord != null) {
				cursorChatRecord.close();
			}
			closeDB();
		}
		return conversion;
	}

	/**
	 * Returns true when at least one record in the conversation has a record time before msgTime,
	 * so the caller knows whether an older page exists. record_time is a TEXT column and msgTime
	 * is bound as a string, so SQLite compares them as text. Millisecond strings of equal length
	 * sort the same way as their numbers.
	 */
	public boolean hasMoreChatRecord(long conversionId, String msgTime) {
		Cursor cursorChatRecord = null;
		StringBuilder countSql = new StringBuilder();
		countSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
				.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(conversionId) //
				.append(" and ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" <? ") //
				.append(" order by ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" desc") //
				.append(" limit ").append("1");
		try {
			openReadableDB();
			cursorChatRecord = query(countSql.toString(), new String[]{msgTime});
			if (checkCursorAvaible(cursorChatRecord)) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (cursorChatRecord != null) {
				cursorChatRecord.close();
			}
			closeDB();
		}
	}

	/**
	 * Fetches the next older page: up to PAGE_SIZE records strictly older than msgTime, returned
	 * oldest first. Passing the date of the oldest item already shown continues the paging.
	 * Records with exactly that time are not returned, because the comparison is strict.
	 */
	public List<Conversation.MsgItem> requestChatRecordPage(long conversionId, String msgTime) {
		StringBuilder searchRecordSql = new StringBuilder();
		searchRecordSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
				.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(conversionId) //
				.append(" and ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" <? ") //
				.append(" order by ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" desc") //
				.append(" limit ").append(PAGE_SIZE);

		List<Conversation.MsgItem> msgItems = new ArrayList<Conversation.MsgItem>();
		Cursor cursorChatRecord = null;
		try {
			openReadableDB();
			cursorChatRecord = query(searchRecordSql.toString(), new String[]{msgTime});
			if (checkCursorAvaible(cursorChatRecord)) {
				while (cursorChatRecord.moveToNext()) {
					Conversation.MsgItem msgItem = builderMsgItemVO(cursorChatRecord);
					msgItems.add(0, msgItem);
				}
			}
		} finally {
			if (cursorChatRecord != null) {
				cursorChatRecord.close();
			}
			closeDB();
		}
		return msgItems;
	}

	/**
	 * 将逗号分隔的消息包id对应的消息状态置为1
	 */
	public synchronized void updateMsgStatus(String mids) {
		try {
			openWritableDB();
			// mids must not be null. Each comma-separated package id gets its own update that sets
			// msg_status to 1, so "a1,b2" runs two updates. An empty string splits into one empty
			// id, and an id that matches no row changes nothing.
			String[] split = mids.split(",");
			for (int i = 0; i < split.length; i++) {
				ContentValues values = new ContentValues();
				values.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_STATUS], "1");
				update(ChatRecordModel.TABLE_NAME, values, ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID] + " =? ", new String[]{split[i]});
			}
		} finally {
			closeDB();
		}
	}

	/**
	 * Writes the new display name into every record whose uid matches, so stored messages show the
	 * new name when reloaded; conversation rows are not touched.
	 */
	public synchronized void updateUserName(String name, String uid) {
		try {
			openWritableDB();
			ContentValues values = new ContentValues();
			values.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.USER_NAME], name);
			update(ChatRecordModel.TABLE_NAME, values, ChatRecordModel.COLUMN_NAME[ChatRecordModel.UID] + " =? ", new String[]{uid});
		} finally {
			closeDB();
		}
	}

	/**
	 * Same as updateUserName, but for the stored avatar path of every record from uid.
	 */
	public synchronized void updateUserIcon(String path, String uid) {
		try {
			openWritableDB();
			ContentValues values = new ContentValues();
			values.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.HEAD_ICON], path);
			update(ChatRecordModel.TABLE_NAME, values, ChatRecordModel.COLUMN_NAME[ChatRecordModel.UID] + " =? ", new String[]{uid});
		} finally {
			closeDB();
		}
	}

	/**
	 * Recomputes a conversation's summary row from its records and needs the caller's open
	 * connection. It returns the update result, or -1 when the conversation has no records; in
	 * that case the summary row keeps its old values. The broadcast is sent in every case.
	 */
	private long updateConversation(long conversationId) {
		Cursor countCursor = null;
		Cursor lastestCursor = null;
		long updateRowid = -1;
		try {

			StringBuilder countSql = new StringBuilder();
			// A record counts as unread only when both read_state and ignore_read_status are at
			// most 0, so setting either flag to 1 removes it from the count. For example, records
			// with (read_state, ignore) of (0,0), (1,0) and (0,1) give an unread count of 1.
			countSql.append("select count(*) from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATE]) //
					.append("<= 0").append(" and ") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IGNORE_READ_STATUS]) //
					.append(" <= 0").append(" and ") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(conversationId);
			countCursor = query(countSql.toString());
			if (checkCursorAvaible(countCursor)) {
				countCursor.moveToNext();
				int unReadCount = countCursor.getInt(0);

				StringBuilder lastestSql = new StringBuilder();
				// The newest record by record_time supplies the date, snippet, type and msg_status
				// copied into the summary row.
				lastestSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
						.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(conversationId) //
						.append(" order by ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" desc ") //
						.append(" limit 1");
				lastestCursor = query(lastestSql.toString());
				if (checkCursorAvaible(lastestCursor)) {
					lastestCursor.moveToFirst();
					String recordContent = lastestCursor.getString(ChatRecordModel.RECORD_CONTENT);
					String recordTime = lastestCursor.getString(ChatRecordModel.RECORD_TIME);
					int recordType = lastestCursor.getInt(ChatRecordModel.RECORD_TYPE);
					String msgStatus = lastestCursor.getString(ChatRecordModel.MSG_STATUS);

					ContentValues contentValues = new ContentValues();
					contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.DATE], recordTime);
					contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_SNIPPET], recordContent);
					contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_COUNT], unReadCount);
					// read_status is 0 when unread records exist and 1 when all are read;
					// builderConversationVO maps it back with > 0.
					contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.READ_STATUS], unReadCount > 0 ? 0 : 1);
					contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.RECORD_TYPE], recordType);
					contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MSG_STATUS], msgStatus);
					updateRowid = update(ConversationModel.TABLE_NAME, contentValues, ConversationModel.COLUMN_NAME[ConversationModel.ID] + "=  ? ", new String[]{String.valueOf(conversationId)});
				}
			}
		} finally {
			if (countCursor != null) {
				countCursor.close();
			}

			if (lastestCursor != null) {
				lastestCursor.close();
			}
		}
		// Sent outside the try block, so it also fires when the queries found nothing to update.
		Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
		mContext.sendBroadcast(intent);
		return updateRowid;
	}

	/**
	 * Maps a conversation cursor row by column position, so it only works with select * over a
	 * table whose columns follow the ConversationModel order. record_type holds the enum ordinal
	 * written by createConversation and updateConversation, which is turned back into a MsgType
	 * here.
	 */
	private Conversation builderConversationVO(Cursor cursor) {
		Conversation conversion = new Conversation();
		conversion.conversationId = cursor.getLong(ConversationModel.ID);
		conversion.recipentUid = cursor.getString(ConversationModel.RECIPIENT_UIDS);
		conversion.date = cursor.getString(ConversationModel.DATE);
		conversion.msgCount = cursor.getInt(ConversationModel.MESSAGE_COUNT);
		conversion.snippet = cursor.getString(ConversationModel.MESSAGE_SNIPPET);
		// read_status is declared TEXT, but the stored 0 or 1 is read back through getInt, so any
		// value above 0 means read.
		conversion.readStatus = cursor.getInt(ConversationModel.READ_STATUS) > 0;
		conversion.currentMsgType = MsgType.valueOf(cursor.getInt(ConversationModel.RECORD_TYPE));
		conversion.setMsgStatus(cursor.getString(ConversationModel.MSG_STATUS));
		return conversion;
	}

	/**
	 * Maps a record cursor row by column position; the ChatRecordModel constants must match the
	 * select * column order. The two per-direction read flags treat any value above 0 as read.
	 * Both the -1 written on insert and the 0 written by the update methods therefore mean not
	 * read.
	 */
	private Conversation.MsgItem builderMsgItemVO(Cursor cursor) {
		Conversation.MsgItem item = new Conversation.MsgItem();
		item.conversionId = cursor.getLong(ChatRecordModel.CONVERSATION_ID);
		item.msgItemId = cursor.getLong(ChatRecordModel.ID);
		item.date = cursor.getString(ChatRecordModel.RECORD_TIME);
		item.userId = cursor.getString(ChatRecordModel.USER_ID);
		item.userName = cursor.getString(ChatRecordModel.USER_NAME);
		item.isRead = cursor.getInt(ChatRecordModel.READ_STATE) > 0;
		item.sentState = cursor.getInt(ChatRecordModel.IS_SUCESS);
		item.content = cursor.getString(ChatRecordModel.RECORD_CONTENT);
		item.type = MsgType.valueOf(cursor.getInt(ChatRecordModel.RECORD_TYPE));

		item.headIcon = cursor.getString(ChatRecordModel.HEAD_ICON);
		item.sex = cursor.getString(ChatRecordModel.USER_SEX);
		String url = cursor.getString(ChatRecordModel.URL);
		String duration = cursor.getString(ChatRecordModel.DURATION);
		String loacalPath = cursor.getString(ChatRecordModel.LOCAL_PATH);
		item.setUrl(url);
		item.setDuration(duration);
		item.setResLocalPath(loacalPath);
		item.setFriendReadMyMsg(cursor.getInt(ChatRecordModel.READ_STATUS_FOR_MY_MESSAGE) > 0 ? true : false);
		item.setReadFriendMsg(cursor.getInt(ChatRecordModel.READ_STATUS_FOR_FRIEND_MESSAGE) > 0 ? true : false);
		item.setPackageId(cursor.getString(ChatRecordModel.MSG_PACKAGE_ID));
		item.setRecipienttUId(cursor.getString(ChatRecordModel.MSG_RECIPIENT_UID));
		item.setMsgState(cursor.getString(ChatRecordModel.MSG_STATUS));
		item.setUid(cursor.getString(ChatRecordModel.UID));
		//阅后即焚判断
		int anInt = cursor.getInt(ChatRecordModel.BURN);
		if (anInt == 0) {
			item.setIsBurn(false);
		} else if (anInt == 1) {
			item.setIsBurn(true);
		} else {
			item.setIsBurn(false);
		}
		//阅读状态的判断
		int read_state = cursor.getInt(ChatRecordModel.READ_STATE);
		if (read_state == 0) {
			item.setRead(false);
		} else if (read_state == 1) {
			item.setRead(true);
		} else {
			item.setRead(true);
		}
		//更新状态判断
		item.setUpdateStatus(cursor.getInt(ChatRecordModel.UPDATE_STATUS));
		return item;
	}

	/**
	 * Inserts a new conversation row built from a message and returns the value of insert. It does
	 * not check whether a conversation for the peer already exists, and it does not open the
	 * database itself.
	 */
	private long createConversation(Conversation.MsgItem msgItem) {
		ContentValues contentValues = new ContentValues();
		String recipentId = null;
		// The conversation key is the other party. When the item's recipient equals the logged-in
		// user's id, the key is the group id for group messages and the sender uid otherwise; in
		// all other cases it is the recipient. For example, with own id 100, a recipient of 100
		// and a sender of 200 give key 200, while a recipient of 300 gives key 300.
		if (UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId().equals(msgItem.recipienttUId)) {
			//群组和单聊统一
			if (Message.Type.group == msgItem.geteType()) {
				recipentId = msgItem.getGid();
			} else {
				recipentId = msgItem.uid;
			}
		} else {
			recipentId = msgItem.recipienttUId;
		}
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.RECIPIENT_UIDS], recipentId);
		// message_count starts at 0; updateConversation recomputes it from the records once a
		// message is stored.
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_COUNT], 0);
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.DATE], msgItem.date);
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.READ_STATUS], msgItem.isRead ? 1 : 0);
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_SNIPPET], msgItem.content);
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.RECORD_TYPE], msgItem.type.ordinal());
		contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MSG_STATUS], msgItem.getMsgState());
		return insert(ConversationModel.TABLE_NAME, null, contentValues);
	}

	/**
	 * Inserts the record only when no row with the same package id exists, so a repeated delivery
	 * of one message stores nothing. Returns the new row id, or -1 for a duplicate.
	 */
	private long insertMsgItem(Conversation.MsgItem msgItem) {
		long msgRecordId = -1;
		ContentValues values = createMsgItemContentValues(msgItem);
		if (!isContainItem(msgItem)) {
			msgRecordId = insert(ChatRecordModel.TABLE_NAME, null, values);
		}
		return msgRecordId;
	}

	/**
	 * Reports whether the conversation already has a dialed, missed or received call record at
	 * exactly the item's date. The three call types are matched by their enum ordinals, the same
	 * values createMsgItemContentValues stores in record_type.
	 */
	private boolean isContainCallItem(Conversation.MsgItem item) {
		Cursor cursor = null;
		try {
			StringBuilder lastestSql = new StringBuilder();
			lastestSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID]).append(" = ").append(item.conversionId) //
					.append(" and (") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TYPE]).append(" = ").append(MsgType.DIALED_CALL.ordinal()) //
					.append(" or ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TYPE]).append(" = ").append(MsgType.MISSED_CALL.ordinal()) //
					.append(" or ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TYPE]).append(" = ").append(MsgType.RECEIVED_CALL.ordinal()) //
					.append(")") //
					.append(" and ").append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]).append(" =? ");
			cursor = query(lastestSql.toString(), new String[]{item.date});
			if (checkCursorAvaible(cursor)) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Duplicate check by msg_package_id alone, across all conversations.
	 */
	private boolean isContainItem(Conversation.MsgItem item) {
		Cursor cursor = null;
		try {
			StringBuilder lastestSql = new StringBuilder();
			lastestSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID]).append(" =? ");
			cursor = query(lastestSql.toString(), new String[]{item.getPackageId()});
			if (checkCursorAvaible(cursor)) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Builds the column values for a new record. For group messages user_id holds the group id;
	 * for other types it holds the item's userId.
	 */
	private ContentValues createMsgItemContentValues(Conversation.MsgItem msgItem) {
		ContentValues contentValues = new ContentValues();
		if (msgItem.geteType() == Message.Type.group) {
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.USER_ID], msgItem.getGid());
		} else {
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.USER_ID], msgItem.userId);
		}
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.UID], msgItem.getUid());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.USER_NAME], msgItem.userName);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID], msgItem.conversionId);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATE], msgItem.isRead ? 1 : 0);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IGNORE_READ_STATUS], msgItem.isIgnoreStatus() ? 1 : 0);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_CONTENT], msgItem.content);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IS_SUCESS], msgItem.sentState);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME], msgItem.date);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TYPE], msgItem.type.ordinal());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.URL], msgItem.getUrl());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.DURATION], msgItem.getDuration());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.LOCAL_PATH], msgItem.getResLocalPath());
		//读取状态开始
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATUS_FOR_MY_MESSAGE], msgItem.isFriendReadMyMsg() ? 1 : -1);
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATUS_FOR_FRIEND_MESSAGE], msgItem.isReadFriendMsg() ? 1 : -1);
		//读取状态结束
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID], msgItem.getPackageId());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_RECIPIENT_UID], msgItem.getRecipienttUId());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_STATUS], msgItem.getMsgState());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.HEAD_ICON], msgItem.getHeadIcon());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.USER_SEX], msgItem.getSex());
		// ContentValues stores a Boolean as 1 or 0. builderMsgItemVO reads it back as an int and
		// getBurnedMsg reads it as the text 1.
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.BURN], msgItem.isBurn());
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.UPDATE_STATUS], msgItem.getUpdateStatus());
		return contentValues;
	}

	/**
	 * Stores a message and returns the same item, updated with its conversation and record ids.
	 * When conversionId is below 0, a conversation row is created first so the record carries a
	 * real id; otherwise the record joins the given conversation. Either way updateConversation
	 * then refreshes the summary and broadcasts. A duplicate package id leaves msgItemId at -1 but
	 * still refreshes the summary.
	 */
	public synchronized Conversation.MsgItem insertCharRecord(Conversation.MsgItem msgItem) {
		long converationid;
		try {
			openWritableDB();
			if (msgItem.conversionId < 0) {
				converationid = createConversation(msgItem);
				msgItem.conversionId = converationid;

				long msgId = insertMsgItem(msgItem);
				msgItem.msgItemId = msgId;
			} else {
				long id = insertMsgItem(msgItem);
				converationid = msgItem.conversionId;
				msgItem.msgItemId = id;
				msgItem.conversionId = converationid;
			}
			updateConversation(converationid);
		} finally {
			closeDB();
		}
		return msgItem;
	}

	/**
	 * Inserts a conversation row for the item and returns its id. It does not store the message,
	 * does not open or close the database and sends no broadcast.
	 */
	public synchronized long createConversationId(Conversation.MsgItem msgItem) {
		return createConversation(msgItem);
	}

	/**
	 * 设置会话的读取状态。语音和视频消息的读取状态不在这里设置
	 */
	public long updateConversionReadState(long conversionId, boolean readStatus) {
		// rowId is never reassigned, so the method always returns -1.
		long rowId = -1;
		try {
			openWritableDB();
			ContentValues chatRecordValue = new ContentValues();
			chatRecordValue.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATE], readStatus ? 1 : 0);

			StringBuilder commonMsgCluase = new StringBuilder();
			// Step one sets read_state on every record of the conversation except voice and video
			// records, which are excluded by their type ordinals.
			commonMsgCluase.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID] + "=  ")
					.append(String.valueOf(conversionId)).append(" and ") //
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TYPE]).append(" <> ").append(MsgType.VOICE.ordinal()) //
					.append(" and ")
					.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TYPE]).append(" <> ").append(MsgType.VIDEO.ordinal());

			update(ChatRecordModel.TABLE_NAME, chatRecordValue, commonMsgCluase.toString(), new String[0]);

			ContentValues audioReadContent = new ContentValues();
			StringBuilder sql = new StringBuilder();
			sql.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID] + "=  ")
					.append(String.valueOf(conversionId));
			// Step two sets ignore_read_status on all records, voice and video included.
			// updateConversation counts a record as unread only when both flags are at most 0.
			// Marking read therefore also drops voice and video from the unread count, while their
			// own read_state stays unchanged.
			audioReadContent.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IGNORE_READ_STATUS], readStatus ? 1 : 0);
			update(ChatRecordModel.TABLE_NAME, audioReadContent, sql.toString(), new String[0]);

			// Recomputes the summary and sends the broadcast while the connection is still open.
			updateConversation(conversionId);
		} finally {
			closeDB();
		}
		return rowId;

	}

	/**
	 * 更新发送状态
	 */
	public long updateChatRecordSentStatus(String msgItemIdOrPackageId, boolean isSucess) {
		long rowId = -1;
		try {
			openWritableDB();
			ContentValues contentValues = new ContentValues();
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IS_SUCESS], isSucess);
			// The single string is bound to both placeholders, so a row matches when either its
			// local _id or its package id equals it. is_sucess is written from the boolean as 1 or
			// 0.
			rowId = update(
					ChatRecordModel.TABLE_NAME,
					contentValues, //
					ChatRecordModel.COLUMN_NAME[ChatRecordModel.ID] + "= ? or "
							+ ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID] + "= ?", //
					new String[]{String.valueOf(msgItemIdOrPackageId), String.valueOf(msgItemIdOrPackageId)});
		} finally {
			closeDB();
		}
		return rowId;
	}

	public long updateConversationSentStatus(long convId, boolean isSucess) {
		long rowId = -1;
		try {
			openWritableDB();
			ContentValues contentValues = new ContentValues();
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IS_SUCESS], isSucess);
			// Only records of this conversation whose is_sucess is currently 2 are changed;
			// records in any other state keep their value.
			rowId = update(
					ChatRecordModel.TABLE_NAME,
					contentValues, //
					ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID] + "= ? and "
							+ ChatRecordModel.COLUMN_NAME[ChatRecordModel.IS_SUCESS] + "= ?", //
					new String[]{String.valueOf(convId), String.valueOf(2)});
		} finally {
			closeDB();
		}
		return rowId;
	}

	/**
	 * 按消息id或消息包id更新单条消息的读取状态
	 */
	public long updateChatRecordReadStatus(long conversationId, String msgItemIdOrPackageId, boolean read) {
		long rowId;
		try {
			openWritableDB();
			ContentValues contentValues = new ContentValues();
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATE], read);

			// Marks one record read or unread, matched by _id or package id as in
			// updateChatRecordSentStatus; the boolean is stored as 1 or 0.
			rowId = update(
					ChatRecordModel.TABLE_NAME,
					contentValues, //
					ChatRecordModel.COLUMN_NAME[ChatRecordModel.ID] + "= ? or "
							+ ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID] + "= ?", //
					new String[]{String.valueOf(msgItemIdOrPackageId), String.valueOf(msgItemIdOrPackageId)});

			// A negative conversationId skips the summary refresh and, with it, the broadcast.
			if (conversationId >= 0) {
				updateConversation(conversationId);
			}
		} finally {
			closeDB();
		}

		return rowId;
	}

	/**
	 * 获取阅后即焚的消息所在的会话id，不是阅后即焚消息时返回-1
	 */
	private long getBurnedMsg(String msgIds) {
		// Looks up the first record with this package id and returns its conversation id only when
		// its burn column reads as the text 1. Returns -1 when the record is missing or not
		// burned. It opens and closes the database itself.
		StringBuilder searchRecordSql = new StringBuilder();
		searchRecordSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
				.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID]).append(" =? ");
		Cursor cursorChatRecord = null;
		long conversionId = -1;
		try {
			openReadableDB();
			cursorChatRecord = query(searchRecordSql.toString(), new String[]{msgIds});
			if (checkCursorAvaible(cursorChatRecord)) {
				cursorChatRecord.moveToFirst();
				cursorChatRecord.getLong(ChatRecordModel.CONVERSATION_ID);
				String msgStatus = cursorChatRecord.getString(ChatRecordModel.BURN);
				if ("1".equals(msgStatus)) {
					conversionId = cursorChatRecord.getLong(ChatRecordModel.CONVERSATION_ID);
				}
			}
		} finally {
			if (cursorChatRecord != null) {
				cursorChatRecord.close();
			}
			closeDB();
		}
		return conversionId;
	}

	/**
	 * 删除阅后即焚的消息
	 *
	 * @param msgIds 阅后即焚的消息的列表
	 */
	public void deleteBurnedMsg(List<String> msgIds) {
		// Each id is looked up and deleted separately, and each step opens and closes the
		// database. Ids that are missing or not burned are skipped.
		if (msgIds == null || msgIds.size() == 0) {
			return;
		}
		for (String msgid : msgIds) {
			long conversionId = getBurnedMsg(msgid); //查找阅后即焚消息所在的会话
			if (conversionId > -1)
				deleteOneChatRecord(conversionId, msgid);
		}
	}

	/**
	 * 更新我方发送消息的读取状态
	 */
	public void updateMyMessageReadStatus(List<String> packageIds, boolean read) {
		// Null or empty input returns before any database access, which also keeps
		// makePlaceholders from throwing.
		if (packageIds == null || packageIds.size() <= 0) {
			return;
		}
		try {
			// One ? per package id builds the IN clause, and the ids are bound in list order;
			// three ids give msg_package_id in (?,?,?).
			String placeHolder = makePlaceholders(packageIds.size());
			StringBuilder updateFriendReadStatusSql = new StringBuilder();
			updateFriendReadStatusSql.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID]).append(" in ") //
					.append("(").append(placeHolder).append(")");
			openWritableDB();
			ContentValues contentValues = new ContentValues();
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATUS_FOR_MY_MESSAGE], read ? 1 : 0);
			// Only marking read also sets is_sucess to 1; marking unread leaves the sent state as
			// it was.
			if (read) {
				contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.IS_SUCESS], true);
			}
			update(ChatRecordModel.TABLE_NAME, contentValues, updateFriendReadStatusSql.toString(), packageIds.toArray(new String[packageIds.size()]));
		} finally {
			closeDB();
		}
	}

	/**
	 * 更新更新消息的状态
	 */
	public void updateUpdateStatus(List<String> packageIds) {
		if (packageIds == null || packageIds.size() <= 0) {
			return;
		}
		try {
			// Sets update_status to 1 for all listed package ids in a single update.
			String placeHolder = makePlaceholders(packageIds.size());
			StringBuilder updateFriendReadStatusSql = new StringBuilder();
			updateFriendReadStatusSql.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID]).append(" in ") //
					.append("(").append(placeHolder).append(")");
			openWritableDB();
			ContentValues contentValues = new ContentValues();
			contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.UPDATE_STATUS], 1);
			update(ChatRecordModel.TABLE_NAME, contentValues, updateFriendReadStatusSql.toString(), packageIds.toArray(new String[packageIds.size()]));
		} finally {
			closeDB();
		}
	}

	/**
	 * Returns len question marks joined by commas, in a builder of exactly the needed size: len 3
	 * gives ?,?,? with 5 characters. A len below 1 throws, so callers check for an empty list
	 * first.
	 */
	private String makePlaceholders(int len) {
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			throw new RuntimeException("No placeholders");
		} else {
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {
				sb.append(",?");
			}
			return sb.toString();
		}
	}

	/**
	 * 更新朋友发送消息的读取状态
	 */
	public void updateFriendMessageReadStatus(List<String> packageIds, boolean read) throws DaoException {
		if (packageIds == null || packageIds.size() <= 0) {
			return;
		}
		// Same IN-clause update as updateMyMessageReadStatus, but for the friend-message read
		// flag, stored as 1 or 0; is_sucess is not touched.
		String placeHolder = makePlaceholders(packageIds.size());
		StringBuilder updateFriendReadStatusSql = new StringBuilder();
		updateFriendReadStatusSql.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID]).append(" in ") //
				.append("(").append(placeHolder).append(")");
		openWritableDB();
		ContentValues contentValues = new ContentValues();
		contentValues.put(ChatRecordModel.COLUMN_NAME[ChatRecordModel.READ_STATUS_FOR_FRIEND_MESSAGE], read ? 1 : 0);

		update(ChatRecordModel.TABLE_NAME, contentValues, updateFriendReadStatusSql.toString(), packageIds.toArray(new String[packageIds.size()]));
	}

	/**
	 * 更新会话状态
	 */
	public boolean updateConversationStatus(long conversationId) {

		Cursor countCursor = null;
		Cursor lastestCursor = null;
		long updateRowid = -1;
		try {
			openWritableDB();
			// updateConversation recomputes the summary and already sends the broadcast, so each
			// call here sends it twice. The method returns true only when the update result is
			// above 0.
			updateRowid = updateConversation(conversationId);
		} finally {
			if (countCursor != null) {
				countCursor.close();
			}
			if (lastestCursor != null) {
				lastestCursor.close();
			}
		}
		Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
		mContext.sendBroadcast(intent);
		return updateRowid > 0;
	}

	/**
	 * 清除聊天数据
	 */
	public boolean clearConversationData(long conversationId) {
		// Deletes every record of the conversation but keeps its row. The row is reset to zero
		// unread, read, an empty snippet, text type and the current time; msg_status is left as it
		// was. The method always returns true, since delete and update results are not checked.
		try {
			openWritableDB();
			// 清除聊天数据
			delete(ChatRecordModel.TABLE_NAME, ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID] + " = ?", new String[]{String.valueOf(conversationId)});

			// 更新 会话
			ContentValues contentValues = new ContentValues();
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_COUNT], 0);
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.DATE], String.valueOf(System.currentTimeMillis()));
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.READ_STATUS], 1);
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_SNIPPET], "");
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.RECORD_TYPE], MsgType.TEXT.ordinal());

			update(ConversationModel.TABLE_NAME, contentValues, ConversationModel.COLUMN_NAME[ConversationModel.ID] + " = ?", new String[]{String.valueOf(conversationId)});
		} finally {
			closeDB();
		}
		Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
		mContext.sendBroadcast(intent);
		return true;
	}

	/**
	 * 删除 联系人界面 某个会话项
	 */
	public boolean deleteConversation(long conversationId) {
		// Removes the conversation row and then all its records in one open connection, and always
		// returns true.
		try {
			openWritableDB();

			// 先删除会话
			delete(ConversationModel.TABLE_NAME, ConversationModel.COLUMN_NAME[ConversationModel.ID] + " = ?", new String[]{String.valueOf(conversationId)});

			// 再删除聊天记录
			delete(ChatRecordModel.TABLE_NAME, ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID] + " = ?", new String[]{String.valueOf(conversationId)});

		} finally {
			closeDB();
		}
		Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
		mContext.sendBroadcast(intent);
		return true;
	}

	/**
	 * 判断是否包含消息
	 */
	public boolean isContainMsg(String packageId) {
		// Returns true when any record has this package id. An empty or null id returns false
		// without a query, and any exception during the query also gives false.
		boolean isContainMsg = false;
		if (TextUtils.isEmpty(packageId)) {
			isContainMsg = false;
		} else {
			Cursor cursor = null;
			try {
				openReadableDB();
				StringBuilder lastestSql = new StringBuilder();
				lastestSql.append("select * from ").append(ChatRecordModel.TABLE_NAME).append(" where ") //
						.append(ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID]).append(" =? ");
				cursor = query(lastestSql.toString(), new String[]{packageId});
				if (checkCursorAvaible(cursor)) {
					isContainMsg = true;
				} else {
					isContainMsg = false;
				}
			} catch (Exception e) {
				isContainMsg = false;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return isContainMsg;
	}

	/**
	 * 删除 单个消息
	 */
	public boolean deleteOneChatRecord(long conversationId, String recordId) {
		// recordId is matched against msg_package_id, not _id. After the delete the summary is
		// recomputed; if no records remain, updateConversation leaves the old snippet in place.
		// Exceptions are caught and the method still returns true.
		try {
			openWritableDB();
			// 删除聊天记录
			delete(ChatRecordModel.TABLE_NAME, ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID] + " = ?", new String[]{String.valueOf(recordId)});

			// 再更新这个会话
			updateConversation(conversationId);
		} catch (Exception e) {
		} finally {
			closeDB();
		}
		return true;
	}


	@Override
	public synchronized void clearData() {
		// Deletes every chat record and resets every conversation row, through a null where
		// clause, to the same empty state as clearConversationData; the conversation rows
		// themselves remain.
		try {
			openWritableDB();
			// 清空数据时先清除聊天记录
			delete(ChatRecordModel.TABLE_NAME, null, null);

			// 更新会话
			ContentValues contentValues = new ContentValues();
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_COUNT], 0);
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.DATE], String.valueOf(System.currentTimeMillis()));
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.READ_STATUS], 1);
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.MESSAGE_SNIPPET], "");
			contentValues.put(ConversationModel.COLUMN_NAME[ConversationModel.RECORD_TYPE], MsgType.TEXT.ordinal());
			update(ConversationModel.TABLE_NAME, contentValues, null, new String[0]);
		} finally {
			closeDB();
		}
		Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
		mContext.sendBroadcast(intent);
	}

	/**
	 * Schema for the record table. COLUMN_NAME lists the columns in the same order as the index
	 * constants, and CREATE_SQL creates them in that order, so a select * cursor exposes each
	 * column at its constant's position. A new column must be appended to all three together.
	 */
	public static class ChatRecordModel implements BaseColumns {
		public final static String INDEX_NAME = "chat_record_index";
		public final static String TABLE_NAME = "chat_record_table";
		public static final String[] COLUMN_NAME = { //
				_ID, "record_path", "room_id", "user_id", "user_name", //
				"room_name", "date", "record_type", "record_content", //
				"is_sucess", "read_state", "conversion_id", //
				"ignore_read_status", //
				"url", "duration", "local_path", //
				"read_status_for_my_message", "read_status_for_friend_message", "msg_package_id", //
				"msg_recipient_uid", "msg_status", //
				"reward_to", "reward_money", "order_id", "head_icon", "user_sex", //
				"uid", "burn", "update_status",
		};

		public static final int ID = 0;
		public static final int RECORD_PATH = 1;
		public static final int ROOM_ID = 2;
		public static final int USER_ID = 3;

		public static final int USER_NAME = 4;
		public static final int ROOM_NAME = 5;
		public static final int RECORD_TIME = 6;
		public static final int RECORD_TYPE = 7;

		public static final int RECORD_CONTENT = 8;
		public static final int IS_SUCESS = 9;

		public static final int READ_STATE = 10;
		public static final int CONVERSATION_ID = 11;
		public static final int IGNORE_READ_STATUS = 12;

		public static final int URL = 13;
		public static final int DURATION = 14;
		public static final int LOCAL_PATH = 15;

		public static final int READ_STATUS_FOR_MY_MESSAGE = 16;
		public static final int READ_STATUS_FOR_FRIEND_MESSAGE = 17;
		public static final int MSG_PACKAGE_ID = 18;

		public static final int MSG_RECIPIENT_UID = 19;
		public static final int MSG_STATUS = 20;

		public static final int MSG_TO = 21;
		public static final int MSG_MONEY = 22;
		public static final int ORDER_ID = 23;

		public static final int HEAD_ICON = 24;
		public static final int USER_SEX = 25;
		public static final int UID = 26;
		public static final int BURN = 27;

		public static final int UPDATE_STATUS = 28;

		/**
		 * burn is declared BOOLEAN, which SQLite gives numeric affinity, so the 1 or 0 written
		 * from a Boolean stays a number.
		 */
		public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "(" + //
				COLUMN_NAME[ID] + " INTEGER PRIMARY KEY" + ", " + //
				COLUMN_NAME[RECORD_PATH] + " TEXT" + ", " + //
				COLUMN_NAME[ROOM_ID] + " TEXT" + ", " + //
				COLUMN_NAME[USER_ID] + " TEXT" + ", " + //
				COLUMN_NAME[USER_NAME] + " TEXT" + ", " + //
				COLUMN_NAME[ROOM_NAME] + " TEXT" + ", " + //
				COLUMN_NAME[RECORD_TIME] + " TEXT" + ", " + //
				COLUMN_NAME[RECORD_TYPE] + " INTEGER" + ", " + //
				COLUMN_NAME[RECORD_CONTENT] + " TEXT" + ", " + //
				COLUMN_NAME[IS_SUCESS] + " INTEGER" + ", " + //
				COLUMN_NAME[READ_STATE] + " INTEGER" + ", " + //
				COLUMN_NAME[CONVERSATION_ID] + " INTEGER" + "," + //
				COLUMN_NAME[IGNORE_READ_STATUS] + " INTEGER" + "," + //
				COLUMN_NAME[URL] + " TEXT" + "," + //
				COLUMN_NAME[DURATION] + " TEXT" + "," + //
				COLUMN_NAME[LOCAL_PATH] + " TEXT" + "," + //
				COLUMN_NAME[READ_STATUS_FOR_MY_MESSAGE] + " INTEGER" + "," + //
				COLUMN_NAME[READ_STATUS_FOR_FRIEND_MESSAGE] + " INTEGER" + "," + //
				COLUMN_NAME[MSG_PACKAGE_ID] + " INTEGER" + "," + //
				COLUMN_NAME[MSG_RECIPIENT_UID] + " TEXT" + "," + //
				COLUMN_NAME[MSG_STATUS] + " INTEGER" + "," + //
				COLUMN_NAME[MSG_TO] + " TEXT" + "," + //
				COLUMN_NAME[MSG_MONEY] + " TEXT" + "," + //
				COLUMN_NAME[ORDER_ID] + " TEXT" + ", " + //
				COLUMN_NAME[HEAD_ICON] + " TEXT" + ", " + //
				COLUMN_NAME[USER_SEX] + " TEXT" + ", " + //
				COLUMN_NAME[UID] + " TEXT" + ", " + //
				COLUMN_NAME[BURN] + " BOOLEAN" + ", " + //
				COLUMN_NAME[UPDATE_STATUS] + " INTEGER" +
				");";

		/**
		 * Created with IF NOT EXISTS, so running it again on an existing database has no effect.
		 */
		public static final String CREATE_INDEX_SQL = "CREATE INDEX IF NOT EXISTS " + INDEX_NAME + " ON " + TABLE_NAME +
				" (" + ChatRecordModel.COLUMN_NAME[ChatRecordModel.ID]
				+ " , " + ChatRecordModel.COLUMN_NAME[ChatRecordModel.USER_ID] +
				" , " + ChatRecordModel.COLUMN_NAME[ChatRecordModel.UID] + //发信人id
				" , " + ChatRecordModel.COLUMN_NAME[ChatRecordModel.CONVERSATION_ID] +
				" , " + ChatRecordModel.COLUMN_NAME[ChatRecordModel.MSG_PACKAGE_ID] +
				" , " + ChatRecordModel.COLUMN_NAME[ChatRecordModel.RECORD_TIME]
				+ ");";
	}


	/**
	 * Schema for the conversation summary table, with one row per peer key in recipent_uids. The
	 * index constants must match both COLUMN_NAME and the CREATE_SQL order, because
	 * builderConversationVO reads columns by position.
	 */
	public static class ConversationModel implements BaseColumns {
		public final static String INDEX_NAME = "conversion_index";
		public final static String TABLE_NAME = "conversion_table";
		public final static String[] COLUMN_NAME = { //
				_ID, "recipent_uids", "message_count", "date", //
				"read_status", "snippet", "record_type", "msg_status" //
		};

		public static final int ID = 0;
		public static final int RECIPIENT_UIDS = 1;
		public static final int MESSAGE_COUNT = 2;
		public static final int DATE = 3;

		public static final int READ_STATUS = 4;
		public static final int MESSAGE_SNIPPET = 5;
		public static final int RECORD_TYPE = 6;
		public static final int MSG_STATUS = 7;

		public final static String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "(" + //
				COLUMN_NAME[ID] + " INTEGER PRIMARY KEY" + ", " + //
				COLUMN_NAME[RECIPIENT_UIDS] + " TEXT" + ", " + //
				COLUMN_NAME[MESSAGE_COUNT] + " INTEGER" + ", " + //
				COLUMN_NAME[DATE] + " TEXT" + ", " + //
				COLUMN_NAME[READ_STATUS] + " TEXT" + ", " + //
				COLUMN_NAME[MESSAGE_SNIPPET] + " TEXT" + ", " + //
				COLUMN_NAME[RECORD_TYPE] + " INTEGER" + ", " + //
				COLUMN_NAME[MSG_STATUS] + " INTEGER " + //
				");";

		/**
		 * Index on _id, date and recipent_uids; IF NOT EXISTS makes repeated runs do nothing.
		 */
		public final static String CREATE_INDEX_SQL = "CREATE INDEX IF NOT EXISTS " + INDEX_NAME +
				" ON " + TABLE_NAME + " ("
				+ COLUMN_NAME[ID] + " , " + COLUMN_NAME[DATE]
				+ " , " + COLUMN_NAME[RECIPIENT_UIDS] + ");";
	}

	/**
	 * Returns the record table name to AbstractDAO.
	 */
	@Override
	String getTableName() {
		return ChatRecordModel.TABLE_NAME;
	}

}

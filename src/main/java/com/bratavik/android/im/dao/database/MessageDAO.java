/*
 * Persists IM messages in SQLite, with one table for each pair of logged-in user and conversation,
 * created on insert. insertMessage ensures the table exists, removes any failed or in-flight row
 * with the same client message id, converts the message to column values and inserts it.
 * readPageMessage pages backwards by send_time and rebuilds each message according to its type.
 * updateHasRead clears the unread flag, and deleteMessageRecord drops the table. Database errors
 * are printed and reported as false, -1, or whatever rows were collected, and are not thrown.
 */
package com.bratavik.android.im.dao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.core.IMGroup;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBody;
import com.bratavik.android.im.core.IMMessageBodyAudio;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息持久化操作类
 */
public class MessageDAO {

	// --------------------------------------------------------------------------内部--------------------------------------------------------------------------

	/**
	 * 未读/已读标记
	 */
	private static final int HAS_NOT_READ = 1;
	/**
	 * Values for msg_extra_1. message2ContentValues writes HAS_NOT_READ only for unread messages
	 * and otherwise leaves the column unset, while readPageMessage treats any value other than 1
	 * as read.
	 */
	private static final int HAS_READ = 0;

	/**
	 * Used only for the failure log in readPageMessage.
	 */
	private static final String TAG = "test";

	/**
	 * 对话表名前缀
	 */
	private static final String TABLE_NAME_PRE = "tb_message";

	/**
	 * 表名生成器
	 * 
	 * @param userID
	 *            登录用户 ID
	 * @param conversationID
	 *            由具体的人或者群组拼接决定 gouupID or pUserID_mUserID
	 * 
	 * @return
	 */
	private String createTableName(int userID, String conversationID) {
		// One table per logged-in user and conversation, e.g. userID 12 and conversationID "3_5" give
		// "tb_message_12_3_5". conversationID goes into SQL unquoted, so it must only hold characters
		// valid in a table name.
		return String.format("%s_%d_%s", TABLE_NAME_PRE, userID, conversationID);
	}

	/**
	 * 根据表名检查表是否存在，不存在创建之
	 * 
	 * @param tableName
	 *            表名
	 * @return 是否成功
	 */
	private boolean checkCreateConversationTable(String tableName) {
		// 建表数据库语句
		String createConversationSql =
				String.format("create table if not exists %s " + "(id integer primary key autoincrement," + // 静态元素
						"server_cache_id integer," + // 发送流程元素
						"client_msg_id integer," + // 发送流程元素
						"from_user_id integer," + // 发送流程元素
						"to_user_id integer," + "to_group_id integer," + "send_status integer," +
						// 发送状态
						"send_time integer," + "msg_type integer," + "body_content text," + "body_url text," +

						"body_url_local text," + "body_url_extend text," + "body_extra_1 text," + "body_extra_2 text," +
						// 额外信息备用字段

						"msg_extra_1 text," + // 未读标记
						"msg_extra_2 text);", tableName);

		// Returns false if execSQL throws; insertMessage ignores this result and goes on to the
		// delete and insert.
		try {
			IMDatabaseHelper.getInstance().execSQL(createConversationSql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 删除消息发送失败缓存数据 */
	private boolean deleteSendFailedMessage(int userID, String conversationID, long clientMsgID) {
		// Non-positive client ids, such as the default 0 of a message that never got one, match
		// nothing, so no statement is run.
		if (clientMsgID <= 0) { return false; }
		// message 表名
		String tableName = createTableName(userID, conversationID);
		// Only rows still in SendFailure or Sending are removed, so a resent message replaces its
		// failed copy while a row already sent with the same client id is kept.
		String delSql =
				String.format("delete from %s where client_msg_id = %d and (send_status = %d or send_status = %d);", tableName, clientMsgID, IMMessageSendStatus.SendFailure.value(), IMMessageSendStatus.Sending
						.value());

		try {
			IMDatabaseHelper.getInstance().execSQL(delSql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static class MessageDAOHolder {
		/**
		 * The holder class is initialized on the first getInstance call, and JVM class
		 * initialization guarantees this single instance is built exactly once even with
		 * concurrent callers.
		 */
		private static final MessageDAO INSTANCE = new MessageDAO();
	};

	/**
	 * 获取MessageDAO实例
	 * 
	 * @return
	 */
	public static MessageDAO getInstance() {
		return MessageDAOHolder.INSTANCE;
	}

	/**
	 * 消息model 转换为 contentValue
	 * 
	 * @param message
	 * 
	 * @return
	 */
	private ContentValues message2ContentValues(IMMessage message) {
		// The fixed columns are always written, with 0 for a null person, group, status or type.
		// Body columns are written only for a non-null body, and which ones depends on the body
		// class.
		ContentValues values = new ContentValues();
		// 基本不变元素
		values.put("server_cache_id", message.getCacheID());
		values.put("client_msg_id", message.getClientMsgID());
		values.put("from_user_id", message.getFromPerson() == null ? 0 : message.getFromPerson().getUserID());
		values.put("to_user_id", message.getToPerson() == null ? 0 : message.getToPerson().getUserID());
		values.put("to_group_id", message.getToGroup() == null ? 0 : message.getToGroup().getGroupID());
		values.put("send_status", message.getSendStatus() == null ? 0 : message.getSendStatus().value());

		values.put("send_time", message.getSendTime());
		values.put("msg_type", message.getMsgType() != null ? message.getMsgType().value() : 0);
		// 消息体处理
		IMMessageBody body = message.getBody();
		if (null != body) {
			String content = "";
			String bodyUrl = "";
			String bodyLocalUrl = "";
			String bodyExtend = "";

			if (body instanceof IMMessageBodyText) {
				IMMessageBodyText textBody = (IMMessageBodyText) body;
				// A null text becomes SQL NULL. The route map is serialized with JsonHelper into
				// body_extra_2, which readPageMessage parses back with IntentRouter.parseParams.
				// body_url_extend is not written for text.
				content = textBody.getText() == null ? null : textBody.getText().toString();

				values.put("body_content", content);
				values.put("body_url", bodyUrl);
				values.put("body_url_local", bodyLocalUrl);
				values.put("body_extra_2", JsonHelper.toJson(textBody.getRoute()));

			} else if (body instanceof IMMessageBodyImage) {
				// Image messages store empty content, and each null URL becomes "", which
				// readPageMessage turns back into null with TextUtils.isEmpty.
				values.put("body_content", content);

				IMMessageBodyImage imageBody = (IMMessageBodyImage) body;
				bodyUrl = imageBody.getImageURL();
				bodyLocalUrl = imageBody.getLocalImageURI();
				bodyExtend = imageBody.getImageURLSmall();
				if (bodyUrl == null) {
					bodyUrl = "";
				}
				if (bodyLocalUrl == null) {
					bodyLocalUrl = "";
				}
				if (bodyExtend == null) {
					bodyExtend = "";
				}
				values.put("body_url", bodyUrl);
				values.put("body_url_local", bodyLocalUrl);
				values.put("body_url_extend", bodyExtend);

			} else if (body instanceof IMMessageBodyAudio) {
				// bodyExtend stays "" here, so audio rows get an empty body_url_extend.
				values.put("body_content", content);

				IMMessageBodyAudio audioBody = (IMMessageBodyAudio) body;
				bodyUrl = audioBody.getResURL();
				bodyLocalUrl = audioBody.getLocalResURL();
				if (bodyUrl == null) {
					bodyUrl = "";
				}
				if (bodyLocalUrl == null) {
					bodyLocalUrl = "";
				}
				values.put("body_url", bodyUrl);
				values.put("body_url_local", bodyLocalUrl);
				values.put("body_url_extend", bodyExtend);

			} else {
				// 其他暂时不处理

				values.put("body_content", content);
				// Any other body class gets empty strings in these three columns.
				values.put("body_url", bodyUrl);
				values.put("body_url_local", bodyLocalUrl);
			}
		}
		// A read message leaves msg_extra_1 unset, so the column stays null and later reads count
		// it as read.
		if (message.isNotRead()) {
			values.put("msg_extra_1", HAS_NOT_READ);
		}
		return values;
	}

	// --------------------------------------------------------------------------外部接口--------------------------------------------------------------------------

	/** 清空消息 */
	public boolean deleteMessageRecord(int userID, String conversationID) {
		// Removes every message of the conversation at once; the next insertMessage recreates the
		// table empty.
		String tableName = createTableName(userID, conversationID);
		String dropHisTableSql = String.format("drop table if exists %s;", tableName);

		try {
			IMDatabaseHelper.getInstance().execSQL(dropHisTableSql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 存储消息 */
	public synchronized long insertMessage(int userID, String conversationID, IMMessage message) {
		long result = -1;

		// Returns -1 for a user id below 1, a null conversationID or message, or a failed insert.
		if (userID < 1) { return result; }

		if (null == conversationID || null == message) { return result; }

		String tableName = createTableName(userID, conversationID);

		// The table must exist before the delete and insert refer to it; on the first insert for a
		// conversation, the delete runs against an empty table.
		checkCreateConversationTable(tableName);
		deleteSendFailedMessage(userID, conversationID, message.getClientMsgID());
		ContentValues values = message2ContentValues(message);

		try {
			result = IMDatabaseHelper.getInstance().insert(tableName, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 分页读取消息
	 * 
	 * @param sendTime
	 *            不大于0表示第一次拉取消息
	 * @param pageCount
	 *            每页数据个数
	 * @param userID
	 *            登录用户ID
	 * @param conversationID
	 *            conversationId
	 * @return
	 */
	public synchronized List<IMMessage> readPageMessage(long sendTime, int pageCount, int userID, String conversationID) {
		// pageCount sets both the initial list capacity and the SQL LIMIT.
		List<IMMessage> result = new ArrayList<>(pageCount);
		String tableName = createTableName(userID, conversationID);
		try {
			String whereClause = null;
			// Example of paging: a first call with sendTime 0 returns the newest pageCount rows.
			// Passing the oldest send_time from that page, say 1700, gives "send_time < 1700" and
			// fetches the next older page.
			if (sendTime > 0) {
				// 只取sendTime之前发送的消息
				whereClause = "send_time < " + sendTime;
			}
			String orderBy = "send_time desc";
			// Newest rows come first because of the descending order. The finally block below
			// closes the cursor even if building a message throws.
			Cursor cursor = IMDatabaseHelper.getInstance().pageQuery(tableName, pageCount, whereClause, null, orderBy);
			if (cursor != null) {
				try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						IMMessage message = new IMMessage();
						message.setId(cursor.getLong(cursor.getColumnIndex("id")));
						message.setCacheID(cursor.getLong(cursor.getColumnIndex("server_cache_id")));
						message.setClientMsgID(cursor.getLong(cursor.getColumnIndex("client_msg_id")));
						// Ids below 1 were written for a missing person or group (stored as 0), so
						// they map back to null.
						message.setFromPerson(cursor.getInt(cursor.getColumnIndex("from_user_id")) < 1 ? null : new IMPerson(cursor.getInt(cursor.getColumnIndex("from_user_id"))));
						message.setToPerson(cursor.getInt(cursor.getColumnIndex("to_user_id")) < 1 ? null : new IMPerson(cursor.getInt(cursor.getColumnIndex("to_user_id"))));
						message.setToGroup(cursor.getInt(cursor.getColumnIndex("to_group_id")) < 1 ? null : new IMGroup(cursor.getInt(cursor.getColumnIndex("to_group_id"))));

						// A row left in Sending is reported as SendFailure; the stored status is
						// not changed.
						IMMessageSendStatus status = IMMessageSendStatus.valueOf(cursor.getInt(cursor.getColumnIndex("send_status")));
						if (status == IMMessageSendStatus.Sending) {
							status = IMMessageSendStatus.SendFailure;
						}
						message.setSendStatus(status);
						message.setSendTime(cursor.getLong(cursor.getColumnIndex("send_time")));
						message.setMsgType(IMMessageType.valueOf(cursor.getInt(cursor.getColumnIndex("msg_type"))));

						// Bodies are rebuilt only for TEXT, IMAGE and AUDIO; any other type leaves
						// the body null.
						if (message.getMsgType() == IMMessageType.TEXT) {
							IMMessageBodyText body = new IMMessageBodyText();
							body.setText(cursor.getString(cursor.getColumnIndex("body_content")));
							String params = cursor.getString(cursor.getColumnIndex("body_extra_2"));
							Map<String, Object> routeParams = IntentRouter.parseParams(params);
							body.setRoute(routeParams);
							message.setBody(body);
						} else if (message.getMsgType() == IMMessageType.IMAGE) {
							IMMessageBodyImage body = new IMMessageBodyImage();
							String bodyUrl = cursor.getString(cursor.getColumnIndex("body_url"));
							String bodyLocalUrl = cursor.getString(cursor.getColumnIndex("body_url_local"));
							String bodyExtend = cursor.getString(cursor.getColumnIndex("body_url_extend"));
							// The empty strings written for null URLs are turned back into null
							// here.
							if (TextUtils.isEmpty(bodyUrl)) {
								bodyUrl = null;
							}
							body.setImageURL(bodyUrl);
							if (TextUtils.isEmpty(bodyLocalUrl)) {
								bodyLocalUrl = null;
							}
							body.setLocalImageURI(bodyLocalUrl);
							if (TextUtils.isEmpty(bodyExtend)) {
								bodyExtend = null;
							}
							body.setImageURLSmall(bodyExtend);
							message.setBody(body);
						} else if (message.getMsgType() == IMMessageType.AUDIO) {
							IMMessageBodyAudio body = new IMMessageBodyAudio();
							String bodyUrl = cursor.getString(cursor.getColumnIndex("body_url"));
							String bodyLocalUrl = cursor.getString(cursor.getColumnIndex("body_url_local"));
							if (TextUtils.isEmpty(bodyUrl)) {
								bodyUrl = null;
							}
							body.setResURL(bodyUrl);
							if (TextUtils.isEmpty(bodyLocalUrl)) {
								bodyLocalUrl = null;
							}
							body.setLocalResURL(bodyLocalUrl);
							message.setBody(body);
						}
						// Gives true only for a stored 1; the null written for read messages gives
						// false.
						int extra1 = cursor.getInt(cursor.getColumnIndex("msg_extra_1"));
						boolean notRead = extra1 == HAS_NOT_READ ? true : false;
						message.setIsNotRead(notRead);
						result.add(message);
						cursor.moveToNext();
					}
				}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			// The exception is swallowed, and the list returned holds whatever messages were added
			// before the failure.
			e.printStackTrace();
			Log.d(TAG, "---------------readPageMessage failed exception = " + e.getMessage());
		}
		return result;
	}

	/** 将该消息标记为已读 */
	public boolean updateHasRead(int userID, String conversationID, long clientMID) {
		// clientMID is bound as an argument. conversationID is not checked and goes straight into the
		// table name.
		if (clientMID <= 0 || userID <= 0) { return false; }

		String tableName = createTableName(userID, conversationID);

		// Sets msg_extra_1 to HAS_READ on every row with this client id, and returns true even
		// when no row matched, since the affected count is ignored.
		ContentValues values = new ContentValues(1);
		values.put("msg_extra_1", HAS_READ);
		String[] whereArgs = new String[] { String.valueOf(clientMID) };
		String whereClause = "client_msg_id = ?";
		try {
			IMDatabaseHelper.getInstance().update(tableName, values, whereClause, whereArgs);
			return true;
		} catch (Exception e) {
			// Errors return false without being logged, unlike the other methods here.
			return false;
		}
	}

	/**
	 * Private so the holder's INSTANCE is the only MessageDAO.
	 */
	private MessageDAO() {
	}
}

/*
 * Mutable model of one chat message, filled through setters and read through getters with no
 * validation. MessageDAO maps each field to a column of a per-conversation table and rebuilds
 * messages from rows. On write it stores 0 for a null sender, receiver, group, status or type. On
 * read it turns ids below 1 back into a null person or group.
 */
package com.bratavik.android.im.core;

import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.constant.IMMessageType;

/** 消息Model */
public class IMMessage {
	/**
	 * Filled from the autoincrement primary key when a message is read back; insertMessage returns
	 * the new row id but does not set it here.
	 */
	private long id;

	/** cache 消息id 对应 IMMessageID */
	private long cacheID;

	/** 客户端消息id */
	private long clientMsgID;

	/** IMMessageFromPerson 发送方 */
	private IMPerson fromPerson;

	/** IMMessageToPerson 与接收方 */
	private IMPerson toPerson;

	/** 接收群组 */
	private IMGroup toGroup;

	/** 消息的发送传输状态 */
	private IMMessageSendStatus sendStatus;

	/** 消息类型 */
	private IMMessageType msgType;

	/** 消息体 */
	private IMMessageBody body;

	/** 消息发送时间 */
	private long sendTime;

	/** 是否未读 */
	private boolean isNotRead;

	public IMMessageBody getBody() {
		return body;
	}

	public long getCacheID() {
		return cacheID;
	}

	/**
	 * insertMessage uses a positive value to delete an earlier failed or still-sending row with
	 * the same id before inserting, and updateHasRead selects rows by it.
	 */
	public long getClientMsgID() {
		return clientMsgID;
	}

	public IMPerson getFromPerson() {
		return fromPerson;
	}

	public long getId() {
		return id;
	}

	public IMMessageType getMsgType() {
		return msgType;
	}

	public IMMessageSendStatus getSendStatus() {
		return sendStatus;
	}

	public long getSendTime() {
		return sendTime;
	}

	public IMGroup getToGroup() {
		return toGroup;
	}

	public IMPerson getToPerson() {
		return toPerson;
	}

	/**
	 * Stored as msg_extra_1 = 1 only when true; on read, any other value gives false.
	 */
	public boolean isNotRead() {
		return isNotRead;
	}

	public void setBody(IMMessageBody body) {
		this.body = body;
	}

	public void setCacheID(long cacheID) {
		this.cacheID = cacheID;
	}

	public void setClientMsgID(long clientMsgID) {
		this.clientMsgID = clientMsgID;
	}

	public void setFromPerson(IMPerson fromPerson) {
		this.fromPerson = fromPerson;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsNotRead(boolean isNotRead) {
		this.isNotRead = isNotRead;
	}

	public void setMsgType(IMMessageType msgType) {
		this.msgType = msgType;
	}

	public void setSendStatus(IMMessageSendStatus sendStatus) {
		this.sendStatus = sendStatus;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setToGroup(IMGroup toGroup) {
		this.toGroup = toGroup;
	}

	public void setToPerson(IMPerson toPerson) {
		this.toPerson = toPerson;
	}

}

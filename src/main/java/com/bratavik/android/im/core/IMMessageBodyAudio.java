/*
 * Holds the server and local locations of an audio message; MessageDAO writes null as an empty
 * string and reads an empty string back as null.
 */
package com.bratavik.android.im.core;

/** 音频消息具体内容Model */
public class IMMessageBodyAudio implements IMMessageBody {
	/** 服务器的资源地址 */
	private String resURL;

	/** 本地的资源地址 */
	private String localResURL;

	public String getLocalResURL() {
		return localResURL;
	}

	public String getResURL() {
		return resURL;
	}

	public void setLocalResURL(String localResURL) {
		this.localResURL = localResURL;
	}

	public void setResURL(String resURL) {
		this.resURL = resURL;
	}

}

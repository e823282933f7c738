package com.bratavik.android.im.core;

import java.util.Map;

/** 普通文本消息具体内容Model */
public class IMMessageBodyText implements IMMessageBody {
	/** 路由地址参数 */
	private Map<String, Object> route;

	/** 文本内容 */
	private CharSequence text;

	/**
	 * Saved as JSON in body_extra_2 and parsed back on read.
	 */
	public Map<String, Object> getRoute() {
		return route;
	}

	public CharSequence getText() {
		return text;
	}

	/**
	 * @param route
	 *            要设置的 route
	 */
	public void setRoute(Map<String, Object> route) {
		this.route = route;
	}

	/**
	 * @param text
	 *            要设置的 text
	 */
	public void setText(CharSequence text) {
		this.text = text;
	}
}

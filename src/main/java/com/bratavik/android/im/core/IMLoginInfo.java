/*
 * Holds the identity of the logged-in IM user: numeric id, name, user type, picture, and an
 * empty-state description made of tip text, a route name and a route parameter map. Every value is
 * set once in the constructor, and only the picture can be replaced afterwards, through
 * setPicture.
 */
package com.bratavik.android.im.core;

import com.bratavik.android.im.constant.IMUserType;

import java.util.Map;

public class IMLoginInfo {
	/**
	 * 空状态提示view router 信息
	 */
	public static class EmptyStateInfo {
		/**
		 * 提示文案
		 */
		private final String tips;
		private final String routeName;
		private final Map<String, Object> routeTarget;

		/**
		 * Keeps the route map reference exactly as passed, with no copy, so later changes the
		 * caller makes to that map show through getRouteTarget.
		 */
		public EmptyStateInfo(String tips, String routeName, Map<String, Object> routeTarget) {
			this.tips = tips;
			this.routeName = routeName;
			this.routeTarget = routeTarget;
		}

		public String getRouteName() {
			return routeName;
		}

		public Map<String, Object> getRouteTarget() {
			return routeTarget;
		}

		public String getTips() {
			return tips;
		}
	}

	private final int userID;

	private final String userName;
	private String picture;

	private final IMUserType userType;

	/**
	 * The constructor does not check this for null, so getEmptyStateInfo returns whatever the
	 * caller supplied.
	 */
	private final EmptyStateInfo emptyStateInfo;

	/**
	 * @param userID
	 *            user id
	 * @param userName
	 *            user name
	 * @param userType
	 *            IM账号类型
	 * @param emptyStateInfo
	 *            空状态提示view的 链接
	 */
	public IMLoginInfo(int userID, String userName, IMUserType userType, String picture, EmptyStateInfo emptyStateInfo) {
		super();
		this.userID = userID;
		this.userName = userName;
		this.userType = userType;
		this.picture = picture;
		this.emptyStateInfo = emptyStateInfo;
	}

	public EmptyStateInfo getEmptyStateInfo() {
		return emptyStateInfo;
	}

	public String getPicture() {
		return picture;
	}

	public int getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public IMUserType getUserType() {
		return userType;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}

/*
 * Reports a user through API 29901, whose response has no body. The reported user, report category
 * and source type travel as a Params object that is set before sending.
 */
package com.bratavik.lottery.core.requests;

/**
 * 举报用户请求.
 */
public class UserReportRequest extends VoidBodyLotteryRequest {

	public static final int API_CODE = 29901;
	/**
	 * 聊天来源.
	 */
	public static final int SOURCE_TYPE_CHAT = 1;
	/**
	 * 个人来源.
	 */
	public static final int SOURCE_TYPE_PERSON = 0;

	/**
	 * Returned as the request body; it stays null until setParams is called.
	 */
	private Params _params;

	private UserReportRequest() {

		super(API_CODE);
	}

	public static UserReportRequest create() {
		return new UserReportRequest();
	}

	@Override
	protected Object buildParams() {

		return _params;
	}

	public UserReportRequest setParams(Params params) {

		_params = params;
		return this;
	}

	public static class Params {

		final int userId;
		final int categoryId;
		final int sourceType;

		/**
		 * Defaults the source to SOURCE_TYPE_PERSON (0), so only chat reports need the
		 * three-argument form.
		 */
		public Params(int userId, int categoryId) {

			this(userId, categoryId, SOURCE_TYPE_PERSON);
		}
		
		public int getCategoryId(){
			return categoryId;
		}
		
		public int getUserId(){
			return userId;
		}

		public Params(int userId, int categoryId, int source) {

			this.userId = userId;
			this.categoryId = categoryId;
			this.sourceType = source;
		}
	}
}

/*
 * Wraps a BindStatus under data, pairing a bing_status String with the user's details.
 */
package com.selvotra.saijar.pojo;

public class BindStatusBean extends BaseBean {
	private BindStatus data;

	public BindStatus getData() {
		return data;
	}

	public void setData(BindStatus data) {
		this.data = data;
	}

	public class BindStatus extends BaseBean {
		private String bing_status;
		/**
		 * Reuses UserBean.User, so user details here share UserBean's shape.
		 */
		private UserBean.User user_info;

		public String getBing_status() {
			return bing_status;
		}

		public void setBing_status(String bing_status) {
			this.bing_status = bing_status;
		}

		public UserBean.User getUser_info() {
			return user_info;
		}

		public void setUser_info(UserBean.User user_info) {
			this.user_info = user_info;
		}
	}
}

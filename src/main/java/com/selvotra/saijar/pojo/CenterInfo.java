/*
 * Groups an account centre's data in one BaseBean: authentication, one example, one answer, user
 * info and a folder list. Each part is a separate bean or list, and any part never set reads null.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class CenterInfo extends BaseBean {
	private AuthenticationBean authentication_data;
	private OneExample one_example;
	private OneAnswer one_answer;
	private UserinfoBean user_info;
	/**
	 * The list is stored and returned as given, so callers share the same List object.
	 */
	private List<FolderListBean> folder_list;


	public AuthenticationBean getAuthentication_data() {
		return authentication_data;
	}

	public void setAuthentication_data(AuthenticationBean authentication_data) {
		this.authentication_data = authentication_data;
	}

	public OneExample getOne_example() {
		return one_example;
	}

	public void setOne_example(OneExample one_example) {
		this.one_example = one_example;
	}

	public OneAnswer getOne_answer() {
		return one_answer;
	}

	public void setOne_answer(OneAnswer one_answer) {
		this.one_answer = one_answer;
	}

	public UserinfoBean getUser_info() {
		return user_info;
	}

	public void setUser_info(UserinfoBean user_info) {
		this.user_info = user_info;
	}

	public List<FolderListBean> getFolder_list() {
		return folder_list;
	}

	public void setFolder_list(List<FolderListBean> folder_list) {
		this.folder_list = folder_list;
	}
}

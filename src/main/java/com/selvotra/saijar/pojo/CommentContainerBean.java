/*
 * Envelope holding a single CommentBean.DataBean.Comment as data, rather than a list of comments.
 */
package com.selvotra.saijar.pojo;

public class CommentContainerBean extends BaseBean {
	private CommentBean.DataBean.Comment data;

	public CommentBean.DataBean.Comment getData() {
		return data;
	}

	public void setData(CommentBean.DataBean.Comment data) {
		this.data = data;
	}
}

/*
 * Envelope that holds a CenterInfo as its data, beside BaseBean's own fields.
 */
package com.selvotra.saijar.pojo;

public class CenterInfoBean extends BaseBean {
	private CenterInfo data;

	public CenterInfo getData() {
		return data;
	}

	public void setData(CenterInfo data) {
		this.data = data;
	}
}

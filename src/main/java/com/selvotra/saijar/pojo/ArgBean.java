/*
 * Holds an agreement payload in three levels: data holds an Argment, whose details holds a
 * DetailsBean with an int type and the agreement_content text. Each level extends BaseBean, so
 * each carries its own base fields.
 */
package com.selvotra.saijar.pojo;

public class ArgBean extends BaseBean {
	private Argment data;

	public Argment getData() {
		return data;
	}

	public void setData(Argment data) {
		this.data = data;
	}

	public class Argment extends BaseBean {
		private DetailsBean details;

		public DetailsBean getDetails() {
			return details;
		}

		public void setDetails(DetailsBean details) {
			this.details = details;
		}
	}

	/**
	 * Both inner classes are non-static, so each instance belongs to an enclosing ArgBean.
	 */
	public class DetailsBean extends BaseBean {
		private int type;
		private String agreement_content;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getAgreement_content() {
			return agreement_content;
		}

		public void setAgreement_content(String agreement_content) {
			this.agreement_content = agreement_content;
		}
	}
}

/*
 * Plain bean for one identity authentication record, with ints for ids, times, type, sex and
 * status and Strings for names, paths and reasons. It has no logic beyond getters and setters, and
 * the accessor order differs from the field order. Any field never set keeps the Java default, so
 * the ints read 0 and the Strings read null, and a stored 0 cannot be told apart from an unset
 * one.
 */
package com.selvotra.saijar.pojo;

public class AuthenticationBean extends BaseBean {
	/**
	 * Account the record belongs to, separate from authentication_id, which identifies the record
	 * itself.
	 */
	private int account_id;
	/**
	 * Each of the back, front and handheld images is kept as an int id plus a String path, and the
	 * two are set independently, so nothing keeps them in step.
	 */
	private int back_image_id;
	private String back_image_path;
	private int authentication_id;
	/**
	 * Audit time and auditor id are plain ints, and like create_time they are set with no range
	 * check.
	 */
	private int audit_time;
	private int auditor_account_id;
	private int create_time;
	/**
	 * Text paired with the status field; nothing here ties it to a particular status value.
	 */
	private String failing_reason;
	private int front_image_id;
	private String front_image_path;
	private int handheld_image_id;
	private String handheld_image_path;
	/**
	 * Identity details as given: the number is a String, so leading zeros and letters survive,
	 * while id_type and sex are bare ints with no defined set of values here.
	 */
	private String identification_number;
	private String real_name;
	private int id_type;
	private int sex;
	/**
	 * Status is a bare int; this class gives its values no meaning and enforces no range.
	 */
	private int status;

	public int getAuthentication_id() {
		return authentication_id;
	}

	public void setAuthentication_id(int authentication_id) {
		this.authentication_id = authentication_id;
	}

	public int getAccount_id() {
		return account_id;
	}

	public void setAccount_id(int account_id) {
		this.account_id = account_id;
	}

	public int getId_type() {
		return id_type;
	}

	public void setId_type(int id_type) {
		this.id_type = id_type;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIdentification_number() {
		return identification_number;
	}

	public void setIdentification_number(String identification_number) {
		this.identification_number = identification_number;
	}

	public int getFront_image_id() {
		return front_image_id;
	}

	public void setFront_image_id(int front_image_id) {
		this.front_image_id = front_image_id;
	}

	public int getBack_image_id() {
		return back_image_id;
	}

	public void setBack_image_id(int back_image_id) {
		this.back_image_id = back_image_id;
	}

	public int getHandheld_image_id() {
		return handheld_image_id;
	}

	public void setHandheld_image_id(int handheld_image_id) {
		this.handheld_image_id = handheld_image_id;
	}

	public String getFront_image_path() {
		return front_image_path;
	}

	public void setFront_image_path(String front_image_path) {
		this.front_image_path = front_image_path;
	}

	public String getBack_image_path() {
		return back_image_path;
	}

	public void setBack_image_path(String back_image_path) {
		this.back_image_path = back_image_path;
	}

	public String getHandheld_image_path() {
		return handheld_image_path;
	}

	public void setHandheld_image_path(String handheld_image_path) {
		this.handheld_image_path = handheld_image_path;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCreate_time() {
		return create_time;
	}

	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}

	public int getAudit_time() {
		return audit_time;
	}

	public void setAudit_time(int audit_time) {
		this.audit_time = audit_time;
	}

	public String getFailing_reason() {
		return failing_reason;
	}

	public void setFailing_reason(String failing_reason) {
		this.failing_reason = failing_reason;
	}

	public int getAuditor_account_id() {
		return auditor_account_id;
	}

	public void setAuditor_account_id(int auditor_account_id) {
		this.auditor_account_id = auditor_account_id;
	}
}

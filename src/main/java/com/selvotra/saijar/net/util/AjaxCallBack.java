/*
 * Callback for FastHttp.ajax that also answers stop(), which NetRestPwd's callbacks answer false.
 */
package com.selvotra.saijar.net.util;

public interface AjaxCallBack extends CallBack {
	boolean stop();
}

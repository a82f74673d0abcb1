/*
 * Single-method receiver of a ResponseEntity, extended by both AjaxCallBack and AjaxTimeCallBack.
 */
package com.selvotra.saijar.net.util;

public interface CallBack {
	void callBack(ResponseEntity res);
}

/*
 * Callback variant adding getIsContinue(), a yes-or-no query alongside callBack.
 */
package com.selvotra.saijar.net.util;

public interface AjaxTimeCallBack extends CallBack {
	boolean getIsContinue();
}

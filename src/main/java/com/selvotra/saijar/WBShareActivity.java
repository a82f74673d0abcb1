/*
 * Empty subclass of the library's Weibo share callback activity that inherits all its behavior.
 */
package com.selvotra.saijar;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

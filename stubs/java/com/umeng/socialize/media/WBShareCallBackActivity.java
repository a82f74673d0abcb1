// Stand-in for the share SDK's Weibo callback Activity (com.umeng.socialize.media.WBShareCallBackActivity): a plain Activity here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}

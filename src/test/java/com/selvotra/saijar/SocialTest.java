/*
 * Checks the social actions on a case detail screen: liking, collecting and following, reporting
 * through the share board, and sharing the app with each share outcome. othersCase publishes a
 * case as one account and logs out, so the tests act on a case they do not own. caseDetail opens
 * that case and waits until its title shows, and board checks and picks entries on the latest
 * share dialog. The umeng.share property chooses the share outcome in shareAppAndOwnHomePage and
 * is cleared after every test.
 */
package com.selvotra.saijar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.selvotra.saijar.net.me.NetGetMyInfo;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.setting.EditInfoAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends AppCase {

    @After
    public void shareSucceedsAgain() {
        System.clearProperty("umeng.share");
    }

    /** A released case of another user ("阳光两居"), then logged out; returns its house_id. */
    static String othersCase() {
        // uid and tok are held in locals that the lambda below can capture.
        String uid = login("13800000090").getAccount_id(), tok = config().getToken();
        // The publish request is made with this account's token and id; of its fields, only the
        // title "阳光两居" is checked later, by caseDetail.
        Message m = call(h -> NetPublishDraft.getInstance().getData(h, tok, null, uid, "0", "阳光两居", "", "", "", "", "二室", "", "北欧", "", "1"));
        config().loginOut();
        return ((ShaiJiaDetailBean) m.getData().getSerializable("r")).getData().getHouse_id();
    }

    static SceneDetailAc caseDetail(String hid) {
        // The case id is passed as the sceneId extra, and the wait for the title confirms that the
        // detail has loaded.
        SceneDetailAc ac = start(SceneDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), SceneDetailAc.class).putExtra("sceneId", hid));
        await(() -> texts(ac.getWindow().getDecorView()).contains("阳光两居"));
        return ac;
    }

    /** Picks the entry with this label on the share board, after checking the board lists exactly these. */
    static void board(String label, String... all) {
        // Reads the most recent AlertDialog, which must be the share board just opened.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(d).getItems());
        // With no expected labels, the list check is skipped and only the pick is made.
        if (all.length > 0) assertEquals(Arrays.asList(all), items);
        // The label must be on the board, since indexOf gives -1 otherwise.
        shadowOf(d).clickOnItem(items.indexOf(label));
        await(() -> true);
    }

    @Test
    public void likeCollectFollowOnCase() {
        String hid = othersCase();
        SceneDetailAc ac = caseDetail(hid);
        // Logged out, a like opens the login screen with no toast, while a collect keeps the
        // screen and shows "请先登录".
        ac.findViewById(R.id.tv_likes).performClick();
        await(() -> true);
        assertTrue(next(ac) instanceof LoginAc);
        assertNull(toast());
        ac.findViewById(R.id.tv_collection).performClick();
        await(() -> "请先登录".equals(toast()));
        // After logging in, clicks on the same screen now reach the backend.
        login("13800000091");
        ac.findViewById(R.id.tv_likes).performClick();
        ac.findViewById(R.id.tv_collection).performClick();
        ac.findViewById(R.id.tv_is_follow).performClick();
        // Likes and collections both reach "1", and the follow button's background switches to
        // icon_add_follow_h.
        await(() -> "1".equals(text(ac, R.id.tv_likes)) && "1".equals(text(ac, R.id.tv_collection))
                && shadowOf(ac.findViewById(R.id.tv_is_follow).getBackground()).getCreatedFromResId() == R.mipmap.icon_add_follow_h);
        Message m = call(h -> NetGetMyInfo.getInstance().getData(h, config().getToken()));
        // The backend counts the follow for the logged-in account.
        assertEquals("1", ((CenterInfoBean) m.getData().getSerializable("r")).getData().getUser_info().getFollow_count_number().getMe_follow_number());
        // A second like takes the count back to "0".
        ac.findViewById(R.id.tv_likes).performClick();
        await(() -> "0".equals(text(ac, R.id.tv_likes)));
    }

    @Test
    public void reportCaseFromShareBoard() {
        String hid = othersCase();
        login("13800000092");
        SceneDetailAc ac = caseDetail(hid);
        ac.findViewById(R.id.tv_more).performClick();
        // On another user's case, the board lists the four platforms and then 举报.
        board("举报", "WEIXIN", "WEIXIN_CIRCLE", "QQ", "SINA", "举报");
        Activity report = next(ac);
        assertTrue(report instanceof ReportAc);
        assertEquals("2", report.getIntent().getStringExtra("target_type"));
        report.findViewById(R.id.btn_right).performClick();
        // With no reason typed or chosen, this toast appears without any request being made.
        assertEquals("请选择或填写举报理由", toast());
        ((EditText) report.findViewById(R.id.et_text)).setText("虚假信息");
        report.findViewById(R.id.rb_seqing).performClick();
        report.findViewById(R.id.btn_right).performClick();
        await(() -> "提交成功,我们会核实该信息,感谢您的配合".equals(toast()));
        assertTrue(report.isFinishing());
    }

    @Test
    public void shareAppAndOwnHomePage() {
        login("13800000093");
        View me = SettingsTest.meTab();
        // Index i pairs an outcome with its platform and expected toast: "" shares to WEIXIN and
        // succeeds, "cancel" shares to QQ and is cancelled, and "error" shares to SINA and fails.
        String[] outcomes = {"", "cancel", "error"};
        String[] expected = {"WEIXIN分享成功", "QQ分享取消", "SINA分享失败"};
        String[] platforms = {"WEIXIN", "QQ", "SINA"};
        for (int i = 0; i < 3; i++) {
            System.setProperty("umeng.share", outcomes[i]);
            SettingsTest.tap(me, R.id.tv_my_share);
            board(platforms[i], "WEIXIN", "WEIXIN_CIRCLE", "QQ", "SINA");
            // board ends with its own await, so the toast is checked without a further wait.
            assertEquals(expected[i], toast());
        }
        Activity home = SettingsTest.open((Activity) me.getContext(), R.id.rl_edit_info);
        home.findViewById(R.id.ibtn_right).performClick();
        // On one's own home page the board adds 编辑资料 after the platforms, unlike the app share
        // board above.
        board("编辑资料", "WEIXIN", "WEIXIN_CIRCLE", "QQ", "SINA", "编辑资料");
        assertTrue(next(home) instanceof EditInfoAc);
    }
}

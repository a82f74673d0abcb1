/*
 * Checks NetBase's request signing and token joining through Probe, a subclass that only exposes
 * these protected helpers, and checks how requests report refusal and an unreachable server.
 * Results arrive as a Message: what is 1 on success and 0 on failure, obj carries the method name,
 * and its data holds a message text under "m" and the parsed bean under "r". The server is stopped
 * in one test and restarted in a finally block so later tests still have one.
 */
package com.selvotra.saijar;

import android.os.Handler;
import android.os.Message;

import com.selvotra.saijar.net.base.NetBase;
import com.selvotra.saijar.net.user.NetLogin;
import com.selvotra.saijar.net.user.NetModifyUserInfo;
import com.selvotra.saijar.pojo.BaseBean;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class NetTest extends AppCase {

    static class Probe extends NetBase {
        Map<String, String> signed(Map<String, String> p) {
            return sign(p);
        }

        String join(String url, String token) {
            return tokenJoin(url, token);
        }

        /**
         * setHandler does nothing because Probe never sends a request.
         */
        @Override
        protected void setHandler(Handler h, BaseBean bean, String method, String content) {
        }
    }

    @Test
    public void signHashesSortedPairsWithNullsAsEmptyAndTokenJoins() {
        Map<String, String> p = new HashMap<>();
        p.put("type", null);
        p.put("mobile", "13800000001");
        p.put("a", "中");
        p.put("sign", "old");
        Probe probe = new Probe();
        // sign works on the given map in place and returns it: the null value becomes empty,
        // sign_type is added and the old sign replaced. The hashed string joins keys in sorted
        // order a, mobile, sign_type, type and leaves out the sign key.
        assertSame(p, probe.signed(p));
        assertEquals("", p.get("type"));
        assertEquals("MD5", p.get("sign_type"));
        // md5("a=中&mobile=13800000001&sign_type=MD5&type=")
        assertEquals("e2851e0bb8bd894ba18165b0eccb1026", p.get("sign"));

        assertEquals("u?equipment-type=2&access-token=t1", probe.join("u?equipment-type=2", "t1"));
        // A null token still adds the key, with an empty value.
        assertEquals("u?equipment-type=2&access-token=", probe.join("u?equipment-type=2", null));
    }

    @Test
    public void serverRefusalAndStoppedServerFailWithMessage() {
        // An unregistered number fails with the server's message and no bean.
        Message m = call(h -> NetLogin.getInstance().getData(h, "1", "13800000020", "abc123"));
        assertEquals(0, m.what);
        assertEquals(NetLogin.METHOD, m.obj);
        assertEquals("该手机号未注册", m.getData().getString("m"));
        assertNull(m.getData().getSerializable("r"));

        String token = login("13800000021").getToken();
        // An empty token is refused with the please-log-in message, while the real token succeeds.
        m = call(h -> NetModifyUserInfo.getInstance().getData(h, "小明", "1990-01-01", "1", "北京市", "北京市", "东城区", ""));
        assertEquals("请先登录", m.getData().getString("m"));
        m = call(h -> NetModifyUserInfo.getInstance().getData(h, "小明", "1990-01-01", "1", "北京市", "北京市", "东城区", token));
        assertEquals(1, m.what);

        BackendServer.stop();
        try {
            // While the server is stopped, the failure carries the app's own network error text
            // instead of a server message.
            m = call(h -> NetLogin.getInstance().getData(h, "1", "13800000021", "abc123"));
            assertEquals(0, m.what);
            assertNull(m.getData().getSerializable("r"));
            assertEquals("网络异常，请稍后重试", m.getData().getString("m"));
        } finally {
            BackendServer.start();
        }
        // After the restart the same login succeeds again.
        assertEquals(1, call(h -> NetLogin.getInstance().getData(h, "1", "13800000021", "abc123")).what);
    }
}

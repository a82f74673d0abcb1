package com.selvotra.saijar.net.base;

import android.os.Handler;

import com.selvotra.saijar.pojo.BaseBean;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public abstract class NetBase {

    protected String res = "网络异常，请稍后重试";
    protected final String mDefaultRes = res;

    public NetBase() {
    }

    protected Map<String, String> sign(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) e.setValue("");
        }
        params.put("sign_type", NetField.SIGN_TYPE);
        params.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance(NetField.SIGN_TYPE).digest(sb.toString().getBytes(NetField.CHARSET));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            params.put("sign", hex.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return params;
    }

    protected String tokenJoin(String url, String token) {
        return url + "&access-token=" + (token == null ? "" : token);
    }

    protected abstract void setHandler(Handler h, BaseBean bean, String method, String content);
}

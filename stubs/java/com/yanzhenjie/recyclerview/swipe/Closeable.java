// Stand-in for com.yanzhenjie.recyclerview.swipe (1.0 API): a row whose swipe menu can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}

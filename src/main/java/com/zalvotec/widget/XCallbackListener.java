/*
 * Abstract callback whose public call method passes its arguments unchanged to callback.
 */
package com.zalvotec.widget;

/**
 * @desc 回调Listener
 */
public abstract class XCallbackListener {

    public void call(Object... args) {
        callback(args);
    }

    protected abstract void callback(Object... args);
}

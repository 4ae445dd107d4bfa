/*
 * Two-method callback: onFinish carries a result object, onFailure carries none.
 */
package com.game.hl.callback;

/**
 * 简单回调
 */
public interface SimpleCallback {

    /**
     * 回调完成
     */
    void onFinish(Object object);

    void onFailure();
}

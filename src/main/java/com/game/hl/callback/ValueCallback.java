package com.game.hl.callback;

/**
 * 值回调
 */
public interface ValueCallback {

    /**
     * onResult's success is a boxed Boolean, so implementations should allow null.
     */
    void onStart();

    /**
     * 值回调
     *
     * @param o 返回值
     * @param success 是否成功 {@code true}:成功, {@code false}:失败
     */
    void onResult(Object o, Boolean success);
}

/*
 * Listener notified of start, pause and stop.
 */
package com.game.hl.callback;

/**
 * 状态回调接口
 */
public interface StateListener {

    void onStart();

    void onPause();

    void onStop();
}

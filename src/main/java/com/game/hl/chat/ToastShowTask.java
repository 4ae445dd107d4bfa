/*
 * When run, shows a toast with the given text on the application's main activity; the caller
 * chooses the thread that runs it.
 */
package com.game.hl.chat;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.utils.MesUtils;

final class ToastShowTask implements Runnable {
    private String text;

    ToastShowTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        MesUtils.showToast(HaiLiaoApplication.getInstance().getMainActivity(), text);
    }
}

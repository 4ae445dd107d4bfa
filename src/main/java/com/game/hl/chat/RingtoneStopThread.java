/*
 * Stops the notifier's ringtone three seconds after the thread starts if it is still playing;
 * MessageNotifier starts this thread only on Samsung devices.
 */
package com.game.hl.chat;

final class RingtoneStopThread extends Thread {
    private MessageNotifier notifier;

    RingtoneStopThread(MessageNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            if (notifier.ringtone.isPlaying()) {
                notifier.ringtone.stop();
            }
        } catch (Exception e) {
        }
    }
}

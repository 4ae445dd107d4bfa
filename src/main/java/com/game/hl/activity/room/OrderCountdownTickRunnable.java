/*
 * One UI-thread tick of the order countdown. Once countdown drops below zero, it cancels the timer
 * and this task, resets countdown to 5 and calls goToChat.
 */
package com.game.hl.activity.room;

final class OrderCountdownTickRunnable implements Runnable {
    private OrderCountdownTask task;

    OrderCountdownTickRunnable(OrderCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.countdown --;
        if (task.activity.countdown < 0) {
            task.activity.timer.cancel();
            task.activity.countdown = 5;
            task.cancel();
            task.activity.goToChat();
        }
    }
}

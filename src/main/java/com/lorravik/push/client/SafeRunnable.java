package com.lorravik.push.client;

final class SafeRunnable implements Runnable {

    private Runnable task;

    SafeRunnable(Runnable task) {
        this.task = task;
    }

    /**
     * Any Throwable from the task is swallowed, never logged or rethrown.
     */
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}

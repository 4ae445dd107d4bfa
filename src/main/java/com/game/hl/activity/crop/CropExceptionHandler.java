package com.game.hl.activity.crop;

/**
 *  the default exception handler
 */
final class CropExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Uncaught errors are only printed here; nothing else is done with the thread or the process.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // global exception handler
        ex.getMessage();
        ex.printStackTrace();
    }
}

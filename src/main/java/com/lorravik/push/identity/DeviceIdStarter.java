package com.lorravik.push.identity;

import android.content.Context;

final class DeviceIdStarter implements Runnable {
    private Context context;

    DeviceIdStarter(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Runs the three start steps in this fixed order on one context.
        StartSteps.bindStores(this.context);
        StartSteps.obtainDeviceId(this.context);
        StartSteps.sendDueUploads(this.context);
    }
}

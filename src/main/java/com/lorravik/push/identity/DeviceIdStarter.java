package com.lorravik.push.identity;

import android.content.Context;

final class DeviceIdStarter implements Runnable {
    private Context context;

    DeviceIdStarter(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Runs the three UserInfoCallback steps in this fixed order on one context.
        UserInfoCallback.access$2000(this.context);
        UserInfoCallback.access$2100(this.context);
        UserInfoCallback.access$2200(this.context);
    }
}

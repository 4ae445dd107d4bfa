/*
 * On success, posts a DeferredRefresh built from this callback to the wallet activity's UI thread;
 * a failure is ignored.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.callback.SimpleCallback;

final class ServantWalletCallback implements SimpleCallback {

    ServantWalletCallback(ServantWalletActivity activity){
        this.activity=activity;
    }

    final ServantWalletActivity activity;

    @Override
    public final void onFinish(Object backInfo) {
        activity.runOnUiThread(new DeferredRefresh(this));
    }

    @Override
    public final void onFailure() {
    }
}

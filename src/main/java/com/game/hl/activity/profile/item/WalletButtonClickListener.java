/*
 * Forwards the click to the static confirmExchange with the activity captured at construction; the
 * clicked view itself is not used.
 */
package com.game.hl.activity.profile.item;

import android.view.View;

/**
 * Each click calls confirmExchange on the wallet activity.
 */
final class WalletButtonClickListener implements View.OnClickListener {

    WalletButtonClickListener(ServantWalletActivity activity){
        this.activity = activity;
    }

    private ServantWalletActivity activity;

    @Override
    public final void onClick(View view) {

        ServantWalletActivity.confirmExchange(activity);
    }

}

/*
 * Stores the id reported by each check change in the wallet activity's selectedIndex, replacing
 * the previous value; nothing else runs here.
 */
package com.game.hl.activity.profile.item;

import com.game.hl.view.MesRadioGroup;

final class WalletRadioCheckListener implements MesRadioGroup.OnCheckedChangeListener {

    WalletRadioCheckListener(ServantWalletActivity activity){
        this.activity = activity;
    }

    private ServantWalletActivity activity;

    @Override
    public final void onCheckedChanged(MesRadioGroup group, int checkedId) {
        activity.selectedIndex = checkedId;
    }

}

/*
 * Forwards a click on the profile's photo grid to ServantInfoActivity.openPhoto with the clicked
 * position; the view and row id are ignored.
 */
package com.game.hl.activity.servant;

import android.view.View;
import android.widget.AdapterView;

final class ServantPhotoClickListener implements AdapterView.OnItemClickListener {
    private ServantInfoActivity activity;

    ServantPhotoClickListener(ServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ServantInfoActivity.openPhoto(activity, i);
    }
}

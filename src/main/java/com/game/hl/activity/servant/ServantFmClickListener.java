/*
 * Opens FMActivity for the profile's servant whenever any list item is clicked, passing the
 * servant uid and FROM_PROFILE. The clicked position is ignored, so every item leads to the same
 * screen.
 */
package com.game.hl.activity.servant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.groupchat.FMActivity;
import com.game.hl.entity.reponseBean.ServantInfo;

final class ServantFmClickListener implements AdapterView.OnItemClickListener {
    private ServantInfo info;

    ServantFmClickListener(ServantInfo info) {
        this.info = info;
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent2Fm = new Intent(BaseActivity.mContext, FMActivity.class);
        intent2Fm.putExtra("uid", info.uid);
        intent2Fm.putExtra("from", FMActivity.FROM_PROFILE);
        BaseActivity.mContext.startActivity(intent2Fm);
    }
}

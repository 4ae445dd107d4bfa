/*
 * Opens a profile screen when a contact row's avatar is tapped. The contact comes from the view
 * tag that ContactListAdapter.getView sets, and its user record is looked up through
 * MesDBUserManager. ServantInfoActivity is then started with the user id as the "uid" extra.
 */
package com.game.hl.activity.chatlist;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.database.DBContact;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;

final class AvatarClickListener implements View.OnClickListener {

    private ContactListAdapter adapter;

    AvatarClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
public final void onClick(View view) {
        DBContact contact = (DBContact) view.getTag();
        if (contact != null) {
            DBUserInfo userInfo = MesDBUserManager.getInstance().getUserInfo(contact.userId);
            // Nothing happens for a contact with no cached user record or whose record fails
            // isGirlRole.
            if ((userInfo != null) && userInfo.isGirlRole()) {
                Intent intent = new Intent(adapter.activity, ServantInfoActivity.class);
                intent.putExtra("uid", userInfo.userId);
                adapter.activity.startActivity(intent);
            }
        }
    }
}

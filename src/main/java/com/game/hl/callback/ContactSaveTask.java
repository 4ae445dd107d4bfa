/*
 * Runnable that sends a ContactAddReq built from the contact's userId and rId, with
 * ContactSaveCallback marking the contact synced. The contact field is package-visible so that
 * callback can reach it.
 */
package com.game.hl.callback;

import android.content.Context;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.database.DBContact;
import com.game.hl.entity.reponseBean.ContactAddResp;
import com.game.hl.entity.requestBean.ContactAddReq;

final class ContactSaveTask implements Runnable {
    final DBContact contact;
    private Context context;

    ContactSaveTask(Context context, DBContact contact) {
        this.context = context;
        this.contact = contact;
    }

    @Override
    public final void run() {
        ApiClient.getInstance().send(context, new ContactAddReq(contact.userId, contact.rId),
                ContactAddResp.class, new ContactSaveCallback(this));
    }
}

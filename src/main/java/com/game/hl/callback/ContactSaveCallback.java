/*
 * Marks a DBContact as synced whenever onFinish receives a non-null response, whatever its code,
 * by setting saveServer to 1 and saving it. A failure leaves it unsynced.
 */
package com.game.hl.callback;

import com.game.hl.entity.reponseBean.BaseResponseBean;

import org.json.JSONObject;

final class ContactSaveCallback
        implements ResponseCallback {
    private ContactSaveTask task;

    ContactSaveCallback(ContactSaveTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(JSONObject json) {
    }

    @Override
    public final void onFinish(BaseResponseBean response, String json) {

        if (response != null) {
            task.contact.saveServer = 1;
            task.contact.save();
        }
    }

}

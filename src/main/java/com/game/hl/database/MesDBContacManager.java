/*
 * Stores the current user's contacts in the local database, each keyed by owner id, user id and a
 * conversion id (rid). Strings of the form "uid:rid" are split so that the user id and the rid can
 * be stored separately, and a missing rid is searched for as "0". New contacts made from a uid are
 * also sent to the server through ServerRequests before they are saved locally, while contacts
 * received from the server are upserted and marked with saveServer = 1.
 */
package com.game.hl.database;

import android.content.Context;
import android.support.v4.app.ab;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ServerRequests;
import com.game.hl.entity.reponseBean.Contact;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.session.UserSession;
import com.orm.query.Select;

import java.util.Date;

public class MesDBContacManager {

    private Context mContext;
    private static MesDBContacManager static_mesContactDbManager;

    private MesDBContacManager() {
        mContext = HaiLiaoApplication.getInstance().appContext;
    }

    public static MesDBContacManager getInstance() {
        if (static_mesContactDbManager == null) {
            static_mesContactDbManager = new MesDBContacManager();
        }
        return static_mesContactDbManager;
    }

    /**
     * A null convertionUid is searched for as rid "0", so contacts stored without a conversion id
     * are found under "0"; the lookup returns null when nothing matches or the query throws.
     */
    private DBContact loadContactFromDB(String uid, String convertionUid) {
        DBContact contact = null;
        try {
            String contactConvertionUid = convertionUid;
            if (contactConvertionUid == null) {
                contactConvertionUid = "0";
            }
            String mine_id = UserSession.getInstance().getUid();
            contact = (DBContact) new Select().from(DBContact.class)
                    .where("userId = ?", uid)
                    .and("rid=?", contactConvertionUid)
                    .and("mineId = ?", mine_id)
                    .executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * Returns true only when a new contact was built and saved locally; an existing contact, a
     * failed save or a uid for which ab.isServiceAccount returns true all give false.
     */
    private boolean saveContact(String uid, String convertionUid) {
        boolean result = false;
        if (!ab.isServiceAccount(uid)) {
            DBContact contact = loadContactFromDB(uid, convertionUid);
            if (contact == null) {
                contact = new DBContact();
                contact.mineId = (UserSession.getInstance().getUid());
                contact.userId = (uid);
                if (convertionUid != null)
                    contact.rId = (convertionUid);
                long time = new Date().getTime();
                // The time is stored in seconds, so a clock reading of 12345678 ms becomes 12345.
                contact.createTime = (time / 1000);

                // The server request is made before the local save and does not depend on it, so
                // the server call still happens even if the local save then fails.
                ServerRequests.saveContactToServer(mContext, contact);

                try {
                    //保存到本地数据库
                    contact.save();
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void addContact(ServantInfo servantUser){
        saveContact(servantUser.uid,null);
    }
    /**
     * "123:45" gives uid "123" and rid "45"; "123" or any string with more than one colon (such as
     * "a:b:c") is used whole as the uid with no rid.
     */
    public boolean addContactWithConverionId(String converionUid) {
        String convertionUid = null;
        String uid = converionUid;

        String[] array = converionUid.split(":");
        if (array.length == 2) {
            uid = array[0];
            convertionUid = array[1];
        }
        return saveContact(uid, convertionUid);
    }

    /**
     * Splits the conversion uid the same way addContactWithConverionId does, then looks up the
     * contact without creating one.
     */
    public DBContact getContactByUid(String converionUid) {

        String convertionUid = null;
        String uid = converionUid;

        String[] array = converionUid.split(":");
        if (array.length == 2) {
            uid = array[0];
            convertionUid = array[1];
        }
        return loadContactFromDB(uid, convertionUid);
    }

    /**
     * Upserts a contact received from the server; the existing row, or a new one with rid
     * defaulting to "0", is returned even when the save fails.
     */
    public DBContact saveContact(Contact contact) {
        DBContact dbContact = loadContactFromDB(contact.uid, contact.rid);
        if (dbContact == null) {
            dbContact = new DBContact();
            dbContact.mineId = UserSession.getInstance().getUid();
            dbContact.userId = contact.uid;
            dbContact.rId = (contact.rid != null) ? contact.rid : "0";
        }

        // Sets saveServer to 1 on every contact saved here, whether the row is new or already
        // stored.
        dbContact.saveServer = 1;
        dbContact.byName = contact.byname;
        dbContact.reMark = contact.remark;
        // create_time is narrowed with intValue, and a null create_time throws here before
        // anything is saved.
        dbContact.createTime = contact.create_time.intValue();

        try {
            dbContact.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dbContact;
    }
}

/*
 * Caches user profiles in the local DBUserInfo table, one row looked up by userId, filled from
 * servant info, chat message attributes, orders or base user info. All updates go through
 * getUserInfo, which unlike the other managers does not filter by the signed-in user. The methods
 * differ in when they insert: some always insert or update, one only inserts missing users, and
 * the list method only refreshes users already cached. Save errors are printed and discarded.
 */
package com.game.hl.database;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.utils.JsonDBUtils;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Date;

public class MesDBUserManager {

    private Context mContext;

    private static MesDBUserManager static_mesuserDbManager;

    private MesDBUserManager() {
        mContext = HaiLiaoApplication.getInstance().appContext;
    }

    public static MesDBUserManager getInstance() {
        if (static_mesuserDbManager == null) {
            static_mesuserDbManager = new MesDBUserManager();
        }
        return static_mesuserDbManager;
    }

    /**
     * Stores both the copied columns and a full JSON snapshot of the servant;
     * MesDatabaseDataManager prefers that snapshot when fullJsonStr is not empty.
     */
    public void cacheGirlInfo(ServantInfo info) {

        DBUserInfo userInfo = getUserInfo(info.uid);
        if (userInfo == null) {
            userInfo = new DBUserInfo();
        }

        userInfo.copyFromS(info);
        try {
            userInfo.fullJsonStr = JsonDBUtils.getJsonFromDBObject(info);
            // The row is saved only when the snapshot was built, and updateTime holds milliseconds
            // since the epoch.
            if (userInfo.fullJsonStr != null) {
                userInfo.updateTime = new Date().getTime();
                userInfo.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sender's uid keys the row; any attribute missing from the message is stored as "", and
     * the object is returned even if the save fails.
     */
    public DBUserInfo cacheUserInfo(EMMessage message) {
        String uid = message.getFrom();
        DBUserInfo userInfo = getUserInfo(uid);
        if (userInfo == null) {
            userInfo = new DBUserInfo();
        }

        try {
            userInfo.userId = uid;
            userInfo.user_nname = message.getStringAttribute("name", "");
            userInfo.user_head = message.getStringAttribute("head", "");
            userInfo.level = message.getStringAttribute("level", "");
            userInfo.role = message.getStringAttribute("role", "");
            userInfo.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Inserts a user only when none is cached; an existing row is returned unchanged, without the
     * order's data.
     */
    public DBUserInfo cacheUserInfo(ServantOrder order) {
        if (order == null) return null;

        DBUserInfo dbUserInfo = getUserInfo(order.uid);
        if (dbUserInfo == null) {
            dbUserInfo = new DBUserInfo();
            dbUserInfo.copyFrom(order);
            try {
                dbUserInfo.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dbUserInfo;
    }

    /**
     * Always copies the given data onto the cached row or a new one; MesDatabaseDataManager calls
     * this for each user returned by the server.
     */
    public DBUserInfo cacheUserInfo(UserBaseInfo userInfo) {
        if (userInfo == null) return null;

        DBUserInfo dbUserInfo = getUserInfo(userInfo.uid);
        if (dbUserInfo == null) {
            dbUserInfo = new DBUserInfo();
        }
        dbUserInfo.copyFrom(userInfo);
        try {
            dbUserInfo.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbUserInfo;
    }

    /**
     * Refreshes only users already in the cache, so users in the list who are not cached are
     * skipped and never inserted.
     */
    public void cacheUserInfo(ArrayList<UserBaseInfo> serverUserInfos) {
        for (UserBaseInfo serverUser : serverUserInfos) {
            DBUserInfo userInfo = getUserInfo(serverUser.uid);
            if (userInfo != null) {
                userInfo.copyFrom(serverUser);
                try {
                    userInfo.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null both for an unknown uid and when the query throws.
     */
    public DBUserInfo getUserInfo(String uid){

        DBUserInfo userInfo = null;
        try {
            userInfo = (DBUserInfo) new Select().from(DBUserInfo.class)
                    .where("userId = ?", uid)
                    .executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Does nothing if the user is not cached; the three values overwrite the stored ones even when
     * they are null.
     */
    public void updateUserInfo(String uid, String user_head, String user_nname, String level){
        DBUserInfo dbUserInfo = getUserInfo(uid);
        if (dbUserInfo != null) {
            try {
                dbUserInfo.user_nname = user_nname;
                dbUserInfo.user_head = user_head;
                dbUserInfo.level = level;
                dbUserInfo.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Combines the user, contact and chat-session managers into view objects for a peer: a ContactUser
 * profile and a ChatSessionUser that pairs it with its session. Profiles are read from the local
 * cache; the callback form of getUserInfo falls back to a GetManyUserBaseInfoReq server request,
 * caches the users it returns and reports through a SimpleCallback. The synchronous getUserInfo
 * accepts either a plain uid or "uid:rid": it uses only the uid part for the profile, and the
 * whole string for the contact lookup.
 */
package com.game.hl.database;

import android.content.Context;

import com.game.hl.AppConfig;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.entity.reponseBean.UserInfo;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

public class MesDatabaseDataManager {

    private static MesDatabaseDataManager static_databaseDbManager;
    private Context mContext;

    /**
     * The three managers are fetched when this object is created, so their instances must be
     * creatable at that point.
     */
    private MesDBContacManager contactDbManager = MesDBContacManager.getInstance();
    MesDBUserManager userDbManager = MesDBUserManager.getInstance();
    MesDBChatSessionManager chatSessionManager = MesDBChatSessionManager.getInstance();

    MesDatabaseDataManager() {
        mContext = HaiLiaoApplication.getInstance().appContext;
    }

    public static MesDatabaseDataManager getInstance() {
        if (static_databaseDbManager == null) {
            static_databaseDbManager = new MesDatabaseDataManager();
        }
        return static_databaseDbManager;
    }

    /**
     * Either part of the result may be null: no cached profile gives a null user, and no session
     * gives a null session.
     */
    public ChatSessionUser getChatSessionUserInfo(String uid) {
        ContactUser contactUser = getUserInfo(uid);

        DBChatSession session = chatSessionManager.getChatSessionByUid(uid);
        ChatSessionUser chatSessionUser = new ChatSessionUser();
        chatSessionUser.user = contactUser;
        chatSessionUser.session = session;
        return chatSessionUser;
    }

    /**
     * Reports on the listener a ChatSessionUser whose user is null when no profile could be found,
     * and calls onFailure only when neither a profile nor a session exists.
     */
    public void getChatSessionUserInfo(final String uid, final SimpleCallback listener) {
        getUserInfo(uid, new SimpleCallback() {
            @Override
            public void onFailure() {
                //本地没有用户的基本信息，只能显示聊天记录
                DBChatSession session = chatSessionManager.getChatSessionByUid(uid);
                if (session == null) {
                    listener.onFailure();
                } else {
                    ChatSessionUser chatSessionUser = new ChatSessionUser();
                    chatSessionUser.user = null;
                    chatSessionUser.session = session;
                    listener.onFinish(chatSessionUser);
                }
            }

            @Override
            public void onFinish(Object object) {
                DBUserInfo userInfo = (DBUserInfo) object;
                DBChatSession session = chatSessionManager.getChatSessionByUid(uid);
                ChatSessionUser chatSessionUser = new ChatSessionUser();
                chatSessionUser.user = new ContactUser();
                // The cached row is copied into a new ContactUser here, so the contact overlay
                // used by the synchronous getUserInfo is not applied on this path.
                chatSessionUser.user.copyFrom(userInfo);
                chatSessionUser.session = session;
                listener.onFinish(chatSessionUser);
            }
        });
    }

    /**
     * For "123:45" the profile is read for "123", but the contact is looked up with "123:45", so
     * that rid "45" picks the matching contact.
     */
    public ContactUser getUserInfo(String uid) {

        //转化uid如果是converionUid的话
        String[] array = uid.split(":");
        String realUid = uid;
        if (array.length == 2) {
            realUid = array[0];
        }

        DBUserInfo userInfo = userDbManager.getUserInfo(realUid);
        ContactUser contactUser = null;
        if (userInfo != null) {
            contactUser = new ContactUser();
            // Without a JSON snapshot the profile is built from the row's columns; with one, the
            // full servant or user object is rebuilt from it.
            if (MesUtils.isStringEmpty(userInfo.fullJsonStr)) {
                contactUser.copyFrom(userInfo);
            } else {
                // role decides the type of the snapshot: a value equal to AppConfig.receiveMode is
                // read as ServantInfo, and any other value as UserInfo.
                if (userInfo.role.equals(AppConfig.receiveMode)) {
                    ServantInfo servantInfo = JSONBeanUtil.getObjectFromJson(userInfo.fullJsonStr, ServantInfo.class);
                    contactUser.copyFrom(servantInfo);
                } else {
                    UserInfo userInfo2 = JSONBeanUtil.getObjectFromJson(userInfo.fullJsonStr, UserInfo.class);
                    contactUser.copyFrom(userInfo2);
                }
            }

            // Contact data is applied after the profile, so where both set the same fields on
            // ContactUser the contact's values are the ones kept.
            DBContact contact = contactDbManager.getContactByUid(uid);
            if (contact != null) {
                contactUser.copyFrom(contact);
            }
        }
        return contactUser;
    }

    /**
     * uid is not split at ":" here; a cached row makes the listener run right away on the caller's
     * thread, and only a cache miss goes to the server.
     */
    public void getUserInfo(final String uid, final SimpleCallback listener) {

        DBUserInfo userInfo = userDbManager.getUserInfo(uid);
        if (userInfo != null) {
            listener.onFinish(userInfo);
        } else {
            ApiClient.getInstance();
            ApiClient.send(mContext,new GetManyUserBaseInfoReq(uid), GetManyUserBaseInfoResp.class, new ResponseCallback() {
                @Override
                public void onFailure(JSONObject errorJson) {
                    listener.onFailure();
                }

                @Override
                public void onFinish(BaseResponseBean baseResponseBean, String orginJsonStr) {

                    DBUserInfo dbUserInfo = null;
                    GetManyUserBaseInfoResp resp = (GetManyUserBaseInfoResp) baseResponseBean;
                    if (resp.data != null) {
                        // Every returned user is cached, but only the last one is handed to the
                        // listener, so for one uid the response is expected to hold that user.
                        for (UserBaseInfo userInfo : resp.data) {
                            dbUserInfo = userDbManager.cacheUserInfo(userInfo);
                        }
                    }
                    // An empty or missing data list leaves dbUserInfo null and is reported as a
                    // failure.
                    if (dbUserInfo != null) {
                        listener.onFinish(dbUserInfo);
                    } else {
                        listener.onFailure();
                    }
                }
            });
        }
    }
}

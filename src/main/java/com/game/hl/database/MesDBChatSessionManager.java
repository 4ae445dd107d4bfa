/*
 * Keeps one locally stored chat-session row per peer for the signed-in user, found by peer uid or
 * by order id, and creates or updates that row from incoming talk commands, from whole session
 * objects and from purchases. Every lookup is limited to rows whose mineId is the current
 * UserSession uid, so sessions of different accounts on one device stay apart. The update methods
 * first look the row up, create it only when their rules allow, then copy fields and call save(),
 * printing and discarding any exception. When an existing row's talk state changes, the
 * application's chat list is marked stale through markChatListStale.
 */
package com.game.hl.database;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.data.CmdTalkSession;
import com.game.hl.session.UserSession;
import com.orm.query.Select;

public class MesDBChatSessionManager {

    private Context mContext;
    private static MesDBChatSessionManager static_mesChatSessionDbManager;

    private MesDBChatSessionManager() {
        mContext = HaiLiaoApplication.getInstance().appContext;
    }

    /**
     * The single instance is created on the first call and reused after that, so every caller
     * shares it.
     */
    public static MesDBChatSessionManager getInstance() {
        if (static_mesChatSessionDbManager == null) {
            static_mesChatSessionDbManager = new MesDBChatSessionManager();
        }
        return static_mesChatSessionDbManager;
    }

    private void saveSessionToDB(final DBChatSession session) {
        HaiLiaoApplication.getInstance().getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    session.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null both when no row matches and when the query throws, so a null result does not
     * tell the caller which of the two happened.
     */
    public DBChatSession getChatSessionByOrderId(String orderId) {
        DBChatSession session = null;

        try {
            String mine_id = UserSession.getInstance().getUid();
            // executeSingle returns at most one row, so if several rows match this order and owner
            // only one of them comes back.
            session = (DBChatSession) new Select().from(DBChatSession.class)
                    .where("order_id = ?", orderId)
                    .and("mineId = ?", mine_id)
                    .executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }

    /**
     * The uid must be in the same form that getConvertionUid produces, because the other methods
     * of this class look sessions up with that value.
     */
    public DBChatSession getChatSessionByUid(String uid) {

        DBChatSession session = null;
        try {
            String mine_id = UserSession.getInstance().getUid();
            session = (DBChatSession) new Select().from(DBChatSession.class)
                    .where("userId = ?", uid)
                    .and("mineId = ?", mine_id)
                    .executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }

    /**
     * src is the new talk state; a null src keeps the stored state and only refreshes the time
     * fields.
     */
    public void saveChatSession(CmdTalkSession cmdSession, Integer src) {
        DBChatSession session = null;
        // uid takes priority, so the order id is used for the lookup only when the command carries
        // no uid.
        if (cmdSession.uid != null) {
            String convertionUid = cmdSession.getConvertionUid();
            session = getChatSessionByUid(convertionUid);
        } else if (cmdSession.orderId != null) {
            session = getChatSessionByOrderId(cmdSession.orderId);
        }

        // A row is written only if one was found or the command has a uid, so a command with only
        // an unmatched order id (or with neither value) saves nothing.
        if (session != null || cmdSession.uid != null) {
            if (session == null) {
                session = new DBChatSession();
                session.setMineId(UserSession.getInstance().getUid());
                // The new row's userId is the raw command uid, while the lookup above used the
                // conversion uid.
                session.setUserId(cmdSession.uid);
            } else {
                // Only an existing row can trigger the stale flag; a newly created row never does.
                if (src != null && src != session.talkState) {
                    //session的聊天状态有变化
                    HaiLiaoApplication.getInstance().markChatListStale();
                }
            }

            //传了值时更新聊天状态，否则只更新其他会话信息
            if (src != null) {
                session.talkState = src;
            }
            // These three times are copied even when they are null, which overwrites any values
            // stored earlier.
            session.startTime = cmdSession.startTime;
            session.endTime = cmdSession.endTime;
            session.now_time = cmdSession.nowTime;

            try {
                session.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges the given session into the stored row for the same userId, or into a fresh row owned
     * by the current user, and saves that row rather than the argument.
     */
    public void saveChatSession(DBChatSession session) {

        DBChatSession oldSession = getChatSessionByUid(session.userId);
        if (oldSession == null) {
            oldSession = new DBChatSession();
            oldSession.setMineId(UserSession.getInstance().getUid());
            oldSession.setUserId(session.userId);
        } else {
            // The stale flag is raised only when an existing row's talk state differs from the
            // incoming one.
            if (session.talkState != oldSession.talkState) {
                //session的聊天状态有变化
                HaiLiaoApplication.getInstance().markChatListStale();
            }
        }
        // copyFrom runs after mineId and userId are set on a new row, so any owner or user fields
        // it copies take precedence over those values.
        oldSession.copyFrom(session);
        try {
            oldSession.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks an existing session as waiting and links it to the command's order; if no session
     * exists, nothing is created or saved.
     */
    public void saveWaitingCmd(CmdTalkSession cmdSession) {
        // A missing role is set to "2" on the caller's object itself, before the conversion uid is
        // built from that object.
        if (cmdSession.role == null) {
            cmdSession.role = "2";
        }

        String convertionUid = cmdSession.getConvertionUid();
        DBChatSession session = getChatSessionByUid(convertionUid);
        if (session != null) {
            session.setTalkWaiting();
            session.order_id = cmdSession.orderId;

            try {
                session.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Called with the servant's uid, id and the new order; the session is created if needed and
     * always ends up in the waiting state for that order.
     */
    public void startChatSessionByBuy(String servantUid,String servantId, String orderId){
        DBChatSession session = getChatSessionByUid(servantUid);
        // servantId and give_time "0" are set only on a newly created row; an existing row keeps
        // its previous values.
        if (session == null) {
            session = new DBChatSession();
            session.setMineId(UserSession.getInstance().getUid());
            session.setUserId(servantUid);
            session.servantId = servantId;
            session.setGive_time("0");
        }
        session.order_id = orderId;
        session.setTalkWaiting();

        try {
            session.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

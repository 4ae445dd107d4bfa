/*
 * Keeps two persisted lists of room ids for the logged-in user: rooms where the user was put on
 * the mic, and rooms the user was kicked from. The singleton loads both lists from preferences
 * when it is built, under keys that contain the session uid. onMessage updates the lists from
 * incoming chat command messages and saves after each change. isOnMac and isKickedOff answer from
 * the in-memory lists. reset drops the instance so the next getInstance builds a new one.
 */
package com.game.hl.activity.groupchat.room;

import android.app.Activity;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.chatpay.ContextHolder;
import com.game.hl.session.UserSession;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;

import java.util.ArrayList;

public final class RoomStateManager extends ContextHolder {
   private static RoomStateManager instance = null;
   private ArrayList<String> kickoffRoomIds;
   private ArrayList<String> onMacRoomIds;

   /**
    * Creates the instance lazily and then attaches the main activity as its context. showToast
    * later casts that context to Activity.
    */
   public static RoomStateManager getInstance() {
      if(instance == null) {
         instance = new RoomStateManager();
         instance.setContext(HaiLiaoApplication.getInstance().getMainActivity());
      }

      return instance;
   }

   /**
    * The lists are loaded for the uid current at construction, while each save reads the uid
    * again. When the user changes, call this so the lists and keys belong to the same user.
    */
   public static void reset() {
      instance = null;
   }

   public RoomStateManager() {
      this.kickoffRoomIds = new ArrayList();
      PreUtil.init(this.context);
      String kickoffStr = PreUtil.getStrByName(getKickoffKey());
      if(!MesUtils.isStringEmpty(kickoffStr)) {
         this.kickoffRoomIds.addAll(JSONBeanUtil.getArrayFromJson(kickoffStr));
      }

      this.onMacRoomIds = new ArrayList();
      PreUtil.init(this.context);
      String onMacStr = PreUtil.getStrByName(getOnMacKey());
      if(!MesUtils.isStringEmpty(onMacStr)) {
         this.onMacRoomIds.addAll(JSONBeanUtil.getArrayFromJson(onMacStr));
      }

   }

   private void saveOnMacRooms() {
      if(this.onMacRoomIds != null) {
         String jsonStr = JSONBeanUtil.getJsonFromObject(this.onMacRoomIds);
         PreUtil.saveStr(getOnMacKey(), jsonStr);
      }

   }

   /**
    * Returns true for types 1001, 1002 and 1003, even if an attribute read fails. Returns false
    * for any other type; a missing type reads as -1 and falls into that case. Example: a 1001 for
    * room "r1" adds r1 once, saves the list and shows a toast. Repeating the same message only
    * shows the toast again.
    */
   public final boolean onMessage(EMMessage message) {
      boolean handled = true;
      int type = message.getIntAttribute("type", -1);
      try {
         if(type == 1001) {
            String roomId = message.getStringAttribute("roomId");
            if(!this.onMacRoomIds.contains(roomId)) {
               this.onMacRoomIds.add(roomId);
               this.saveOnMacRooms();
            }

            this.showToast("你已经被达人[" + message.getStringAttribute("name", "") + "]邀请上麦");
            return handled;
         } else if(type == 1002) {
            // Removal happens only if the id is present, so a 1002 for an unknown room still shows
            // the toast but saves nothing.
            String roomId = message.getStringAttribute("roomId");
            if(this.onMacRoomIds.contains(roomId)) {
               this.onMacRoomIds.remove(roomId);
               this.saveOnMacRooms();
            }

            this.showToast("你已经被达人[" + message.getStringAttribute("name", "") + "]邀请下麦");
            return handled;
         } else if(type == 1003) {
            String roomId = message.getStringAttribute("roomId");
            // Kicked rooms are only added, never removed, so isKickedOff stays true for the room
            // until the saved list is cleared.
            if(!this.kickoffRoomIds.contains(roomId)) {
               this.kickoffRoomIds.add(roomId);
               if(this.kickoffRoomIds != null) {
                  String saveKey = JSONBeanUtil.getJsonFromObject(this.kickoffRoomIds);
                  PreUtil.saveStr(getKickoffKey(), saveKey);
               }
            }

            // The kick notice runs whether or not the id was new. The open chat screen, if any,
            // gets the room id, and then the room is dropped from ChatRoomManager.
            if(GroupChatActivity.instance != null) {
               GroupChatActivity.instance.onUserEntered(roomId);
            }

            ChatRoomManager.getInstance().onRoomRemoved(roomId);
            return handled;
         } else {
            return false;
         }
      } catch (EaseMobException ex) {
         ex.printStackTrace();
         return handled;
      }
   }

   public final boolean isOnMac(String roomId) {
      return this.onMacRoomIds.contains(roomId);
   }

   public final boolean isKickedOff(String roomId) {
      return this.kickoffRoomIds.contains(roomId);
   }

   /**
    * Builds a per-user key. For example, uid 42 gives "kickoff_42".
    */
   private static String getKickoffKey() {
      UserSession session = UserSession.getInstance();
      return "kickoff_" + session.getUid();
   }

   private static String getOnMacKey() {
      UserSession session = UserSession.getInstance();
      return "onMac_" + session.getUid();
   }

   /**
    * Goes through runOnUiThread so the toast is shown on the UI thread whichever thread calls
    * onMessage. A context that is not an Activity makes the cast throw, and that exception is
    * caught and logged here.
    */
   private void showToast(String message) {
      try {
         ((Activity)this.context).runOnUiThread(new ToastRunnable(this, message));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

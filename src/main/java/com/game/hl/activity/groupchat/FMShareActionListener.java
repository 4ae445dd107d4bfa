/*
 * Maps the share panel's menu actions onto FMActivity. Viewing the profile opens
 * ServantInfoActivity for the activity's userId, and leaving the topic does nothing. Opening the
 * topic goes back when FMActivity came from chat. Otherwise it reads the cached user, parses its
 * stored JSON into ServantInfo and starts GroupChatActivity in that user's chat room. A toast is
 * shown when no room can be found.
 */
package com.game.hl.activity.groupchat;

import android.content.Intent;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;

final class FMShareActionListener implements ShareActionListener {
    private FMActivity activity;

    FMShareActionListener(FMActivity activity) {
        this.activity = activity;
    }

    public final void onLeaveTopic() {
    }

    public final void onViewProfile() {
        Intent intent = new Intent(BaseActivity.mContext, ServantInfoActivity.class);
        intent.putExtra("uid", this.activity.userId);
        BaseActivity.mContext.startActivity(intent);
    }

    public final void onOpenTopic() {
        if(this.activity.fromSource == FMActivity.FROM_CHAT) {
            this.activity.onBaseDoBack();
        } else {
            DBUserInfo userInfo = MesDBUserManager.getInstance().getUserInfo(this.activity.userId);
            // All three checks must pass. A missing user, missing JSON, or a user that is not a
            // girl role falls through to the toast below.
            if(userInfo != null && userInfo.fullJsonStr != null && userInfo.isGirlRole()) {
                try {
                    ServantInfo servantInfo = JSONBeanUtil.getObjectFromJson(userInfo.fullJsonStr, ServantInfo.class);
                    if(servantInfo != null && servantInfo.chatRoom != null) {
                        GroupChatActivity.start(this.activity, servantInfo.chatRoom);
                    } else {
                        MesUtils.showToast(BaseActivity.mContext, "\u8FBE\u4EBA\u76F4\u64AD\u95F4\u6682\u672A\u5F00\u653E");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MesUtils.showToast(BaseActivity.mContext, "\u8FBE\u4EBA\u76F4\u64AD\u95F4\u6682\u672A\u5F00\u653E");
            }
        }
    }
}

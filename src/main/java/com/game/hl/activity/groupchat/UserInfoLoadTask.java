/*
 * Runnable that requests base info for one user id through ApiClient and hands the reply to
 * UserInfoCallback3, which caches it and refreshes the adapter; a null id sends nothing.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;

/**
 * 统一加载用户信息数据，并缓存
 *
 */
final class UserInfoLoadTask implements Runnable {

    private ChatMessageAdapter adapter;
    private String userId;

    UserInfoLoadTask(ChatMessageAdapter adapter, String userId) {
        super();
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public final void run() {
        if (userId != null) {
            ApiClient.getInstance();
            ApiClient.send(adapter.activity,
                    new GetManyUserBaseInfoReq(userId),
                    GetManyUserBaseInfoResp.class,
                    new UserInfoCallback3(adapter));
        }
    }

}

/*
 * Finishes a gift preview after GiftSendCallback asks for the gift icon to be saved locally.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.SimpleCallback;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.Props;

final class GiftIconDownloadCallback implements SimpleCallback {

    private GiftPanel panel;
    private Props gift;

    GiftIconDownloadCallback(GiftPanel panel, Props gift) {
        this.panel = panel;
        this.gift = gift;
    }

    @Override
    public final void onFailure() {
        // If the download fails, the preview falls back to SystemConfigManager's
        // sendGiftImagePath.
        panel.previewGift(SystemConfigManager.getInstance().sendGiftImagePath,
                gift);
    }

    @Override
    public final void onFinish(Object giftImagePath) {
        // Stores the local path on the gift and saves the config. A later send of the same Props
        // object then finds a non-empty filepath and skips the download.
        gift.filepath = (String) giftImagePath;
        SystemConfigManager.getInstance().saveConfig();
        panel.previewGift(gift.filepath, gift);
    }
}

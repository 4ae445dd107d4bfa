/*
 * Click handler for the button on an unrated assessment row. It checks state again at click time
 * and, unless state is "1", asks the hosting activity to open the appraisal for the stored
 * position.
 */
package com.game.hl.activity.profile.item;

import android.view.View;

import com.game.hl.entity.reponseBean.ChatAssess;

final class CommentReplyClickListener implements View.OnClickListener {

    private CommentItemView2 itemView;
    private ChatAssess assess;
    private int position;

    CommentReplyClickListener(CommentItemView2 itemView, ChatAssess assess, int position) {
        this.itemView = itemView;
        this.assess = assess;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!"1".equals(this.assess.state)) {
            ((CommentUserListActivity) this.itemView.context).openAppraise(this.position);
        }
    }
}

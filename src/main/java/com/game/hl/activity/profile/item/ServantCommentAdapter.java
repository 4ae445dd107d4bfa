/*
 * Adapter for the evaluation list that pairs each ChatAssess with the UserBaseInfo at the same
 * index. The callbacks and tasks replace or extend both public lists.
 */
package com.game.hl.activity.profile.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

final class ServantCommentAdapter extends BaseAdapter {

    public ServantCommentAdapter() {
    	assessList = new ArrayList<>();
    	userList = new ArrayList<>();
    }

    public List<ChatAssess> assessList;
    public ArrayList<UserBaseInfo> userList;//评论人的信息

    @Override
    public final int getCount() {
        return assessList.size();
    }

    @Override
    public final Object getItem(int i) {
        return assessList .get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
    	// Every row is created here as a CommentItemView, so a recycled view is cast back and
    	// rebound instead of inflating a new one.
    	CommentItemView reportItemView = (CommentItemView) view;
        if (reportItemView == null) {
        	reportItemView = new CommentItemView(BaseActivity.mContext);
        }
        // userList must have at least as many entries as assessList, because getCount follows
        // assessList alone; a shorter userList throws IndexOutOfBoundsException.
        reportItemView.bindAssess(assessList.get(i), userList.get(i));
        return reportItemView;
    }
}

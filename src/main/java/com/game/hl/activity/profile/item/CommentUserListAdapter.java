/*
 * Adapter for the comment list that pairs two lists by index: row n shows assessList entry n with
 * userList entry n. The count comes from assessList alone, so userList must be at least as long
 * whenever the list is drawn.
 */
package com.game.hl.activity.profile.item;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

final class CommentUserListAdapter extends BaseAdapter {

    public List<ChatAssess> assessList = new ArrayList();

    public ArrayList<UserBaseInfo> userList = new ArrayList();

    private CommentUserListActivity activity;


    public CommentUserListAdapter(CommentUserListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return assessList.size();
    }

    @Override
    public Object getItem(int position) {
        return assessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // The list may pass in a recycled row, and the cast assumes every row in this list is a
        // CommentItemView2.
        CommentItemView2 commentItemView = (CommentItemView2) converView;
        if (commentItemView == null) {
            Log.i("fdgdsfsdfsdf", "dsdsd");
            commentItemView = new CommentItemView2(this.activity);
        }
        commentItemView.bind(this.assessList.get(position), userList.get(position), position);
        return commentItemView;
    }
}

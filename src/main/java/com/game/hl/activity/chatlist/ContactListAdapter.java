/*
 * Feeds ContactsActivity's contact list. setContacts replaces the rows and addContacts appends to
 * them; both first filter out ids that pass isServiceAccount and the id "1", and both add one
 * false entry to checkedStates per row. getView binds a recycled row through a ContactViewHolder
 * and attaches the avatar, talk, item and checkbox listeners. Those listeners read back the
 * adapter's activity and checkedStates. loadUserInfo asks the server for several users at once,
 * and ContactsUserInfoCallback receives the reply. The activity's editing flag decides whether
 * rows show checkboxes and what an item click does.
 */
package com.game.hl.activity.chatlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.database.DBContact;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ComFuncUtils;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactListAdapter extends BaseAdapter {
    /**
     * Package-visible so the listeners can reach the activity's editing flag, its selection
     * counters and openChat.
     */
    ContactsActivity activity;

    public List<DBContact> contacts = new ArrayList<DBContact>();

    /**
     * Parallel to contacts: index i says whether row i is ticked in edit mode. getView and the
     * listeners index it by row position, so it has to stay as long as contacts.
     */
    public List<Boolean> checkedStates = new ArrayList<Boolean>();

    ContactListAdapter(ContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Walks backwards so that removing index i does not shift entries still to be checked. For
     * example, ids [x, "1", y] lose index 1 and become [x, y]. The caller's list is edited in
     * place.
     */
    private static void removeInvalidContacts(List<DBContact> list) {
        for (int i = list.size() - 1; i >= 0 ; i--) {
            DBContact contact = list.get(i);
            if (android.support.v4.app.ab.isServiceAccount(contact.userId) || "1".equals(contact.userId)) {
                list.remove(i);
            }
        }
    }

    /**
     * Filters the given list in place and keeps that same list object without copying it, then
     * resets every row to unchecked.
     */
    public final void setContacts(List<DBContact> contacts) {
        removeInvalidContacts(contacts);
        this.contacts = contacts;

        checkedStates.clear();
        for (int i = 0; i < this.contacts.size(); i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }


    public final void addContacts(List<DBContact> contacts) {
        removeInvalidContacts(contacts);
        // Appending keeps the positions of rows already shown, so their existing checked states
        // still line up.
        this.contacts.addAll(contacts);

        // One unchecked state for each appended contact.
        for (int i = 0; i < contacts.size(); i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Sends one request covering all the ids. An empty list sends no request.
     */
    public final void loadUserInfo(List<String> uidArr) {
        if (uidArr.size() != 0) {
            String uids = "";
            Iterator<String> iterator = uidArr.iterator();
            while (iterator.hasNext()) {
                String uid = iterator.next();
                uids = uids + uid + ",";
            }
            // Cuts the trailing comma the loop leaves, e.g. "u1,u2," becomes "u1,u2".
            uids = uids.substring(0, uids.length() - 1);
            // 发送查询用户请求
            ApiClient.getInstance().send(activity,
                    new GetManyUserBaseInfoReq(uids), GetManyUserBaseInfoResp.class,
                    new ContactsUserInfoCallback(this));
        }
    }


    @Override
    public final int getCount() {
        return this.contacts == null ? 0 : this.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder viewHolder = null;

        // A new row view gets its holder and its avatar and talk listeners only once. Those
        // listeners read the contact from the view tag at click time, so they stay correct when
        // the row is recycled for another position.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_contact_item, null);

            viewHolder = new ContactViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.linkman_name);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.linkman_photo_img);
            viewHolder.levelView = (ImageView) convertView.findViewById(R.id.linkman_level_img);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.linkman_talk_btn);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.linkman_checkbox);

            convertView.setTag(viewHolder);

            viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this));
            viewHolder.actionButton.setOnClickListener(new TalkClickListener(this));
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        DBContact contact = (DBContact) getItem(position);
        // Tags are refreshed on every bind so the shared avatar and talk listeners act on the
        // contact now shown in this row.
        viewHolder.avatarView.setTag(contact);
        viewHolder.actionButton.setTag(contact);
        // Two fixed ids get a bundled image, a hidden level icon and a fixed title instead of a
        // user lookup.
        if (contact.userId.equals("hlkf0001")) {
            // 客服1特殊处理
            ImageLoader.getInstance().displayImage("drawable://2130837662", viewHolder.avatarView, ImageLoaderUtils.userCircleHeaderParams());
            viewHolder.levelView.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setText("客服");
        } else if (contact.userId.equals("2")) {
            // 客服2特殊处理
            ImageLoader.getInstance().displayImage("drawable://2130837654", viewHolder.avatarView, ImageLoaderUtils.userCircleHeaderParams());
            viewHolder.levelView.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setText("客服");
        } else {
            // 查询联系人信息
            DBUserInfo userInfo = MesDBUserManager.getInstance().getUserInfo(contact.userId);
            // 查询介绍人信息
            DBUserInfo refferInfo = null;
            // A referrer is looked up only when rId is not empty by isStringEmptyWithZero and
            // differs from the signed-in user's own id.
            if (!MesUtils.isStringEmptyWithZero(contact.rId) && !UserSession.getInstance().getUid().equals(contact.rId)) {
                refferInfo = MesDBUserManager.getInstance().getUserInfo(contact.rId);
            }

            // Without a cached user record, the row uses an empty image URL and a level from the
            // contact id with an empty level string. Its title is just the referrer name in
            // parentheses, or nothing.
            if(userInfo == null){
                ImageLoader.getInstance().displayImage("", viewHolder.avatarView, ImageLoaderUtils.userCircleHeaderParams());
                ComFuncUtils.setUserLevel(contact.userId, "", viewHolder.levelView, activity);
                if(refferInfo == null){
                    viewHolder.titleView.setText("");
                }else{
                    viewHolder.titleView.setText("(" + refferInfo.user_nname +")");
                }
            }else{
                ImageLoader.getInstance().displayImage(userInfo.user_head, viewHolder.avatarView, ImageLoaderUtils.userCircleHeaderParams());
                ComFuncUtils.setUserLevel(userInfo.userId, userInfo.level, viewHolder.levelView, activity);
                if(refferInfo == null){
                    viewHolder.titleView.setText(userInfo.user_nname);
                }else{
                    // A user named N with a referrer named R gets the title "N(R)".
                    viewHolder.titleView.setText(userInfo.user_nname + "(" +refferInfo.user_nname +")");
                }
            }
        }
        // The tick comes from checkedStates rather than from the recycled view, so a reused row
        // does not carry over the previous row's state.
        if (activity.editing) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(checkedStates.get(position));
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        // These two listeners capture the position, so they are rebuilt on every bind instead of
        // once per view.
        convertView.setOnClickListener(new ItemClickListener(this, viewHolder, position ));
        viewHolder.checkBox.setOnClickListener(new CheckChangedListener(this, position));

        return convertView;
    }
}

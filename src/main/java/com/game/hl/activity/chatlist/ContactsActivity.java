/*
 * Shows the user's contacts in a paged pull-to-refresh list, with an edit mode for checking
 * contacts and deleting them. Pages are requested through ApiClient using pageIndex, and
 * showContacts saves each returned contact locally and fills the adapter. The adapter's
 * checkedStates list runs parallel to its contacts list by index, and selectedCount, the
 * select-all box and its label are kept in step with it. A delete passes through a confirmation
 * dialog and a delete request, and onContactsDeleted removes the deleted rows and leaves edit
 * mode.
 */
package com.game.hl.activity.chatlist;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.database.DBContact;
import com.game.hl.database.MesDBContacManager;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.reponseBean.Contact;
import com.game.hl.entity.reponseBean.ContactDeleteResp;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.entity.requestBean.ContactDeleteReq;
import com.game.hl.entity.requestBean.ContactListReq;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.NoScrollListView;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshScrollView;
import com.lorvetro.comlib.thirdparty.pullrefresh.Mode;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 *
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener{

	private NoScrollListView contactListView;
	private TextView deleteText;
	private LinearLayout allCheckLayout;
	CheckBox allCheckBox;
	
	ContactListAdapter adapter;
	RelativeLayout editLayout;
	LinearLayout emptyLayout;
	PullToRefreshScrollView refreshView;
	public boolean editing = false;
	/**
	 * Next page to request, starting at 1; a page-1 response replaces the list and later pages are
	 * appended to it.
	 */
	int pageIndex = 1;
	/**
	 * Number of checked rows; checking all sets it to the row count, and selectOne and unselectOne
	 * step it by one.
	 */
	int selectedCount = 0;
	TextView allCheckText;
	/**
	 * Rebuilt on each delete click: the checked contacts.
	 */
	ArrayList<DBContact> selectedContacts = new ArrayList<DBContact>();
	/**
	 * Copy of the contacts sent with the last delete request.
	 */
	List<DBContact> deletingList = new ArrayList<DBContact>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);

		setHeaderText("联系人");
		setShowBackView();
		showHeaderRightView("编辑");
		
		refreshView = (PullToRefreshScrollView) this
				.findViewById(R.id.scrollView);
		emptyLayout = (LinearLayout) findViewById(R.id.none_data_layout);
		emptyLayout.setVisibility(View.INVISIBLE);
		editLayout = (RelativeLayout) findViewById(R.id.chat_contacts_editlayout);
		allCheckText = (TextView) findViewById(R.id.contact_allcheck_text);
		deleteText = (TextView)findViewById(R.id.contact_delete_text);
		allCheckBox = (CheckBox)findViewById(R.id.contact_allcheck_ck);
		allCheckLayout = (LinearLayout)findViewById(R.id.contact_allcheck_layout);
		contactListView = (NoScrollListView)findViewById(R.id.chat_contacts_listView);
		
		// BOTH allows pull-down and pull-up; edit mode switches it to DISABLED and back.
		refreshView.setMode(Mode.BOTH); // 刷新方式
		refreshView
				.setOnRefreshListener(new ContactsRefreshListener(this));

		adapter = new ContactListAdapter(this);
		contactListView.setAdapter(adapter);
		contactListView
				.setOnItemClickListener(new ContactItemClickListener(this));
		deleteText.setOnClickListener(this);
		allCheckText.setOnClickListener(this);
		allCheckLayout.setOnClickListener(this);
		allCheckBox.setOnClickListener(this);
		showProgressHUD("");
		loadContacts();
	}
	
	@Override
	public void onHeaderRightBtnClick() {
		
		// The edit layout's visibility serves as the mode flag; entering edit disables refresh, so
		// the rows and pageIndex stay fixed while rows are checked.
		if(editLayout.getVisibility() == View.GONE){
			showHeaderRightView("取消");
			editing = true;
			editLayout.setVisibility(View.VISIBLE);
			refreshView.setMode(Mode.DISABLED); 
			
		}else if(editLayout.getVisibility() == View.VISIBLE){
			TCAgent.onEvent(this,"联系人编辑按钮点击成功");
			refreshView.setMode(Mode.BOTH);
			allCheckText.setText("全选");
			showHeaderRightView("编辑");
			editing = false;
			editLayout.setVisibility(View.GONE);
			allCheckBox.setChecked(false);
			// Leaving edit mode unchecks every row, which needs checkedStates to have at least as
			// many entries as contacts.
			for (int i = 0; i < adapter.contacts.size(); i++) {
				adapter.checkedStates.set(i, false);
			}
			selectedCount = 0;
			
		}
		adapter.notifyDataSetChanged();
	}
	
	public void loadContacts(){
		// Requests page pageIndex with a page size of 20, sent as a string.
		ContactListReq req = new ContactListReq(pageIndex, "20");
		ApiClient.getInstance().send(mContext, req, ContactListResp.class,
				new ContactListCallback(this)); // 发送请求
	}
	
	/**
	 * 保存返回的联系人并刷新列表，缺少资料的用户id交给适配器加载
	 */
	void showContacts(ContactListResp resp){
		// The empty view is shown only for an empty first page and is hidden once contacts arrive.
		if (pageIndex == 1 && (resp.data == null || resp.data.size() == 0)) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (resp.data != null && resp.data.size() > 0) {
			emptyLayout.setVisibility(View.INVISIBLE);
		}
		// contacts keeps only the entries for which saveContact returned non-null; missingUserIds
		// collects each uid, and each non-empty rid, that has no cached user info, and an id that
		// repeats is added once per occurrence.
		List<DBContact> contacts = new ArrayList<DBContact>();
		List<String> missingUserIds = new ArrayList<String>();
		if (resp.data != null) {
			for (Contact contact : resp.data) {
				DBContact dbContact = MesDBContacManager.getInstance().saveContact(contact);
				if (dbContact != null) {
					contacts.add(dbContact);
				}
				if (MesDBUserManager.getInstance().getUserInfo(contact.uid) == null) {
					missingUserIds.add(contact.uid);
				}
				if (!MesUtils.isStringEmptyWithZero(contact.rid)
						&& MesDBUserManager.getInstance().getUserInfo(contact.rid) == null) {
					missingUserIds.add(contact.rid);
				}
			}
		}
		adapter.loadUserInfo(missingUserIds);
		if (pageIndex == 1) {
			adapter.setContacts(contacts);
		} else {
			adapter.addContacts(contacts);
		}
		// pageIndex advances only when this page produced contacts: page 1 with 20 rows moves it
		// to 2, and an empty page 2 leaves it at 2 for the next pull-up.
		if (contacts.size() > 0) {
			pageIndex++;
		}
	}
	
	public void openChat(DBContact contact){ // 打开聊天
		// A contact with this fixed userId also sends an analytics event before the chat opens.
		if ("hlkf0001".equals(contact.userId)) {
			TCAgent.onEvent(mContext, "客服");
		}
		ChatActivity.startByContact(this, contact);
	}
	
	public void deleteContacts(ArrayList<DBContact> contacts){
		// The copy keeps deletingList intact when selectedContacts, the same list that onClick
		// hands to the confirm listener, is cleared by onContactsDeleted or by the next delete
		// click.
		deletingList = new ArrayList<DBContact>(contacts);
		ApiClient.getInstance().send(mContext, new ContactDeleteReq(contacts), ContactDeleteResp.class, new ContactDeleteListener(this));
	}
	
	/**
	 * 删除所选联系人并退出编辑状态
	 */
	void onContactsDeleted(){
		// Works on the contacts sent with the last delete request. It removes the rows, then
		// clears all selection state.
		for (int i = 0; i < deletingList.size(); i++) {
			deletingList.get(i).delete();
		}
		// Walks backwards so that remove(i) never shifts a row still to be visited, and removes
		// from both lists at the same index to keep them parallel; contains matches by DBContact
		// equality.
		for (int i = adapter.contacts.size() - 1; i >= 0; i--) {
			if (deletingList.contains(adapter.contacts.get(i))) {
				adapter.contacts.remove(i);
				adapter.checkedStates.remove(i);
			} else {
				adapter.checkedStates.set(i, false);
			}
		}
		adapter.notifyDataSetChanged();
		editLayout.setVisibility(View.GONE);
		allCheckBox.setChecked(false);
		allCheckText.setText("全选");
		editing = false;
		selectedCount = 0;
		selectedContacts.clear();
		showHeaderRightView("编辑");
	}
	
	public void unselectOne(){
		// If every row was checked before this one was cleared, select-all turns off: with 5 rows
		// and a count of 5, the box clears and the count becomes 4.
		if (selectedCount == adapter.contacts.size()) {
			allCheckBox.setChecked(false);
			allCheckText.setText("全选");
		}
		selectedCount--;
		adapter.notifyDataSetChanged();
	}
	
	public void selectOne(){
		// A count one below the row count means this check completes the set: with 5 rows and a
		// count of 4, the box turns on and the count becomes 5.
		if (selectedCount == (adapter.contacts.size() - 1)) {
			allCheckBox.setChecked(true);
			allCheckText.setText("全不选");
		}
		selectedCount++;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_delete_text:
			// The selection is rebuilt from checkedStates, not from selectedCount.
			selectedContacts.clear();
			for (int i = 0; i < adapter.contacts.size(); i++) {
				if (adapter.checkedStates.get(i)) {
					DBContact dbContact = adapter.contacts.get(i);
					selectedContacts.add(dbContact);
				}
			}
			if (selectedContacts.size() == 0) {
				// With nothing checked, the toast for an empty list differs from the one for a
				// non-empty list.
				if(adapter.contacts.size() > 0){
					MesUtils.showToast(mContext, "请选择您要删除的联系人！");
				}else{
					MesUtils.showToast(mContext, "您还没有联系人，快去嗨聊吧！");
				}
				
			} else {
				final ArrayList<DBContact> toDelete = selectedContacts;
				final PromptDialog promptDialog = new PromptDialog(mContext,
						"温馨提示", "确认删除联系人？");
				promptDialog.setSureText("确定");
				promptDialog.setCancelText("取消");
				promptDialog.setSureListener(new ConfirmClickListener(this, toDelete,promptDialog));
				promptDialog.show();
			}
			break;
		case R.id.contact_allcheck_text:
			// The label reads the checkbox before changing it, so each click flips the state.
			if (!allCheckBox.isChecked()) {
				allCheckText.setText("全不选");
				allCheckBox.setChecked(true);
				for (int i = 0; i < adapter.contacts.size(); i++) {
					adapter.checkedStates.set(i, true);
				}
				selectedCount = adapter.contacts.size();
			} else {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				// Clearing decrements selectedCount once per row, so a count of 5 with all 5 rows
				// checked ends at 0.
				for (int i = 0; i < adapter.contacts.size(); i++) {
					selectedCount--;
					adapter.checkedStates.set(i, false);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		// Hence this case tests the box without negation, unlike the label and layout cases.
		case R.id.contact_allcheck_ck:
			// 点击复选框时其状态已切换
			if (allCheckBox.isChecked()) {
				allCheckBox.setChecked(true);
				allCheckText.setText("全不选");
				for (int i = 0; i < adapter.contacts.size(); i++) {
					adapter.checkedStates.set(i, true);
				}
				selectedCount = adapter.contacts.size();
			} else {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int i = 0; i < adapter.contacts.size(); i++) {
					selectedCount--;
					adapter.checkedStates.set(i, false);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.contact_allcheck_layout:
			// Same toggle as the label case, for clicks on allCheckLayout.
			if (!allCheckBox.isChecked()) {
				allCheckText.setText("全不选");
				allCheckBox.setChecked(true);
				for (int i = 0; i < adapter.contacts.size(); i++) {
					adapter.checkedStates.set(i, true);
				}
				selectedCount = adapter.contacts.size();
			} else {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int i = 0; i < adapter.contacts.size(); i++) {
					selectedCount--;
					adapter.checkedStates.set(i, false);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}
	
}

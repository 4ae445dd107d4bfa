/*
 * Paged list of money records for a servant account. loadRecords requests page pageIndex with a
 * page size of 40, and ServantRecordResponseCallback handles the reply. Pull-to-refresh goes
 * through ServantRecordRefreshListener and a header tap through ServantRecordScrollToTopListener,
 * and each of them holds this activity. The list shows RecordListAdapter wrapped in a fade-in
 * animation adapter.
 */
package com.game.hl.activity.profile.item;

import android.os.Bundle;
import android.widget.ListView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.MoneyRecordLogResp;
import com.game.hl.entity.requestBean.MoneyRecordLogReq;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

public class ServantWealthRecordActivity extends BaseActivity {
	private ListView listView;
	PullToRefreshListView recordList;
	RecordListAdapter recordAdapter;
	/**
	 * Pages start at 1. This class sets only the initial value, and loadRecords sends whatever
	 * value the field holds at call time, as text.
	 */
	int pageIndex = 1;
	static Boolean scrollToTopArmed = false;

	public final void loadRecords() {
		ApiClient.getInstance();
		ApiClient.send(mContext,
				new MoneyRecordLogReq(String.valueOf(pageIndex), "40"),
				MoneyRecordLogResp.class,
				new ServantRecordResponseCallback(this));
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_profile_money_record);
		setHeaderText("记录");
		setShowBackView();
		this.recordList = ((PullToRefreshListView) findViewById(R.id.wealth_record_list));
		PullToRefreshListView localPullToRefreshListView = this.recordList;
		ServantRecordRefreshListener localServantRecordRefreshListener = new ServantRecordRefreshListener(
				this);
		localPullToRefreshListView
				.setOnRefreshListener(localServantRecordRefreshListener);
		this.recordAdapter = new RecordListAdapter();
		this.listView = this.recordList.getRefreshableView();
		// The list's adapter is the animation wrapper around recordAdapter, and the wrapper is
		// given the list view it animates.
		AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(
				recordAdapter);
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);
		ListView localListView = this.recordList.getRefreshableView();
		// Opens the list scrolled to the top.
		localListView.setSelection(0);
		recordList.setOnItemClickListener(new NoOpItemClickListener());
		getHeaderLayout().setOnClickListener(
				new ServantRecordScrollToTopListener(this));
		// The first page loads as soon as the views are wired.
		loadRecords();
	}
}

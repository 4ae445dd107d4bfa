/*
 * Shows the user's order assessments in a pull-to-refresh list, requested page by page at 40
 * entries, with CommentAssessResponseCallback handling each page. requestUserBaseInfo fetches user
 * details for a batch of uids and passes an extra string through to
 * CommentUserInfoResponseCallback. openAppraise starts OrderAppraiseActivity for the entry at an
 * index. When that screen returns result code 1, the adapter is reloaded from UserSession's
 * chatAssesses, which links the two screens through shared session state.
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetChatAssessListReq;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.session.UserSession;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

public class CommentUserListActivity extends BaseActivity{
	PullToRefreshListView pullListView;
	private ListView listView;
	CommentUserListAdapter adapter;
	ImageView noneImage;
	TextView noneText1;
	TextView noneText2;
	/**
	 * onCreate loads page 1 itself, so the next page to ask for starts at 2.
	 */
	int  page = 2;

	/**
	 * 批量获取用户基本信息
	 */
	static void requestUserBaseInfo(CommentUserListActivity activity,
			String uids, String extra) {
		// The uids string goes out as given; extra is not sent and is only handed to the callback.
		ApiClient.getInstance().send(activity,
				new GetManyUserBaseInfoReq(uids),
				GetManyUserBaseInfoResp.class, new CommentUserInfoResponseCallback(
						activity, extra));
	}

	/**
	 * 获取指定页的数据
	 */
	public final void loadPage(int p) {
		// Page and size go out as strings, and the same pair goes to the callback so it can tell
		// which page arrived; for example, loadPage(3) sends "3" and "40".
		ApiClient.getInstance().send(this,
				new GetChatAssessListReq("1", p + "", "40"),
				GetChatAssessListResp.class, new CommentAssessResponseCallback(
						this, p + "", "40"));
	}


	/**
	 * num is an index into UserSession's chatAssesses, read as "num" by OrderAppraiseActivity;
	 * request code 100 is the one onActivityResult checks.
	 */
	public final void openAppraise(int num) {
		Intent intent = new Intent();
		intent.setClass(this, OrderAppraiseActivity.class);
		intent.putExtra("num", num);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refresh happens only for request 100 with result code 1. In that case data must be
		// non-null, because getIntExtra is called on it.
		if (requestCode == 100) {
			if (resultCode == 1) {
				int num = data.getIntExtra("pos", 0);
				adapter.assessList = UserSession.getInstance().chatAssesses;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_comment_order);
		setHeaderText("订单评价");
		setShowBackView();
		setHeaderTitleClick();
		adapter = new CommentUserListAdapter(this);

		pullListView = (PullToRefreshListView) findViewById(R.id.comment_listview);

		noneImage = (ImageView) findViewById(R.id.comment_none_image);
		noneText1 = (TextView) findViewById(R.id.comment_none_text1);
		noneText2 = (TextView) findViewById(R.id.comment_none_text2);

		pullListView.setOnRefreshListener(new CommentUserRefreshListener(this));

		// 列表初始化
		listView = pullListView.getRefreshableView();
		// The alpha animation adapter wraps the real adapter and is given the list view before it
		// is set as that view's adapter.
		AnimationAdapter mAnimAdapter = new AlphaInAnimationAdapter(adapter);
		mAnimAdapter.setAbsListView(listView);

		listView.setAdapter(mAnimAdapter);
		pullListView.getRefreshableView().setSelection(0);
		loadPage(1);
	}

	@Override
	public void onHeaderTitleClick() {
		// A tap on the header title scrolls back to the first row; the null check covers a tap
		// before the list view is looked up.
		if (pullListView != null) {
			pullListView.getRefreshableView().setSelection(0);
		}
	}

}

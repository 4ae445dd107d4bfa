/*
 * Shows the assessments the servant has received in a pull-to-refresh list. It follows the same
 * request pattern as CommentUserListActivity but sends list value "2" and uses
 * ServantCommentCallback and UserInfoCallback. It also sets a last-updated label from the current
 * time, replaces the empty-state texts, and attaches an item click listener to the pull view.
 */
package com.game.hl.activity.profile.item;

import android.os.Bundle;
import android.util.Log;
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
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServantCommentistActivity extends BaseActivity {
	PullToRefreshListView listView;
	private ListView itemListView;
	ServantCommentAdapter adapter;
	ImageView noneImage;
	TextView noneText1;
	TextView noneText2;

	/**
	 * Page 1 is requested in onCreate, so the following page number starts at 2.
	 */
	int  page = 2;

	/**
	 * 批量获取用户基本信息
	 */
	static void requestUserBaseInfo(ServantCommentistActivity activity,
			String uids, String extra) {
		// Logs the uid batch under the "devlog" tag before sending.
		Log.i("devlog", "uids ==" + uids);
		ApiClient.getInstance().send(mContext,
				new GetManyUserBaseInfoReq(uids),
				GetManyUserBaseInfoResp.class, new UserInfoCallback(
						activity, extra));
	}

	/**
	 * 获取指定页的数据
	 */
	public final void loadPage(int p) {
		// Same page size of 40 as the other list, but the first argument is "2" instead of "1";
		// page and size are also passed to the callback.
		ApiClient.getInstance().send(mContext,
				new GetChatAssessListReq("2", p + "", "40"),
				GetChatAssessListResp.class, new ServantCommentCallback(this,
						p + "", "40"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_comment_order);
		setHeaderText("收到评价");
		setShowBackView();
		setHeaderTitleClick();
		adapter = new ServantCommentAdapter();

		listView = (PullToRefreshListView) findViewById(R.id.comment_listview);

		// The label is built once from the device clock when the screen is created, as month, day
		// and time to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		String lastTime = "上次更新：" + sdf.format(date);

		listView.getHeader().setLastUpdatedLabel(lastTime);
		noneImage = (ImageView) findViewById(R.id.comment_none_image);
		noneText1 = (TextView) findViewById(R.id.comment_none_text1);
		noneText2 = (TextView) findViewById(R.id.comment_none_text2);

		// The layout is shared with CommentUserListActivity, so the empty-state texts are replaced
		// here.
		noneText1.setText(R.string.none_comment_girl_first);
		noneText2.setText(R.string.none_comment_girl__second);

		listView.setOnRefreshListener(new ServantCommentRefreshListener(this));

		// 列表初始化
		itemListView = listView.getRefreshableView();
		AnimationAdapter mAnimAdapter = new AlphaInAnimationAdapter(adapter);
		mAnimAdapter.setAbsListView(itemListView);

		itemListView.setAdapter(mAnimAdapter);
		listView.getRefreshableView().setSelection(0);

		listView.setOnItemClickListener(new NoOpItemClickListener());
		loadPage(1);
	}

	@Override
	public void onHeaderTitleClick() {
		// A tap on the header title scrolls back to the first row.
		if (listView != null) {
			listView.getRefreshableView().setSelection(0);
		}
	}

}

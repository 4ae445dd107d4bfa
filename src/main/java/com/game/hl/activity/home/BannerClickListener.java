package com.game.hl.activity.home;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.base.BaseWebActivity;
import com.game.hl.activity.room.MatchingActivity;
import com.game.hl.activity.room.RoomActivity;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.chatpay.QuestionRoomCache;
import com.game.hl.entity.reponseBean.Banner;
import com.tendcloud.tenddata.TCAgent;

class BannerClickListener implements View.OnClickListener {

	private BannerPagerAdapter adapter;
	private int position;

	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position indexes banners, so banners must stay in the same order as pageViews.
		Banner banner = this.adapter.bannerView.banners.get(this.position);
		Intent intent = new Intent();
		// openType must be a numeric string or Integer.valueOf throws, and unknown values do
		// nothing. Type 1 opens target as a web page and type 2 treats target as a uid. Type 3 is
		// passed to handleBannerAction and type 4 opens RoomActivity with no extras, or
		// MatchingActivity for an order still waiting in QuestionRoomCache. Only types 1
		// and 2 log an analytics event.
		switch (Integer.valueOf(banner.openType)) {
		case 1:
			TCAgent.onEvent(this.adapter.bannerView.activity, "点击Banner" + banner.target);
			intent.setClass(this.adapter.bannerView.activity, BaseWebActivity.class);
			intent.putExtra("title", banner.title);
			intent.putExtra("url", banner.target);
			this.adapter.bannerView.activity.startActivity(intent);
			break;
		case 2:
			TCAgent.onEvent(this.adapter.bannerView.activity, "点击Banner" + banner.target);
			intent.setClass(this.adapter.bannerView.activity, ServantInfoActivity.class);
			intent.putExtra("uid", banner.target);
			this.adapter.bannerView.activity.startActivity(intent);
			break;
		case 3:
			BannerController.openBanner(this.adapter.bannerView, banner);
			break;
		case 4:
			String room = QuestionRoomCache.getValidRoom();
			intent.setClass(this.adapter.bannerView.activity, room == null ? RoomActivity.class : MatchingActivity.class);
			if (room != null) {
				intent.putExtra("order_id", room);
				intent.putExtra("order_time", QuestionRoomCache.getRoomSaveTime());
			}
			this.adapter.bannerView.activity.startActivity(intent);
			break;
		}
	}
}

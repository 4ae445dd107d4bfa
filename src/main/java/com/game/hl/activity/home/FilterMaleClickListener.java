/*
 * Switches the home list filter to male (screenSex "1"). When a FilterHolder is set and the stored
 * value differs, it relabels, saves, resets paging, reloads and logs an event. The popup closes in
 * every case.
 */
package com.game.hl.activity.home;

import android.view.View;

import com.game.hl.utils.PreUtil;
import com.tendcloud.tenddata.TCAgent;

class FilterMaleClickListener implements View.OnClickListener {

	private HomeMenuPopup popup;

	FilterMaleClickListener(HomeMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (null != this.popup.filterListener) {
			FilterHolder holder = this.popup.filterListener;
			if (!PreUtil.getStrByName("screenSex").equals("1")) {
				holder.label.setText("筛选(男)");
				PreUtil.saveStr("screenSex", "1");
				HomeFragment.resetPage(holder.fragment);
				holder.fragment.loadGirls();
				TCAgent.onEvent(holder.fragment.getActivity(), "筛选男按钮");
			}
		}
		this.popup.close();
	}

}

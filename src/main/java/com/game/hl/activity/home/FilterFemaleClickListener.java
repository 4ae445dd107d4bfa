/*
 * Switches the home list filter to female (screenSex "2"). When a FilterHolder is set and the
 * stored value differs, it relabels, saves, resets paging, reloads and logs an event. The popup
 * closes in every case.
 */
package com.game.hl.activity.home;

import android.view.View;

import com.game.hl.utils.PreUtil;
import com.tendcloud.tenddata.TCAgent;

class FilterFemaleClickListener implements View.OnClickListener {

	private HomeMenuPopup popup;

	FilterFemaleClickListener(HomeMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (null != this.popup.filterListener) {
			FilterHolder holder = this.popup.filterListener;
			if (!PreUtil.getStrByName("screenSex").equals("2")) {
				holder.label.setText("筛选(女)");
				PreUtil.saveStr("screenSex", "2");
				HomeFragment.resetPage(holder.fragment);
				holder.fragment.loadGirls();
				TCAgent.onEvent(holder.fragment.getActivity(), "筛选女按钮");
			}
		}
		this.popup.close();
	}

}

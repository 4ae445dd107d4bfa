/*
 * Applies one page of the home list to the fragment, and every outcome ends the pull-to-refresh
 * and calls HomeFragment.onLoadFinished. On "200" with rows, page 1 replaces the adapter items and
 * later pages append. An empty result shows one toast on the first page and another later. Code
 * "401" runs the logout check, and other codes toast the server message.
 */
package com.game.hl.activity.home;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.HomeGirlListResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/***
 * 首页数据回调
 * 
 */
class HomeGirlListCallback implements ResponseCallback {

	private HomeFragment fragment;

	HomeGirlListCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(JSONObject resObj) {
		this.fragment.scrollView.onRefreshComplete();
		HomeFragment.onLoadFinished(this.fragment);
	}

	@Override
	public void onFinish(BaseResponseBean respBean, String encrypt) {
		this.fragment.scrollView.onRefreshComplete();

		if (null != respBean) {
			HomeGirlListResp resp = (HomeGirlListResp) respBean;
			if (resp.code.equals("200")) {
				if (null != resp.data && resp.data.size() > 0) {
					if (this.fragment.page == 1) {
						this.fragment.adapter.setItems(resp.data);
					} else {
						this.fragment.adapter.appendItems(resp.data);
					}
					// page advances only when rows arrive, so after an empty result the same page
					// is requested again.
					this.fragment.page++;
				} else {
					if (this.fragment.page == 1) {
						MesUtils.showToast(this.fragment.getActivity(), "还未有达人！");
					} else {
						MesUtils.showToast(this.fragment.getActivity(), "已经到最底喽！");
					}
				}
			} else if (resp.code.equals("401")) {
				HaiLiaoApplication application = HaiLiaoApplication.getInstance();
				this.fragment.getActivity();
				application.handleLogoutCheck();
			} else {
				MesUtils.showToast(this.fragment.getActivity(), resp.msg);
			}
		}

		HomeFragment.onLoadFinished(this.fragment);
	}
}

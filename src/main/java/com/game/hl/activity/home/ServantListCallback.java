/*
 * Applies one page of results to ServantListActivity and always ends the pull-to-refresh first. On
 * a "200" response with rows, page 1 replaces the items, later pages append, and page advances.
 * Null, empty or non-200 responses change nothing and show no message.
 */
package com.game.hl.activity.home;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.HomeGirlListResp;

import org.json.JSONObject;

class ServantListCallback implements ResponseCallback {

	private ServantListActivity activity;

	ServantListCallback(ServantListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject resObj) {
		this.activity.scrollView.onRefreshComplete();
	}

	@Override
	public void onFinish(BaseResponseBean respBean, String encrypt) {
		this.activity.scrollView.onRefreshComplete();

		if (null != respBean) {
			HomeGirlListResp resp = (HomeGirlListResp) respBean;
			if (resp.code.equals("200")) {
				if (null != resp.data && resp.data.size() > 0) {
					if (this.activity.page == 1) {
						this.activity.adapter.setItems(resp.data);
					} else {
						this.activity.adapter.appendItems(resp.data);
					}
					this.activity.page++;
				}
			}
		}
	}
}

/*
 * Opens ServantInfoActivity for the tapped row, passing the uid of the matching item in the
 * activity's adapter. The intent is built with BaseActivity.mContext, but the list activity starts
 * it.
 */
package com.game.hl.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.entity.reponseBean.HomeGirlObj;

class ServantItemClickListener implements AdapterView.OnItemClickListener {

	private ServantListActivity activity;

	ServantItemClickListener(ServantListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		HomeGirlObj temp = (HomeGirlObj) activity.adapter.getItem(position);
		Intent intent = new Intent(BaseActivity.mContext, ServantInfoActivity.class);
		intent.putExtra("uid", temp.uid);
		activity.startActivity(intent);
	}
}

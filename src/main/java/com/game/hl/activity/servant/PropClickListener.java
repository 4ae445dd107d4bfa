/*
 * Click handler for one row of PropsAdapter. It logs an analytics event through TCAgent named
 * after that Props item, then submits an order for the profile's servant uid with the item and
 * type "1".
 */
package com.game.hl.activity.servant;

import android.view.View;

import com.game.hl.activity.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

final class PropClickListener implements View.OnClickListener {
    private PropsAdapter adapter;
    private int position;

    PropClickListener(PropsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        TCAgent.onEvent(BaseActivity.mContext, "点击匿名" + adapter.props.get(position).name);
        adapter.activity.submitOrder(adapter.activity.servantInfo.uid, adapter.activity.adapter.props.get(position), "1");
    }
}

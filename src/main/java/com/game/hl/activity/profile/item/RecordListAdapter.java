/*
 * Adapter over a public records list that callers replace or append to before notifying. When the
 * list passes no recycled view, each row is built as a RecordServantItemView with BaseActivity's
 * static mContext. Every row is then bound to the record at its position.
 */
package com.game.hl.activity.profile.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.entity.reponseBean.Record;

import java.util.ArrayList;
import java.util.List;

final class RecordListAdapter extends BaseAdapter {

	public List<Record> records = new ArrayList();

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RecordServantItemView itemView = (RecordServantItemView) view;
		if (itemView == null) {
			itemView = new RecordServantItemView(BaseActivity.mContext);
		}
		itemView.bind(this.records.get(position));
		return itemView;
	}
}

/*
 * Adapter over a public list of wealth records, which WalletRecordResponseCallback replaces or
 * appends to before notifying. When none is recycled, a row is built as a RecordUserItemView with
 * BaseActivity's static mContext. Each getView call rebinds the record at that position.
 */
package com.game.hl.activity.profile.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.entity.reponseBean.WealthRecordLogResp.WealthRecord;

import java.util.ArrayList;
import java.util.List;

final class WalletRecordAdapter extends BaseAdapter {

    public List<WealthRecord> records = new ArrayList();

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
        RecordUserItemView recordItemView = (RecordUserItemView) view;
        if (recordItemView == null) {
            recordItemView = new RecordUserItemView(BaseActivity.mContext);
        }
        recordItemView.bind(this.records.get(position));
        return recordItemView;
    }
}

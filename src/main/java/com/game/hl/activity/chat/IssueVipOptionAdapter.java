/*
 * Lists the answer options of one IssueVip as buttons, reusing recycled rows through an
 * IssueVipOptionHolder kept in the view tag. Each bind attaches a fresh
 * IssueVipOptionClickListener with the row position, so a tap can find both the option text and
 * the IssueVip.
 */
package com.game.hl.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.activity.base.BaseArrayAdapter;
import com.game.hl.entity.IssueVip;

import java.util.List;

final class IssueVipOptionAdapter extends BaseArrayAdapter<String> {
	final ChatAdapter adapter;
	List<String> options;
	IssueVip issueVip;
	
	public IssueVipOptionAdapter(ChatAdapter adapter, Context context, List<String> data, IssueVip issueVip) {
		super(context, data);
		this.adapter = adapter;
		this.options = data;
		this.issueVip = issueVip;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IssueVipOptionHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(adapter.activity, R.layout.list_issue_option, null);
			holder = new IssueVipOptionHolder();
			holder.optionButton = (Button) convertView.findViewById(R.id.option_item_btn);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the button lookup happens
			// only when a row is first inflated.
			holder = (IssueVipOptionHolder)convertView.getTag();
		}
		
		try {
			holder.optionButton.setText(options.get(position));
			holder.optionButton.setOnClickListener(new IssueVipOptionClickListener(this, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
}

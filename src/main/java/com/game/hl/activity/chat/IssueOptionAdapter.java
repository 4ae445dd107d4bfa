/*
 * Lists the answer options of one Issue as buttons, reusing recycled rows through an
 * IssueOptionHolder kept in the view tag. Each bind attaches a fresh IssueOptionClickListener
 * carrying the row position, which is how a tap later finds both the option text and the issue.
 */
package com.game.hl.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.activity.base.BaseArrayAdapter;
import com.game.hl.entity.Issue;

import java.util.List;

final class IssueOptionAdapter extends BaseArrayAdapter<String> {
	final ChatAdapter adapter;
	List<String> options;
	Issue issue;
	
	public IssueOptionAdapter(ChatAdapter adapter, Context context, List<String> data, Issue issue) {
		super(context, data);
		this.adapter = adapter;
		this.options = data;
		this.issue = issue;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IssueOptionHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(adapter.activity, R.layout.list_issue_option, null);
			holder = new IssueOptionHolder();
			holder.optionButton = (Button) convertView.findViewById(R.id.option_item_btn);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its holder in the tag, so findViewById runs only once
			// for each inflated row.
			holder = (IssueOptionHolder)convertView.getTag();
		}
		
		try {
			holder.optionButton.setText(options.get(position));
			holder.optionButton.setOnClickListener(new IssueOptionClickListener(this, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
}

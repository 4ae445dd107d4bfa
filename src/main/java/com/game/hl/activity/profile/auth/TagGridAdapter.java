/*
 * Binds the label list to CheckBox tiles in a grid. Each tile's checked state comes from the
 * activity's labelChecked list, which the constructor resets to one false entry per label.
 */
package com.game.hl.activity.profile.auth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.base.BaseArrayAdapter;
import com.game.hl.entity.reponseBean.Label;

import java.util.ArrayList;
import java.util.List;

final class TagGridAdapter extends BaseArrayAdapter<Label>{
  final AuthentActivity activity;
  
    public TagGridAdapter(AuthentActivity activity,Context context, List<Label> datas) {
      super(context, datas);
      this.activity = activity;
      // Creating a new adapter replaces the activity's list, so any earlier per-position
      // selections are cleared.
      this.activity.labelChecked = new ArrayList<Boolean>();
          for (int i = 0; i < datas.size(); i++) {
                      this.activity.labelChecked.add(false);
              }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
            if (convertView == null) {
              convertView = View.inflate(BaseActivity.mContext, R.layout.gridview_tag_item, null);
                            holder = new ViewHolder();
                            holder.checkBox = (CheckBox) convertView.findViewById(R.id.grid_item_btn);
                      convertView.setTag(holder);
              } else {
                      holder = (ViewHolder) convertView.getTag();
              }
            // Recycled views keep the previous tile's check state, so it is set from labelChecked
            // on every bind.
            holder.checkBox.setChecked(this.activity.labelChecked.get(position));
            holder.checkBox.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.perfect_tage_selector0));
              // The text comes from the activity's labels list, read at the same position as
              // labelChecked.
              holder.checkBox.setText(this.activity.labels.get(position).name);
      // A fresh listener per bind ties the click to the position this recycled view currently
      // shows.
      holder.checkBox.setOnClickListener(new TagClickListener(this, position));
          return convertView;
    }
}

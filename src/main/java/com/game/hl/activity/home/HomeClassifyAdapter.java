/*
 * Two-column grid adapter for the home categories. Each cell's image is sized to half the usable
 * screen width at a 5:1 ratio, and its icon URL is loaded through the shared ImageLoader. Cells
 * are recycled through a ViewHolder kept as the view's tag. With no list set, the grid is empty.
 */
package com.game.hl.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.HomeClassifyObj;
import com.game.hl.utils.ImageLoaderUtils;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeClassifyAdapter extends BaseAdapter {

	private Context context;

	private int itemWidth;
	private int itemHeight;
	private int itemMargin;

	private ArrayList<HomeClassifyObj> items;

	public HomeClassifyAdapter(Context context) {
		super();
		this.context = context;

		// 15 dp of margins come off the width before it is split in two. For example, a 1080 px
		// screen at 3x density gives (1080 - 45) / 2 = 517 px, and integer division makes the
		// height 517 / 5 = 103 px.
		itemWidth = (DimUtils.getScreenWidth(this.context)
				- DimUtils.dp2px(this.context, 15)) / 2;
		itemHeight = itemWidth / 5;
		itemMargin = DimUtils.dp2px(this.context, 3);
	}

	public void setItems(ArrayList<HomeClassifyObj> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		if (null != items) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_topic_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.home_topic_item_imgview);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.home_topic_item_textview);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.icon
				.getLayoutParams();
		layoutParams.height = itemHeight;
		layoutParams.width = itemWidth;
		// Even positions are the left column, with the full margin outside and half between the
		// cells. Odd positions mirror this, so the gap between the two cells adds up to one
		// itemMargin.
		if (position % 2 == 0) {
			layoutParams.setMargins(itemMargin, 0, itemMargin / 2, itemMargin);
		} else {
			layoutParams.setMargins(itemMargin / 2, 0, itemMargin, itemMargin);
		}
		viewHolder.icon.setLayoutParams(layoutParams);

		HomeClassifyObj temp = (HomeClassifyObj) this.getItem(position);
		String url = temp.icon;
		ImageLoader.getInstance().displayImage(url, viewHolder.icon,
				ImageLoaderUtils.homeClassifyParams());
		// The label is always cleared, so only the icon is shown.
		viewHolder.label.setText("");

		return convertView;
	}
}

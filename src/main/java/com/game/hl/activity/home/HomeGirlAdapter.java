/*
 * Keeps the servants shown in the home grid and binds each one to a cell. setItems replaces the
 * whole list for page 1 and appendItems adds later pages at the end; both notify the grid. Each
 * new cell's picture is sized once to an itemWidth square, and the cell's views are kept in a
 * holder on its tag so recycled cells are only rebound.
 */
package com.game.hl.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.HomeGirlObj;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 达人列表 (two-column grid): cover picture, recommendation text and labels.
 */
public class HomeGirlAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Width and height in pixels of each cell's square picture; set only in the constructor.
	 */
	private int itemWidth;
	private ArrayList<HomeGirlObj> items = new ArrayList<HomeGirlObj>();

	public HomeGirlAdapter(Context context) {
		this.context = context;
		// Two columns share the screen width minus 15 dp; the pictures are square.
		itemWidth = (DimUtils.getScreenWidth(context) - DimUtils.dp2px(context, 15)) / 2;
	}

	/** Replaces the list (page 1). */
	public void setItems(ArrayList<HomeGirlObj> list) {
		// Expects a non-null list; the old items are dropped before the new page is added.
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	/** Adds a later page at the end. */
	public void appendItems(ArrayList<HomeGirlObj> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		GirlHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_girl_grid_item, null);
			holder = new GirlHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.home_girl_item_img);
			holder.recommend = (TextView) convertView.findViewById(R.id.home_girl_item_recommend);
			holder.labels = (TextView) convertView.findViewById(R.id.home_girl_item_label);
			// The size is set only when a cell is inflated; a recycled cell keeps it, and it stays
			// correct because itemWidth is never changed after construction.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			params.width = itemWidth;
			params.height = itemWidth;
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (GirlHolder) convertView.getTag();
		}

		HomeGirlObj girl = items.get(position);
		// The cover picture is preferred; the plain image is used when coverImg counts as empty
		// for MesUtils.isStringEmpty.
		String url = MesUtils.isStringEmpty(girl.coverImg) ? girl.img : girl.coverImg;
		ImageLoader.getInstance().displayImage(url, holder.image, ImageLoaderUtils.homeGirlParams());
		// Null text and labels become empty strings, so a recycled cell's old text is always
		// replaced; labels are joined with single spaces, e.g. ["a", "b"] gives "a b".
		holder.recommend.setText(girl.recommendText == null ? "" : girl.recommendText);
		holder.labels.setText(girl.label == null ? "" : TextUtils.join(" ", girl.label));
		return convertView;
	}

	private static final class GirlHolder {
		ImageView image;
		TextView recommend;
		TextView labels;
	}
}

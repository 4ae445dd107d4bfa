/*
 * List adapter for the gift picker. It builds its items once, in the constructor, from the system
 * config's props with type "2". Each row shows the gift's icon through Universal Image Loader, its
 * name and its price. Tapping an icon hands that gift to the GiftPanel passed in.
 */
package com.game.hl.activity.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.Props;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public final class GiftAdapter extends BaseAdapter {

	private DisplayImageOptions displayOptions;

	/**
	 * Replaced in the constructor by loadGifts, so it is empty only when no config is loaded or no
	 * prop has type "2".
	 */
	public List<Props> gifts = new ArrayList<Props>();

	/**
	 * Returns an empty list when configData is null. If iterating the props throws, the gifts
	 * collected up to that point are kept.
	 */
	private static ArrayList<Props> loadGifts() {
		ArrayList<Props> gifts = new ArrayList<Props>();
		if (SystemConfigManager.getInstance().configData != null) {
			try {
				for (Props g : SystemConfigManager.getInstance().configData.prop) {
					if ("2".equals(g.type)) {
						gifts.add(g);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return gifts;
	}

	private Context context;
	/**
	 * Receives the gift tapped in any row, by way of GiftClickListener.
	 */
	GiftPanel giftListener;

	public GiftAdapter(Context context, GiftPanel giftListener) {
		gifts = loadGifts();
		this.context = context;
		this.giftListener = giftListener;
		// The default_gift drawable stands in while loading and for empty URIs. RGB_565 uses two
		// bytes per pixel instead of four for ARGB_8888, and ImageScaleType.NONE decodes at full
		// size.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_gift)
				.showImageForEmptyUri(R.drawable.default_gift)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).build();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they change if the gift list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
		// Rows are inflated only when no recycled view is supplied, and the holder stored as the
		// view's tag saves repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.user_send_gift_item,
					null);
			holder = new GiftViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.gift_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.gift_name);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.gift_money);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(gifts.get(position).icon,
				holder.icon, displayOptions);
		holder.nameView.setText(gifts.get(position).name);
		holder.moneyView.setText(gifts.get(position).balance + "真心");

		// A fresh listener is set on every bind, so a recycled row always reports its current
		// position rather than the one it was built for.
		holder.icon.setOnClickListener(new GiftClickListener(this, position));
		return convertView;
	}

}

/*
 * Backs the photo grid of ServantAddPhotoActivity with the public photos list, which
 * PhotoListCallback replaces after each sync. getView reuses row views through a holder kept in
 * the view tag. Each bind loads the photo's thumbnail URL with Universal Image Loader and attaches
 * click and long-click listeners that carry the adapter and the row position.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.database.DBPhoto;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class PhotoAdapter extends BaseAdapter {

	final ServantAddPhotoActivity activity;

	/**
	 * Callers swap in a whole new list rather than editing this one, and must call
	 * notifyDataSetChanged afterwards so the grid redraws.
	 */
	public ArrayList<DBPhoto> photos = new ArrayList<DBPhoto>();


	public PhotoAdapter(ServantAddPhotoActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public final int getCount() {
		return photos.size();
	}

	@Override
	public final Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so the same photo gets a different id once rows before it
		// are removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder photoViewHolder;
		// A view is inflated only when no recycled row is offered; the holder stored in the tag
		// means findViewById runs once per row view, not on every bind.
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.servant_photo_item_layout, null);
			photoViewHolder = new PhotoViewHolder();

			photoViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.servant_info_photo_imgview);
			convertView.setTag(photoViewHolder);
		} else {
			photoViewHolder = (PhotoViewHolder) convertView.getTag();
		}

		// The image is set on every bind, so a recycled row never keeps the thumbnail of the photo
		// it showed before.
		ImageLoader.getInstance().displayImage(photos.get(position).getThumburl()
				, photoViewHolder.imageView,
				 ImageLoaderUtils.userPhotoOptions());
		// New listeners are set on every bind because a recycled view may still hold listeners for
		// its earlier position.
		photoViewHolder.imageView.setOnClickListener(new PhotoClickListener(this, position));
		photoViewHolder.imageView.setOnLongClickListener(new PhotoLongClickListener(this, position));
		return convertView;
	}

}

/*
 * Supplies authentication photos to an adapter view. setPhotos copies a new list into the
 * adapter's own list and refreshes the view. getView shows each photo's thumb, decoding local
 * files directly and loading any other path through ImageLoader.
 */
package com.game.hl.activity.profile.auth;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.AuthentBasicInfoResp;
import com.game.hl.utils.FileUtils;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class PhotoAdapter extends BaseAdapter{
	private AuthentAddPhotoActivity activity;
	/**
	 * setPhotos copies the elements into this list, so later changes to the caller's list do not
	 * show up until setPhotos is called again.
	 */
	private ArrayList<AuthentBasicInfoResp.AuthPhoto> photos=new ArrayList<AuthentBasicInfoResp.AuthPhoto>();
	
	public PhotoAdapter(AuthentAddPhotoActivity activity){
		this.activity = activity;
	}
	
	public void setPhotos(ArrayList<AuthentBasicInfoResp.AuthPhoto>photos){
		this.photos.clear();
		// A null list leaves the adapter empty and does not throw.
		if (photos!=null) {
			this.photos.addAll(photos);
		}
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.photos.size();
	}

	public Object getItem(int position) {
		return this.photos.get(position);
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 vi;
		// A recycled row reuses the ImageView stored in its ViewHolder2 tag, so each row view is
		// inflated and searched only once.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.servant_photo_item_layout, null);
			vi = new ViewHolder2();
			vi.image = (ImageView) convertView.findViewById(R.id.servant_info_photo_imgview);
			convertView.setTag(vi);
		} else {
			vi = (ViewHolder2) convertView.getTag();
		}
		AuthentBasicInfoResp.AuthPhoto photo = (AuthentBasicInfoResp.AuthPhoto)getItem(position);
		// A local thumb is decoded in place during getView through decodeScaledBitmap. Any other
		// thumb is handed to ImageLoader with the user photo display options.
		if(FileUtils.isLocalFile(photo.thumb)){
			Bitmap photoImage = AuthentAddPhotoActivity.decodeScaledBitmap(photo.thumb);
			vi.image.setImageBitmap(photoImage);
		}else{
			ImageLoader.getInstance().displayImage(photo.thumb, vi.image, ImageLoaderUtils.userPhotoOptions());
		}
		return convertView;
	}
}

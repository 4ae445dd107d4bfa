/*
 * Feeds a list of DBPhoto thumbnails into an AdapterView, recycling row views through
 * PhotoViewHolder and loading each thumbnail URL with Universal Image Loader. setPhotos swaps the
 * list and refreshes the view, and a null list shows zero items. One position can be marked
 * selected, but this class only ever sets it to -1, so no row is selected.
 */
package com.game.hl.activity.servant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.database.DBPhoto;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class PhotoAdapter extends BaseAdapter {
    private ArrayList<DBPhoto> photos;
    private Context context;

    public PhotoAdapter(Context context) {
        this.context = context;
        // -1 matches no row index, so no view starts selected.
        selectedPosition = -1;
    }

    private int selectedPosition;

    public final void setPhotos(ArrayList<DBPhoto> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public final Object getItem(int i) {
        return photos == null ? null : photos.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = View.inflate(context, R.layout.servant_photo_item_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.servant_info_photo_imgview);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Selection is set in both directions because a recycled view may still carry the state of
        // the row it showed before.
        if (i == selectedPosition) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        DBPhoto photo = photos.get(i);
        ImageLoader.getInstance().displayImage(photo.getThumburl(), holder.imageView, ImageLoaderUtils.userPhotoOptions());
        return convertView;
    }


}

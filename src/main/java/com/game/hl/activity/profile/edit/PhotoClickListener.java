/*
 * Opens ViewPhotoActivity for a tapped photo, sending the adapter's whole photo list, the tapped
 * photo and an is_me_photo flag set to true.
 */
package com.game.hl.activity.profile.edit;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.servant.ViewPhotoActivity;

final class PhotoClickListener implements View.OnClickListener {
	private PhotoAdapter adapter;
    /**
     * Read at click time with photos.get, so it must still be a valid index into the list then.
     */
    private int position;

    PhotoClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("photo_list", adapter.photos);
        intent.putExtra("photo", adapter.photos.get(position));
        intent.putExtra("is_me_photo", true);
        intent.setClass(adapter.activity, ViewPhotoActivity.class);
        adapter.activity.startActivity(intent);
    } /* onClick */
} /* PhotoClickListener */

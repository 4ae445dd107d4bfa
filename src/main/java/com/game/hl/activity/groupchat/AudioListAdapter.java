/*
 * Backs a list of audio entries, one row per item showing its title and length. Callers feed data
 * through setAudios (replace) or appendAudios (add), mark a playing row with setPlayingPosition
 * and a highlighted row with setSelectedPosition. Each change calls notifyDataSetChanged, so
 * getView redraws every row from that state. The row marked as playing shows an animated cover in
 * place of its length, and the animation started there is kept so stopPlaying can halt it.
 */
package com.game.hl.activity.groupchat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.SpaceAudiolistResp;

import java.util.ArrayList;

/**
 * 声音列表的adapter
 *
 */
public final class AudioListAdapter extends BaseAdapter {

	private ArrayList<SpaceAudiolistResp.Audio> audios;
	private Context context;
	/**
	 * Read only when a row is first inflated; MODE_PLAIN gives that row dark grey text.
	 */
	private int mode;
	/**
	 * -1 means no row is playing or selected; any value outside 0..count-1 matches no row.
	 */
	private int playingPosition = -1;
	private int selectedPosition = -1;
	/**
	 * Drawable of the playing row, captured in getView, so stopPlaying can stop the animation.
	 */
	private AnimationDrawable playingAnimation;
	public static int MODE_PLAIN = 1;
    public static int MODE_PLAYING = 2;

	public AudioListAdapter(Context context, int mode) {
		super();
		this.context = context;
		this.mode = mode;
	}
	
	public final void stopPlaying() {
		playingPosition = -1;
		if (playingAnimation != null) {
			playingAnimation.stop();
			playingAnimation = null;
		}
		notifyDataSetChanged();
	}

	public final void setPlayingPosition(int playingPosition) {
		this.playingPosition = playingPosition;
		notifyDataSetChanged();
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * are not seen.
	 */
	public final void setAudios(ArrayList<SpaceAudiolistResp.Audio> audios) {
		if(this.audios == null) {
			this.audios = new ArrayList<SpaceAudiolistResp.Audio>();
		} else {
			this.audios.clear();
		}
		this.audios.addAll(audios);
		notifyDataSetChanged();
	}
	
	public final void setSelectedPosition(int selectedPosition) {
		// Skips the redraw when the same row is selected again.
		if(this.selectedPosition != selectedPosition) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		}
	}

	public final void appendAudios(ArrayList<SpaceAudiolistResp.Audio> audios) {
		this.audios.addAll(audios);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return audios == null ? 0 : audios.size();
	}

	@Override
	public final Object getItem(int position) {
		return audios.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fm_list_item, null);
			holder = new ViewHolder2();
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.audio_title_tv);
			holder.lengthView = (TextView) convertView
					.findViewById(R.id.audio_length_tv);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.audio_img);
			// The cover is set to the animation resource once at inflation; getView later casts
			// its drawable to AnimationDrawable to start it.
			holder.coverImage.setImageResource(R.anim.audioplay);
			if (mode == MODE_PLAIN) {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.dark_grey));
				holder.lengthView.setTextColor(context.getResources().getColor(R.color.dark_grey));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		SpaceAudiolistResp.Audio audio = audios.get(position);
		holder.titleView.setText(audio.title);
		holder.lengthView.setText(audio.getShowlength());
		// With playingPosition 2, row 2 shows the animated cover and hides its length, while every
		// other row does the reverse.
		if (playingPosition == position) {
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.lengthView.setVisibility(View.INVISIBLE);
			playingAnimation = (AnimationDrawable) holder.coverImage.getDrawable();
			playingAnimation.start();
		} else {
			holder.coverImage.setVisibility(View.INVISIBLE);
			holder.lengthView.setVisibility(View.VISIBLE);
		}
		// The selected row gets a fixed highlight color; every other row is reset to transparent
		// because row views are recycled.
		if (selectedPosition == position) {
			holder.itemLayout.setBackgroundColor(Color.parseColor("#16a3ff"));
		} else {
			holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}

/*
 * Plays the tapped track in FMActivity. It stores the row id as currentIndex, highlights that
 * index in the adapter, then passes the adapter's item at that index to playAudio.
 */
package com.game.hl.activity.groupchat;

import android.view.View;
import android.widget.AdapterView;

import com.game.hl.entity.reponseBean.SpaceAudiolistResp;

final class FMItemClickListener implements AdapterView.OnItemClickListener {
    private FMActivity activity;

    FMItemClickListener(FMActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.currentIndex = (int)id;
        this.activity.audioAdapter.setSelectedPosition(this.activity.currentIndex);
        // The cast requires the adapter's items to be SpaceAudiolistResp.Audio.
        SpaceAudiolistResp.Audio audio = (SpaceAudiolistResp.Audio)this.activity.audioAdapter.getItem(this.activity.currentIndex);
        this.activity.playAudio(audio);
    }
}

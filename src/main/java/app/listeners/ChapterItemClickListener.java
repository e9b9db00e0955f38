/*
 * Starts MusicPlayer for a tapped dars row, and first shows the fragment's interstitial ad when
 * one is loaded. The row's index is kept in the fragment's pendingIndex and sent to the player as
 * an extra. When there is an ad, the start is handed to PlaybackStartCallback, which runs it once
 * the ad closes or fails to show.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    public final DarsListFragment adapter;
    public ChapterItemClickListener(DarsListFragment adapter){this.adapter = adapter;}
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // The tapped row comes from the list shown (it may be filtered); its position indexes the
        // full list.
        adapter.pendingIndex = ((DarsItem) parent.getItemAtPosition(pos)).position;
        Toast.makeText(adapter.requireContext(), "Playing " + adapter.darsItems.get(adapter.pendingIndex).title, Toast.LENGTH_SHORT).show();
        final Intent musicIntent = new Intent(adapter.requireContext(), MusicPlayer.class);
        // The extra key comes from appRate.messageKey, so the player has to read the index with
        // that same key.
        musicIntent.putExtra(adapter.appRate.messageKey, adapter.pendingIndex);
        if(adapter.interstitialAd!=null){
            adapter.interstitialAd.setFullScreenContentCallback(new PlaybackStartCallback(adapter, musicIntent));
            adapter.interstitialAd.show(adapter.requireActivity());
        }else{
            adapter.startActivity(musicIntent);
        }
    }
}

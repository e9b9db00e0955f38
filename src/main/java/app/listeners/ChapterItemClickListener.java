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
        adapter.pendingIndex = ((DarsItem) adapter.darsItems.get(pos)).id;
        // The id from the line above is used as a list index here, so item ids must equal their
        // positions.
        Toast.makeText(adapter.V(), "Playing " + ((DarsItem) adapter.darsItems.get(adapter.pendingIndex)).name, Toast.LENGTH_SHORT).show();
        final Intent musicIntent = new Intent(adapter.V(), MusicPlayer.class);
        musicIntent.putExtra(adapter.appRate.messageKey, adapter.pendingIndex);
        // With an interstitial present, the intent goes to a callback instead of being started
        // here.
        if(adapter.interstitialAd!=null){
            adapter.interstitialAd.c(new MusicPlayerLaunchCallback(adapter, musicIntent));
            adapter.interstitialAd.e(adapter.T());
        }else{
            adapter.startActivity(musicIntent);
        }
    }
}

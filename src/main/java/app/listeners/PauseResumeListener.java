package app.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import zenvodex.androidapp.com.bayanulquran.InCommence;
import zenvodex.androidapp.com.bayanulquran.R;

/**
 * Toggles InCommence between held and released, rescheduling hideSplashTask and relabeling
 * holdButton.
 */
public final class PauseResumeListener implements android.view.View.OnClickListener
{
    public final InCommence commence;

    public PauseResumeListener(InCommence commence)
    {
        this.commence = commence;
    }

    @Override
    public void onClick(View view)
    {
        TextView textView;
        Resources resources;
        int resId;

        // Removing the pending task before posting keeps a single scheduled run: releasing runs
        // hideSplashTask 3 seconds after the click, and holding runs it 30 seconds after. The
        // button then shows hold or resume to match the new state.
        if (commence.paused) {

            commence.paused = false;

            commence.handler.removeCallbacks(commence.hideSplashTask);
            commence.handler.postDelayed(commence.hideSplashTask, 3000L);

            textView = commence.holdButton;
            resources = commence.getResources();
            resId = R.string.hold;

        } else {

            commence.paused = true;

            commence.handler.removeCallbacks(commence.hideSplashTask);
            commence.handler.postDelayed(commence.hideSplashTask, 30000L);

            textView = commence.holdButton;
            resources = commence.getResources();
            resId = R.string.resume;
        }

        textView.setText(
                resources.getString(resId)
        );
    }
}

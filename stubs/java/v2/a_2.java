// Stand-in for the interstitial ad (shrunk name v2.a_2). A plain stand-in with no ad network:
// a load delivers a blank ad on the main looper, and showing it reports "shown" then
// "dismissed" at once, so the code that waits for the ad to close runs.
package v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class a_2 {
    public final String adUnitId;
    public FullScreenContentCallback callback;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** load */
    public static void b(Context context, String adUnitId, com.google.android.gms.ads.AdRequest request, final b_2 loadCallback) {
        final a_2 ad = new a_2(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.e(ad));
    }

    /** setFullScreenContentCallback */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** show */
    public void e(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}

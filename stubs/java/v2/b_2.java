// Stand-in for the interstitial load callback (shrunk name v2.b_2): e(ad) loaded, c(error) failed.
package v2;

public abstract class b_2 {
    public abstract void e(Object ad);

    public abstract void c(com.google.android.gms.ads.LoadAdError loadAdError);
}

// Stand-in for the AndroidX FragmentStateAdapter: the pages of a ViewPager2, each a
// fragment of the host activity.
package androidx.viewpager2.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentStateAdapter {

    /** The adapter's observers, told when the set of pages changes. */
    private final DataSetObservable observers = new DataSetObservable();
    /** The activity whose fragment manager hosts the pages. */
    public final FragmentActivity activity;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void registerAdapterDataObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public abstract int getItemCount();

    /** Makes the fragment shown as the page at position. */
    public abstract Fragment createFragment(int position);
}

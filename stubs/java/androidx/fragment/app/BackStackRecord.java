// Stand-in for the AndroidX fragment transaction: replace() records the operation, commit() runs
// it through the framework fragment manager.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public final class BackStackRecord {
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        this.transaction = manager.framework().beginTransaction();
    }

    /** Replaces what the container holds with the fragment. */
    public BackStackRecord replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}

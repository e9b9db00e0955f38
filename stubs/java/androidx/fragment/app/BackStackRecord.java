// Stand-in for the AndroidX fragment transaction BackStackRecord: doAddOp() records an operation,
// commitInternal() commits it through the framework fragment manager.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public final class BackStackRecord {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;

    private final FragmentManager manager;
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
        this.transaction = manager.framework().beginTransaction();
    }

    /** Op 1 adds, op 2 replaces what the container holds. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        if (op == OP_REPLACE) {
            transaction.replace(containerViewId, fragment, tag);
        } else if (op == OP_ADD) {
            transaction.add(containerViewId, fragment, tag);
        } else {
            throw new IllegalArgumentException("Unknown fragment operation " + op);
        }
    }

    /** True allows state loss. */
    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}

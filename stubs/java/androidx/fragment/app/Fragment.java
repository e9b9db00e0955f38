// Stand-in for the AndroidX Fragment (shrunk member names) over the framework Fragment: the
// framework calls reach the shrunk methods the project overrides.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    /** The host's fragment manager. */
    public FragmentManager A;
    /** hidden */
    public boolean G;
    /** has an options menu */
    public boolean J;
    /** set by G() (the super-call check) */
    public boolean L;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        A = new FragmentManager(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y(savedInstanceState);
        setHasOptionsMenu(J);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return A(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        z(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return F(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        G();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        G = hidden;
    }

    /** onCreate */
    public void y(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onCreateOptionsMenu */
    public void z(Menu menu, MenuInflater inflater) {
    }

    /** onOptionsItemSelected */
    public boolean F(MenuItem item) {
        return false;
    }

    /** onResume */
    public void G() {
        L = true;
    }

    /** isAdded */
    public final boolean v() {
        return isAdded();
    }

    /** requireContext */
    public final Context V() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** requireActivity */
    public final Activity T() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** getResources */
    public final Resources q() {
        return V().getResources();
    }

    /** startActivity */
    public final void a0(Intent intent) {
        startActivity(intent);
    }
}

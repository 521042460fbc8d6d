package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands for leanback's DetailsSupportFragment: shows the rows of its adapter (mAdapter) through its
 * rows part mRowsSupportFragment (set its mAdapter and call its updateAdapter() to show an adapter).
 */
public class DetailsSupportFragment extends BaseSupportFragment {
    public ArrayObjectAdapter mAdapter;
    public final RowsPart mRowsSupportFragment = new RowsPart();

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        if (mRowsSupportFragment.mAdapter == null) mRowsSupportFragment.mAdapter = mAdapter;
        return mRowsSupportFragment.createView(inflater.getContext());
    }
}

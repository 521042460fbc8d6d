package i.b.j.a.n;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands for leanback's DetailsSupportFragment: shows the rows of its adapter (O0) through its rows
 * part N0 (set N0.Z and call N0.x0() to show an adapter).
 */
public class h extends BaseFragment {
    public i.b.j.a.s.c O0;
    public final RowsPart N0 = new RowsPart();

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        if (N0.Z == null) N0.Z = O0;
        return N0.a(inflater.getContext());
    }
}

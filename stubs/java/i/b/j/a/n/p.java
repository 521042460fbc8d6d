package i.b.j.a.n;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i.b.j.a.s.OnItemViewClickedListener;
import i.b.j.a.s.OnItemViewSelectedListener;
import i.b.j.a.s.s1;

/**
 * Stands for leanback's VerticalGridSupportFragment: shows adapter v0 through grid presenter w0
 * (view holder x0); z0 click and D0 selection listeners, B0 selected position, H0() applies the
 * adapter, E0() starts the entrance (nothing to animate here).
 */
public class p extends BaseFragment {
    public i.b.j.a.s.c v0;
    public s1 w0;
    public s1.b x0;
    public OnItemViewClickedListener z0;
    public OnItemViewSelectedListener D0;
    public int B0;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        if (w0 == null) return null;
        x0 = w0.a(parent);
        H0();
        return x0.d;
    }

    public void H0() {
        if (x0 != null && w0 != null) w0.b(x0, v0);
    }

    public void E0() {
        s0.d("startEntrance");
    }
}

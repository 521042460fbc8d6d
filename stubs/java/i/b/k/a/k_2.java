package i.b.k.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Stands for android.support.v4.app.FragmentManager: b(id) is findFragmentById. */
public final class k_2 {
    public final FragmentManager a;

    public k_2(FragmentManager manager) {
        a = manager;
    }

    public Fragment b(int id) {
        return a.findFragmentById(id);
    }
}

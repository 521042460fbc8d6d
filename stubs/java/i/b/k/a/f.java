package i.b.k.a;

import android.support.v4.app.FragmentActivity;

/** Stands for android.support.v4.app.FragmentActivity: k() is its (support) fragment manager. */
public class f extends FragmentActivity {
    public k_2 k() {
        return new k_2(getSupportFragmentManager());
    }
}

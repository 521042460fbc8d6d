package i.b.k.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Stands for android.support.v4.app.FragmentTransaction (the back stack record): g = add (op 1),
 * c = replace, d(op 3) = remove, b() = commit; j allows the back stack, i_3 adds to it under k_3.
 */
public final class b {
    public boolean j = true;
    public boolean i_3;
    public String k_3;
    private final FragmentTransaction t;

    public b(k_2 manager) {
        t = manager.a.beginTransaction();
    }

    public void g(int containerId, Fragment fragment, String tag, int op) {
        t.add(containerId, fragment, tag);
    }

    public void c(int containerId, Fragment fragment) {
        t.replace(containerId, fragment);
    }

    public void d(a op) {
        if (op.a != 3) throw new UnsupportedOperationException("op " + op.a);
        t.remove(op.b);
    }

    public int b() {
        if (i_3) t.addToBackStack(k_3);
        return t.commit();
    }

    /** One operation of the record: command a (3 = remove) on fragment b. */
    public static final class a {
        public final int a;
        public final Fragment b;

        public a(int command, Fragment fragment) {
            a = command;
            b = fragment;
        }
    }
}

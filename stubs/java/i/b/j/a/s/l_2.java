package i.b.j.a.s;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for leanback's DetailsOverviewRow: item b, image c, listeners d (a(row) on a change),
 * actions presenter selector e, actions adapter f.
 */
public class l_2 {
    public final Object b;
    public Drawable c;
    public final List<WeakReference<a>> d = new ArrayList<>();
    public j_2 e = new j_2();
    public h1 f;

    public l_2(Object item) {
        b = item;
    }

    /** setImageDrawable: sets the image and tells the listeners, so a bound row shows it. */
    public void setImageDrawable(Drawable drawable) {
        c = drawable;
        for (int i = 0; i < d.size(); ) {
            a listener = d.get(i).get();
            if (listener == null) {
                d.remove(i);
                continue;
            }
            listener.a(this);
            i++;
        }
    }

    /** Stands for DetailsOverviewRow.Listener: a(row) when the row changed. */
    public interface a {
        void a(l_2 row);
    }
}

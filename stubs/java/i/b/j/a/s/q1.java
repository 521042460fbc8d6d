package i.b.j.a.s;

/** Stands for leanback's TitleViewAdapter: d sets the title, a turns animation on/off (none here). */
public abstract class q1 {
    public abstract void d(CharSequence title);

    public void a(boolean animationEnabled) {
    }

    /** Stands for TitleViewAdapter.Provider, the title view that hands out its adapter. */
    public interface a {
        q1 getTitleViewAdapter();
    }
}

package android.support.v17.leanback.widget;

/** Stands for leanback's TitleViewAdapter: setTitle shows the title; no animation here. */
public abstract class TitleViewAdapter {
    public abstract void setTitle(CharSequence title);

    public void setAnimationEnabled(boolean enable) {
    }

    /** Stands for TitleViewAdapter.Provider, the title view that hands out its adapter. */
    public interface Provider {
        TitleViewAdapter getTitleViewAdapter();
    }
}

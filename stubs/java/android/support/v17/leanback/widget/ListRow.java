package android.support.v17.leanback.widget;

/** Stands for leanback's ListRow: a row of cards, adapter mAdapter. */
public class ListRow {
    public final ArrayObjectAdapter mAdapter;

    /**
     * No header item here; leanback's ListRow extends Row and can carry one.
     */
    public ListRow(ArrayObjectAdapter adapter) {
        mAdapter = adapter;
    }
}

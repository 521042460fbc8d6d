package android.support.v17.leanback.widget;

/**
 * Stands for leanback's ItemAlignmentFacet: alignment defs mAlignmentDefs. Stored; no scrolling
 * alignment here.
 */
public final class ItemAlignmentFacet {
    public ItemAlignmentDef[] mAlignmentDefs;

    /** Stands for ItemAlignmentDef: view id, focus view id, offset and offset percent. */
    public static final class ItemAlignmentDef {
        public int mViewId;
        public int mFocusViewId;
        public int mOffset;
        public float mOffsetPercent;

        public void setItemAlignmentOffsetPercent(float percent) {
            // No range check here; leanback throws outside 0 to 100 unless the value is -1.
            mOffsetPercent = percent;
        }
    }
}

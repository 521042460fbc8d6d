package i.b.j.a.s;

/** Stands for leanback's ItemAlignmentFacet: alignment defs a. Stored; no scrolling alignment here. */
public final class b0 {
    public a[] a;

    /** Stands for ItemAlignmentDef: view id a, focus view id b, offset c, offset percent d. */
    public static final class a {
        public int a;
        public int b;
        public int c;
        public float d;

        public void a(float percent) {
            d = percent;
        }
    }
}

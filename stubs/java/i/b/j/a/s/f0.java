package i.b.j.a.s;

/** Stands for leanback's ListRow: a row of cards, adapter a. */
public class f0 {
    public final c a;

    public f0(c adapter) {
        a = adapter;
    }
}

package i.b.j.a.s;

/** Stands for leanback's Action: id a, label b. */
public class a {
    public final long a;
    public final CharSequence b;

    public a(long id, CharSequence label) {
        a = id;
        b = label;
    }

    @Override
    public String toString() {
        return String.valueOf(b);
    }
}

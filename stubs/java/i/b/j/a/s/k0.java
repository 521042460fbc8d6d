package i.b.j.a.s;

/** Stands for leanback's OnActionClickedListener: a(action) on an action button click. */
public interface k0 {
    void a(a action);
}

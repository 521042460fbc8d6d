package m.h.b;

/**
 * Stands for kotlin.jvm.internal.Lambda: base of function objects of a given arity. It cannot
 * extend the real Lambda: subclasses also implement m.h.a.b (Function1) with their own result
 * type, and Java forbids two parameterizations of kotlin.Function in one class.
 */
public abstract class d {
    private final int arity;

    public d(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}

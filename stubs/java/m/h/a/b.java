package m.h.a;

/** Stands for kotlin.jvm.functions.Function1: c(p) is invoke(p). */
public interface b<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R c(P p);

    @Override
    default R invoke(P p) {
        return c(p);
    }
}

package m.h.b;

/** Stands for kotlin.jvm.internal.DefaultConstructorMarker (a constructor parameter type only). */
public final class b {
    private b() {
    }
}

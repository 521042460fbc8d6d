package m.h.b;

import kotlin.jvm.internal.Intrinsics;

/** Stands for kotlin.jvm.internal.Intrinsics; each call hands on to it. */
public final class c {
    private c() {
    }

    /** Null-safe equals. */
    public static boolean a(Object x, Object y) {
        return Intrinsics.areEqual(x, y);
    }

    /** Throws IllegalStateException when an expression's value is null. */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws NullPointerException. */
    public static void e() {
        Intrinsics.throwNpe();
    }

    /** Throws for a non-null parameter that was passed null. */
    public static void f(String name) {
        Intrinsics.checkNotNullParameter(null, name);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void g(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}

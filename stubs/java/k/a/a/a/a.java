package k.a.a.a;

/** Stands for the compiler's string-concatenation helper: b(s, o) = s + o. */
public final class a {
    private a() {
    }

    public static String b(String s, Object o) {
        return s + o;
    }
}

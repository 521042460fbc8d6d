package m.k;

import java.util.List;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt; each call hands on to it (flags = unused default-mask). */
public final class f {
    private f() {
    }

    /** isBlank */
    public static boolean h(CharSequence cs) {
        return StringsKt.isBlank(cs);
    }

    /** contains */
    public static boolean b(CharSequence cs, CharSequence other, boolean ignoreCase, int flags) {
        return StringsKt.contains(cs, other, ignoreCase);
    }

    /** split */
    public static List<String> n(CharSequence cs, String[] delimiters, boolean ignoreCase, int limit, int flags) {
        return StringsKt.split(cs, delimiters, ignoreCase, limit);
    }
}

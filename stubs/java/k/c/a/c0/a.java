package k.c.a.c0;

import java.util.Arrays;

/** Stands for a Gson internal helper: g(array, value) = index of value in array, -1 when absent. */
public final class a {
    private a() {
    }

    public static int g(Object[] array, Object value) {
        return Arrays.asList(array).indexOf(value);
    }
}

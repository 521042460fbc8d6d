package i.b.g.a;

import android.content.ContentValues;

/** Stands for the support TV provider's Channel: a channel row; a() = toContentValues(). */
public final class c {
    private final ContentValues values;

    public c(a builder) {
        values = new ContentValues(builder.a);
    }

    public ContentValues a() {
        return new ContentValues(values);
    }

    /** Stands for Channel.Builder: the columns set go into field a. */
    public static final class a {
        public final ContentValues a = new ContentValues();
    }
}

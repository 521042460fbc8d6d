package i.b.g.a;

import android.content.ContentValues;

/** Stands for the support TV provider's PreviewProgram: a program row; a() = toContentValues(). */
public final class d {
    private final ContentValues values;

    public d(a builder) {
        values = new ContentValues(builder.a);
    }

    public ContentValues a() {
        return new ContentValues(values);
    }

    /** Stands for PreviewProgram.Builder: the columns set go into field a. */
    public static final class a {
        public final ContentValues a = new ContentValues();
    }
}

package android.support.media.tv;

import android.content.ContentValues;

/** Stands for the support TV provider's PreviewProgram: a program row. */
public final class PreviewProgram {
    private final ContentValues values;

    private PreviewProgram(Builder builder) {
        values = new ContentValues(builder.mValues);
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Stands for PreviewProgram.Builder: the columns set go into mValues. */
    public static final class Builder {
        /**
         * No column setters here, unlike the library; fill mValues directly.
         */
        public final ContentValues mValues = new ContentValues();

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}

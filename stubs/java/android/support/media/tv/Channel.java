package android.support.media.tv;

import android.content.ContentValues;

/** Stands for the support TV provider's Channel: a channel row. */
public final class Channel {
    private final ContentValues values;

    private Channel(Builder builder) {
        values = new ContentValues(builder.mValues);
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Stands for Channel.Builder: the columns set go into mValues. */
    public static final class Builder {
        /**
         * No column setters here, unlike the library; fill mValues directly.
         */
        public final ContentValues mValues = new ContentValues();

        public Channel build() {
            return new Channel(this);
        }
    }
}

package android.support.media.tv;

import android.media.tv.TvContract;
import android.net.Uri;

/** Stands for the support TV provider's TvContractCompat: Channels.CONTENT_URI. */
public final class TvContractCompat {
    private TvContractCompat() {
    }

    /** Stands for TvContractCompat.Channels: the channels content Uri. */
    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;

        private Channels() {
        }
    }
}

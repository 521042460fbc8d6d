package i.b.g.a;

import android.media.tv.TvContract;
import android.net.Uri;

/** Stands for TvContractCompat.Channels: a = the channels content Uri. */
public final class e {
    public static final Uri a = TvContract.Channels.CONTENT_URI;

    private e() {
    }
}

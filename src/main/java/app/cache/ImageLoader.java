package app.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Timer;

import k.b.a.m.o.f.i_2;
import k.b.a.q.f;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.welbero.numolegen.R;

/**
 * Loads a bitmap after a 200 ms timer delay and keeps only the most recent link and bitmap, shared
 * statically across instances.
 */
public final class ImageLoader {
    public static Bitmap cachedBitmap;
    public static String cachedLink = "";
    public static final f defaultOptions;
    public static Timer loadTimer;
    public final Context context;

    static {
        f requestOptions = (f) new f().e(R.drawable.default_background);
        if (requestOptions == null) {
            throw null;
        }
        // Sets the decode option to true; the checked message names it dontAnimate.
        k.b.a.q.a options = requestOptions.m(i_2.b_3, Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …           .dontAnimate()");
        defaultOptions = (f) options;
    }

    public ImageLoader(Context context) {
        this.context = context;
    }

    public final void loadImage(String link, final Function1<? super Bitmap, Unit> callback) {
        if (link != null) {
            // An empty link is ignored and the callback never runs. A null link throws.
            if (!(link.length() == 0)) {
                // Reuse the last bitmap when the same link is requested again
                if (cachedBitmap != null && Intrinsics.areEqual(link, cachedLink)) {
                    Bitmap bitmap = cachedBitmap;
                    if (bitmap != null) {
                        callback.invoke(bitmap);
                    }
                } else {
                    // A new non-daemon timer is created for every uncached request. loadTimer
                    // keeps only the latest one.
                    Timer timer = new Timer("SetsBD", false);
                    loadTimer = timer;
                    timer.schedule(new LoadTask(this, link, callback), 200);
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(link, "link");
            throw null;
        }
    }
}

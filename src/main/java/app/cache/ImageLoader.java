/*
 * Loads a bitmap for a link and hands it to a callback, keeping the last bitmap and its link in
 * static fields that every instance shares. A repeat request for the cached link is answered at
 * once on the calling thread. Any other non-empty link goes to a LoadTask that a fresh timer runs
 * 200 ms later. The class also builds one shared set of Glide options with a placeholder and no
 * animation.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.welbero.numolegen.R;

public final class ImageLoader {
    public static Bitmap cachedBitmap;
    public static String cachedLink = "";
    public static final RequestOptions defaultOptions;
    public static Timer loadTimer;
    public final Context context;

    static {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.default_background);
        if (requestOptions == null) {
            throw null;
        }
        RequestOptions options = requestOptions.dontAnimate();
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …           .dontAnimate()");
        defaultOptions = options;
    }

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * An empty link returns without ever calling the callback; a null link fails the Kotlin
     * parameter check, which throws.
     */
    public final void loadImage(String link, final Function1<? super Bitmap, Unit> callback) {
        if (link != null) {
            if (!(link.length() == 0)) {
                // Reuse the last bitmap when the same link is requested again
                if (cachedBitmap != null && Intrinsics.areEqual(link, cachedLink)) {
                    Bitmap bitmap = cachedBitmap;
                    if (bitmap != null) {
                        callback.invoke(bitmap);
                    }
                } else {
                    // Each uncached request creates its own non-daemon timer and overwrites
                    // loadTimer, so the field only refers to the newest one.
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

package app.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Downloads the image of a link, keeps it as the loader's last image and hands it to the callback on
 * the main thread. A failed download is only printed.
 */
public final class LoadTask extends TimerTask {
    public final ImageLoader loader;
    public final String link;
    public final Function1<? super Bitmap, Unit> callback;

    public LoadTask(ImageLoader loader, String link, Function1<? super Bitmap, Unit> callback) {
        this.loader = loader;
        this.link = link;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Bitmap bitmap = Glide.with(loader.context).asBitmap().load(link)
                    .apply(ImageLoader.defaultOptions).submit().get();
            ImageLoader.cachedBitmap = bitmap;
            ImageLoader.cachedLink = link;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(bitmap);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

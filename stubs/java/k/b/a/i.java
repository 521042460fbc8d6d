package k.b.a;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

/** Stands for Glide's RequestManager: g() = asBitmap(). */
public final class i {
    private final RequestManager manager;

    public i(RequestManager manager) {
        this.manager = manager;
    }

    public h<Bitmap> g() {
        return new h<>(manager.asBitmap());
    }
}

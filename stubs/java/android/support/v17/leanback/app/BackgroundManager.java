package android.support.v17.leanback.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Stands for leanback's BackgroundManager: getInstance(activity) gets one, attachToView(view)
 * attaches it to the window's (decor) view, setBitmap(bitmap) shows the bitmap as the background,
 * release() releases it.
 */
public final class BackgroundManager {
    private final Activity activity;
    private View view;

    private BackgroundManager(Activity activity) {
        this.activity = activity;
    }

    public static BackgroundManager getInstance(Activity activity) {
        // A new manager on every call, unlike leanback, which returns the activity's one.
        return new BackgroundManager(activity);
    }

    public void attachToView(View decorView) {
        view = decorView;
    }

    public void setBitmap(Bitmap bitmap) {
        target().setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }

    public void release() {
        target().setBackground(null);
    }

    private View target() {
        return view != null ? view : activity.getWindow().getDecorView();
    }
}

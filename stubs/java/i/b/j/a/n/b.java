package i.b.j.a.n;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Stands for leanback's BackgroundManager: b(activity) gets one, c(view) attaches it to the
 * window's (decor) view, f(bitmap) shows the bitmap as the background, d() releases it.
 */
public final class b {
    private final Activity activity;
    private View view;

    private b(Activity activity) {
        this.activity = activity;
    }

    public static b b(Activity activity) {
        return new b(activity);
    }

    public void c(View decorView) {
        view = decorView;
    }

    public void f(Bitmap bitmap) {
        target().setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }

    public void d() {
        target().setBackground(null);
    }

    private View target() {
        return view != null ? view : activity.getWindow().getDecorView();
    }
}

package i.b.c.i.h;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.Objects;

/** Stands for support helpers: F(html, flags) = Html.fromHtml; i(obj, message) = checkNotNull. */
public final class a {
    private a() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned F(String html, int flags) {
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, flags) : Html.fromHtml(html);
    }

    public static <T> T i(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }
}

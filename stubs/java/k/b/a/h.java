package k.b.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

/** Stands for Glide's RequestBuilder<T>: holds the real builder and hands each call on to it. */
public final class h<T> {
    private RequestBuilder<T> builder;

    public h(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** load */
    public h<T> y(Object model) {
        builder = builder.load(model);
        return this;
    }

    /** apply */
    public h<T> a(k.b.a.q.a options) {
        builder = builder.apply(options.o);
        return this;
    }

    /** dontAnimate */
    public h<T> g() {
        builder = builder.dontAnimate();
        return this;
    }

    /** placeholder */
    public h<T> f(Drawable drawable) {
        builder = builder.placeholder(drawable);
        return this;
    }

    /** into */
    public <Y extends Target<T>> Y v(Y target) {
        return builder.into(target);
    }
}

package k.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;

import k.b.a.n.l;

/** Stands for com.bumptech.glide.Glide: b(ctx) = Glide.get(ctx); g = its request manager retriever. */
public final class c {
    public final l g;

    private c(Glide glide) {
        g = new l(glide.getRequestManagerRetriever());
    }

    public static c b(Context context) {
        return new c(Glide.get(context));
    }
}

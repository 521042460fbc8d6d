package k.b.a.n;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import k.b.a.i;

/** Stands for Glide's RequestManagerRetriever: b(activity) = get(activity). */
public final class l {
    private final RequestManagerRetriever retriever;

    public l(RequestManagerRetriever retriever) {
        this.retriever = retriever;
    }

    public i b(Activity activity) {
        // get(Context) picks the FragmentActivity form for support activities
        return new i(retriever.get((Context) activity));
    }
}

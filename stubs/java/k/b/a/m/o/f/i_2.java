package k.b.a.m.o.f;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.gif.GifOptions;

/** Stands for Glide's GifOptions: b_3 = DISABLE_ANIMATION. */
public final class i_2 {
    public static final Option<Boolean> b_3 = GifOptions.DISABLE_ANIMATION;

    private i_2() {
    }
}

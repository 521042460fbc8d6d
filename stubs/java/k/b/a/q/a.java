package k.b.a.q;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Stands for Glide's BaseRequestOptions: holds real RequestOptions (o) and hands each call on. */
public class a {
    public RequestOptions o = new RequestOptions();

    /** placeholder(resId) */
    public a e(int resId) {
        o = o.placeholder(resId);
        return this;
    }

    /** transform (optionalTransform when not required) */
    public a p(Transformation<Bitmap> transformation, boolean required) {
        o = required ? o.transform(transformation) : o.optionalTransform(transformation);
        return this;
    }

    /** set */
    public <Y> a m(Option<Y> option, Y value) {
        o = o.set(option, value);
        return this;
    }
}

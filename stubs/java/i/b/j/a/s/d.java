package i.b.j.a.s;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stands for leanback's BaseCardView: a plain frame that holds the card's content. */
public class d extends FrameLayout {
    public d(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package i.b.l.a;

import android.content.DialogInterface;

/** Stands for the support AlertController; b is its AlertParams, read by i_2.a when it builds. */
public final class AlertController {
    private AlertController() {
    }

    public static final class b {
        /** title */
        public CharSequence f;
        /** list items */
        public CharSequence[] q;
        /** item click listener */
        public DialogInterface.OnClickListener s;
        /** single-choice list */
        public boolean w;
        /** checked item of a single-choice list */
        public int x = -1;
    }
}

package i.b.l.a;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** Stands for android.support.v7.app.AlertDialog; its builder a builds the real dialog. */
public final class i_2 {
    private i_2() {
    }

    /** Stands for AlertDialog.Builder: field a holds the parameters, a() = create(). */
    public static final class a {
        public final AlertController.b a = new AlertController.b();
        private final Context context;
        private final int theme;

        public a(Context context, int themeResId) {
            this.context = context;
            this.theme = themeResId;
        }

        public AlertDialog a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme).setTitle(a.f);
            if (a.w) {
                builder.setSingleChoiceItems(a.q, a.x, a.s);
            } else if (a.q != null) {
                builder.setItems(a.q, a.s);
            }
            return builder.create();
        }
    }
}

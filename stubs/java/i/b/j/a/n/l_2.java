package i.b.j.a.n;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands for leanback's ErrorSupportFragment: image j0, message k0, button text l0 and click
 * listener m0, background n0 (else a dark colour, see-through when o0 is set); z0(), A0(), x0()
 * and y0() show the image, message, background and button again.
 */
public class l_2 extends BrandedFragment {
    public Drawable j0;
    public CharSequence k0;
    public String l0;
    public View.OnClickListener m0;
    public Drawable n0;
    public boolean o0 = true;
    private View root;
    private ImageView image;
    private TextView message;
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = super.onCreateView(inflater, container, savedInstanceState);
        z0();
        A0();
        x0();
        y0();
        return root;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout panel = new LinearLayout(parent.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        image = new ImageView(parent.getContext());
        message = new TextView(parent.getContext());
        message.setTextColor(0xFFFFFFFF);
        message.setGravity(Gravity.CENTER);
        button = new Button(parent.getContext());
        panel.addView(image);
        panel.addView(message);
        panel.addView(button);
        return panel;
    }

    public void z0() {
        if (image == null) return;
        image.setImageDrawable(j0);
        image.setVisibility(j0 == null ? View.GONE : View.VISIBLE);
    }

    public void A0() {
        if (message == null) return;
        message.setText(k0);
        message.setVisibility(k0 == null ? View.GONE : View.VISIBLE);
    }

    public void x0() {
        if (root == null) return;
        if (n0 != null) root.setBackground(n0);
        else root.setBackgroundColor(o0 ? 0xCC202020 : 0xFF202020);
    }

    public void y0() {
        if (button == null) return;
        button.setText(l0);
        button.setOnClickListener(m0);
        button.setVisibility(l0 == null ? View.GONE : View.VISIBLE);
        if (l0 != null) button.requestFocus();
    }
}

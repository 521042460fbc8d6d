/*
 * Builds the image, message and button in code below the branded title, then applies all four
 * update methods once the root view exists.
 */
package android.support.v17.leanback.app;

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
 * Stands for leanback's ErrorSupportFragment: image mDrawable, message mMessage, button text
 * mButtonText and click listener mButtonClickListener, background mBackgroundDrawable (else a dark
 * colour, see-through when mIsBackgroundTranslucent is set); updateImageDrawable(),
 * updateMessage(), updateBackground() and updateButton() show them again.
 */
public class ErrorSupportFragment extends BrandedSupportFragment {
    public Drawable mDrawable;
    public CharSequence mMessage;
    public String mButtonText;
    public View.OnClickListener mButtonClickListener;
    public Drawable mBackgroundDrawable;
    public boolean mIsBackgroundTranslucent = true;
    private View root;
    private ImageView image;
    private TextView message;
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = super.onCreateView(inflater, container, savedInstanceState);
        updateImageDrawable();
        updateMessage();
        updateBackground();
        updateButton();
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

    public void updateImageDrawable() {
        if (image == null) return;
        image.setImageDrawable(mDrawable);
        image.setVisibility(mDrawable == null ? View.GONE : View.VISIBLE);
    }

    public void updateMessage() {
        if (message == null) return;
        message.setText(mMessage);
        message.setVisibility(mMessage == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The fallback colours are fixed ARGB values here, whereas leanback reads its translucent and
     * opaque error colours from colour resources.
     */
    public void updateBackground() {
        if (root == null) return;
        if (mBackgroundDrawable != null) root.setBackground(mBackgroundDrawable);
        else root.setBackgroundColor(mIsBackgroundTranslucent ? 0xCC202020 : 0xFF202020);
    }

    public void updateButton() {
        if (button == null) return;
        button.setText(mButtonText);
        button.setOnClickListener(mButtonClickListener);
        button.setVisibility(mButtonText == null ? View.GONE : View.VISIBLE);
        if (mButtonText != null) button.requestFocus();
    }
}

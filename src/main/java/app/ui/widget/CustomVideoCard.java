/*
 * A focusable leanback card whose inflated layout changes its look with focus. When focused it
 * uses the card_focused background and colorPrimaryDark title text; when unfocused it uses
 * card_not_focused and white text. The constructor applies the card style, inflates the layout
 * into the card itself and wires up the focus listener.
 */
package app.ui.widget;

import android.content.Context;
import android.support.v17.leanback.widget.BaseCardView;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import ru.welbero.numolegen.R;

public final class CustomVideoCard extends BaseCardView {
    public CustomVideoCard(Context context) {
        super(context, null, R.style.CustomVideoCardStyle);
        // A null context falls through to the parameter check below, which throws, so no views are
        // ever inflated without one.
        if (context != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.custom_video_card, this);
            final View v = findViewById(R.id.card_view);
            final TextView primaryTextView = (TextView) findViewById(R.id.primary_text);
            // Setting the unfocused background here gives the card its resting look before it has
            // ever gained or lost focus.
            v.setBackgroundResource(R.drawable.card_not_focused);
            // Highlight the card background and title colour while the card has focus
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View ignored, boolean hasFocus) {
                    TextView textView;
                    Context cardContext;
                    int color;
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.card_focused);
                        textView = primaryTextView;
                        cardContext = CustomVideoCard.this.getContext();
                        color = R.color.colorPrimaryDark;
                    } else {
                        v.setBackgroundResource(R.drawable.card_not_focused);
                        textView = primaryTextView;
                        cardContext = CustomVideoCard.this.getContext();
                        color = R.color.colorWhite;
                    }
                    // The colour resource is resolved against the card's context on every focus
                    // change.
                    textView.setTextColor(ContextCompat.getColor(cardContext, color));
                }
            });
            // Without focusability the card could never gain focus, so the listener above would
            // never switch its look.
            setFocusable(true);
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
}

package android.support.v17.leanback.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.support.v17.leanback.widget.TitleViewAdapter;
import ru.welbero.numolegen.R;

/**
 * Stands for leanback's BrandedSupportFragment: a title view over the fragment's content. The
 * title view is the layout named by the theme attribute browseTitleViewLayout (none if unset); when
 * it is a TitleViewAdapter.Provider its adapter becomes mTitleViewAdapter and shows the title mTitle. The root is a
 * FrameLayout, so fragments added into this view's id cover the content.
 */
public class BrandedSupportFragment extends Fragment {
    /**
     * Read only when the view is made; unlike leanback's setTitle, a later change is not shown.
     */
    public CharSequence mTitle;
    public TitleViewAdapter mTitleViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));
        TypedValue layout = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.browseTitleViewLayout, layout, true)) {
            View title = inflater.inflate(layout.resourceId, column, false);
            column.addView(title);
            if (title instanceof TitleViewAdapter.Provider) {
                mTitleViewAdapter = ((TitleViewAdapter.Provider) title).getTitleViewAdapter();
                if (mTitle != null) mTitleViewAdapter.setTitle(mTitle);
            }
        }
        View content = createContent(inflater, column);
        if (content != null) column.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        return root;
    }

    /** The view under the title; none by default. */
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }
}

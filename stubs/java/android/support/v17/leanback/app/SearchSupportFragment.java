package android.support.v17.leanback.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import ru.welbero.numolegen.R;

/**
 * Stands for leanback's SearchSupportFragment: a search field (id lb_search_bar) over a results
 * area showing a rows adapter (ListRows of cards through ListRowPresenter). Typed text reaches
 * onQueryTextChange, the keyboard's search/enter reaches onQueryTextSubmit; showRows(adapter) sets
 * the rows shown and setOnItemClicked(listener) receives card clicks.
 */
public class SearchSupportFragment extends Fragment {
    private final RowsPart results = new RowsPart();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText bar = new EditText(context);
        bar.setId(R.id.lb_search_bar);
        bar.setSingleLine(true);
        bar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onQueryTextChange(s.toString());
            }
        });
        bar.setOnEditorActionListener((view, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                onQueryTextSubmit(bar.getText().toString());
            }
            return true;
        });
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        root.addView(results.createView(context), new LinearLayout.LayoutParams(-1, 0, 1f));
        return root;
    }

    /** The field's text changed; true when handled. */
    public boolean onQueryTextChange(String query) {
        return false;
    }

    /** The user submitted the query; true when handled. */
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /** Shows the rows of this adapter (ListRow items through a ListRowPresenter) as results. */
    public void showRows(ArrayObjectAdapter rows) {
        results.mAdapter = rows;
        results.updateAdapter();
    }

    public void setOnItemClicked(OnItemViewClickedListener listener) {
        results.onItemClicked = listener;
        results.updateAdapter();
    }
}

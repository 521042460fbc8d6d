/*
 * Shows a grid of movies on a phone screen and drives its loading state. onCreateView binds the
 * progress, error, empty-result and refresh views, sets up the grid and starts the first load
 * through AsyncTaskRunner.loadMovies with a MoviesListener built from this fragment, which can
 * reach the public fields. The refresh button and a matching activity result both clear the movies
 * list and start the same load again. The views must be bound in onCreateView before showLoading
 * runs, since it touches each of them.
 */
package ru.welbero.kinotrend.ui.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.torrent.TorrentHelper;
import app.tv.repository.AsyncTaskRunner;
import app.torrent.core.ui.mobile.MoviesListener;
import ru.welbero.kinotrend.model.Movies;
import ru.welbero.numolegen.R;

public final class MainActivityFragment extends Fragment {
    public SharedPreferences prefs;
    public Button refreshButton;
    public RecyclerView recyclerView;
    public RelativeLayout progressBar;
    public LinearLayout errorView;
    public LinearLayout noResultView;
    /**
     * Starts empty and is cleared before every load, either by showLoading or in onActivityResult.
     */
    public ArrayList<Movies> movies = new ArrayList();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1488 returning RESULT_OK triggers a reload; this path clears the list
        // without calling showLoading, so the visibility of the progress, error and empty views
        // stays as it was.
        if (requestCode == 1488 && resultCode == Activity.RESULT_OK) {
            this.movies.clear();
            AsyncTaskRunner.loadMovies(new MoviesListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        recyclerView = view.findViewById(R.id.main_container);
        progressBar = view.findViewById(R.id.main_pb);
        errorView = view.findViewById(R.id.main_error);
        noResultView = view.findViewById(R.id.main_no_found);
        refreshButton = view.findViewById(R.id.main_btn_refresh);
        // Clicking refresh resets the views before loading, so old results and errors are hidden
        // while the new request runs.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                AsyncTaskRunner.loadMovies(new MoviesListener(MainActivityFragment.this));
            }
        });
        refreshButton.setFocusable(true);
        // Focus highlight for remote or keyboard navigation: accent text while focused, white text
        // otherwise.
        refreshButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Button btn = refreshButton;
                    btn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else {
                    Button btn = refreshButton;
                    btn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                }
            }
        });
        // The span is one more than the count TorrentHelper reports for this context.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), new TorrentHelper().getGridColumns(getContext()) + 1));
        // The first load begins as soon as the view is built, with the progress view already
        // showing.
        showLoading();
        AsyncTaskRunner.loadMovies(new MoviesListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the progress view, hides both error and empty-result views, and empties the movie
     * list; the refresh button calls this and then starts a new load.
     */
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        movies.clear();
    }
}

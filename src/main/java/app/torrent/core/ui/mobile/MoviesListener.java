package app.torrent.core.ui.mobile;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.torrent.adapter.MovieAdapter;
import ru.welbero.kinotrend.model.Movies;
import ru.welbero.kinotrend.ui.mobile.MainActivityFragment;

/**
 * Fills the phone catalogue with the loaded films; an empty answer shows the error view.
 */
public final class MoviesListener implements Function1<List<? extends Movies>, Unit> {
    public final MainActivityFragment fragment;

    public MoviesListener(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends Movies> list) {
        fragment.movies.clear();
        fragment.movies.addAll(list);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.errorView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.recyclerView.setAdapter(new MovieAdapter(new ArrayList<Movies>(list)));
        return Unit.INSTANCE;
    }
}

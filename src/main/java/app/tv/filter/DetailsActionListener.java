/*
 * Handles clicks on the details screen's actions by numeric id, reading the movie, context and
 * preferences from the owning VideoDetailsFragment. Id 1 opens the movie's trailer link and id 3 a
 * film page built from its ID, both with an ACTION_VIEW intent. Id 2 passes the saved quality
 * filter and the movie to TorrentHelper, and any other id shows the action's text in a short
 * toast. Only the failure paths of ids 1 and 3 and the fallback reach the shared toast.show() at
 * the end.
 */
package app.tv.filter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;
import android.widget.Toast;

import app.torrent.TorrentHelper;
import kotlin.jvm.internal.Intrinsics;
import ru.welbero.kinotrend.model.Movies;
import ru.welbero.kinotrend.ui.tv.VideoDetailsFragment;
import ru.welbero.numolegen.R;

public final class DetailsActionListener implements OnActionClickedListener {
    public final VideoDetailsFragment fragment;

    public DetailsActionListener(VideoDetailsFragment videoDetailsFragment) {
        this.fragment = videoDetailsFragment;
    }

    @Override
    public final void onActionClicked(Action action) {
        Toast toast;
        Intrinsics.checkNotNullExpressionValue(action, "action");
        long actionId = action.mId;
        this.fragment.getLoaderId();
        if (actionId == 1) {
            // Everything inside this try, the Kotlin null checks on movie and context included,
            // throws an Exception subclass. A missing movie and a device with no app for the
            // intent therefore both end in the long no_app toast rather than a crash.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Movies movie = this.fragment.getMovie();
                if (movie != null) {
                    intent.setData(Uri.parse(movie.getTrailerYoutube()));
                    Context context = this.fragment.getContext();
                    if (context != null) {
                        context.startActivity(intent);
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast = Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.no_app), Toast.LENGTH_LONG);
            }
        } else if (actionId == 2) {
            // Unlike ids 1 and 3, this branch has no try block, so a missing context, preferences,
            // quality filter or movie throws out of the click handler.
            TorrentHelper torrentHelper = new TorrentHelper();
            Context context = this.fragment.getContext();
            if (context != null) {
                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                SharedPreferences sharedPreferences = this.fragment.getPreferences();
                if (sharedPreferences != null) {
                    // The quality filter defaults to an empty string when the key was never saved;
                    // only a null from getString is rejected.
                    String qualityFilter = sharedPreferences.getString("filter_quality", "");
                    if (qualityFilter != null) {
                        Movies movie = this.fragment.getMovie();
                        if (movie != null) {
                            torrentHelper.openTorrent(context, qualityFilter, movie);
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else if (actionId == 3) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The address is a fixed prefix, then the movie's film ID, then a trailing slash,
                // so film ID 42 yields the prefix followed by 42/.
                StringBuilder sb = new StringBuilder();
                sb.append("http://www.kinopoisk.ru/film/");
                Movies movie = this.fragment.getMovie();
                if (movie != null) {
                    sb.append(movie.getFilmID());
                    sb.append("/");
                    intent.setData(Uri.parse(sb.toString()));
                    Context context = this.fragment.getContext();
                    if (context != null) {
                        context.startActivity(intent);
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the catch for id 1, this one checks the context before building the toast
                // and throws if it is null.
                Context context = this.fragment.getContext();
                if (context != null) {
                    toast = Toast.makeText(context, this.fragment.getString(R.string.no_app), Toast.LENGTH_LONG);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            toast = Toast.makeText(this.fragment.getActivity(), action.toString(), Toast.LENGTH_SHORT);
        }
        // Reached only when a branch did not return, so toast is always assigned by this point.
        toast.show();
    }
}

/*
 * Shows the details of one movie chosen by the integer extra "id". onCreate lays out the screen
 * and hands a callback to AsyncTaskRunner.loadMovies; the callback gets the whole movie list,
 * looks for entries whose filmID equals that id and, on a match, stores it in the movie field and
 * builds the screen from it. Two Glide requests put a blurred big poster and the plain poster into
 * target objects, text views are filled or hidden when their value is blank, and three buttons get
 * click and focus listeners before one of them takes focus. Every view lookup goes through
 * findCachedView and its viewCache.
 */
package ru.welbero.kinotrend.ui.mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.text.HtmlCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.torrent.FilterTitleIds;
import app.tv.repository.AsyncTaskRunner;
import app.kino.trend.ui.detail.BackgroundImageTarget;
import app.kino.trend.ui.detail.PosterImageTarget;
import app.kino.trend.ui.detail.DetailButtonClickListener;
import app.kino.trend.ui.detail.DetailButtonFocusListener;
import app.kino.trend.ui.detail.TorrentButtonListener;

import ru.welbero.kinotrend.model.Movies;
import ru.welbero.numolegen.R;

public final class DetailActivity extends AppCompatActivity {

    /**
     * Maps an Integer view id to the View found for it. Created lazily by findCachedView; entries
     * stay for the life of the activity. A null result is stored too, but a null get counts as a
     * miss, so that id is searched again on the next call.
     */
    public HashMap viewCache;
    /**
     * The movie now on screen. Null until the load callback finds a matching filmID; the callback
     * reads it back before each use and throws through throwNpe if it is null.
     */
    public Movies movie;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the callback runs, because findCachedView searches it by
        // id.
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // An intent without any extras skips this branch and ends in the throw at the bottom of
        // the method.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Bundle.getInt gives 0 when the key is missing, so an intent lacking "id" only
            // matches a movie whose filmID is 0.
            int movieId = extras.getInt("id");
            // Fills the screen with the movie of this id once the list is loaded
            final class MoviesCallback extends Lambda<Unit> implements Function1<List<? extends Movies>, Unit> {
                /**
                 * Passes arity 1 to Lambda, matching the single list argument of invoke.
                 */
                public MoviesCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(List<? extends Movies> obj) {
                    // A null list fails the parameter check and throws instead of leaving the
                    // screen at its defaults.
                    Iterable<Movies> iterable = (List) obj;
                    if (iterable == null) {
                        Intrinsics.checkNotNullParameter(iterable, "lst");
                        throw null;
                    }
                    for (Movies movies : iterable) {
                        // Every movie with a matching id fills the screen; if none match, the
                        // views keep their layout defaults. A screen closed before the list came
                        // is left alone.
                        if (movies.getFilmID() == movieId && !DetailActivity.this.isDestroyed()) {
                            // Stored before the image loads and view updates because every later
                            // step reads the movie back through this field. The loop does not stop
                            // at a match, so with several matching entries each one rewrites the
                            // screen and the last one stays.
                            DetailActivity.this.movie = movies;
                            // Placeholder shown while the blurred background bitmap is loading.
                            Drawable drawable = DetailActivity.this.getResources().getDrawable(R.drawable.default_background, null);
                            // A bitmap request for the background; the big poster URL is loaded
                            // and the result is handed to BackgroundImageTarget.
                            RequestBuilder<Bitmap> backgroundRequest = Glide.with(DetailActivity.this).asBitmap();
                            Movies movies2 = DetailActivity.this.movie;
                            if (movies2 != null) {
                                backgroundRequest.load(movies2.getBigPosterURL());
                                // Blurred big poster as the screen background
                                RequestOptions blurOptions = new RequestOptions().transform(new BlurTransformation(25, 3));
                                // dontAnimate drops the transition, so the background swaps in at
                                // once when it arrives; the placeholder covers the wait.
                                backgroundRequest.apply(blurOptions).dontAnimate().placeholder(drawable).into(new BackgroundImageTarget(DetailActivity.this));
                                // Options for the poster: the same default background resource as
                                // placeholder and no animation.
                                RequestOptions options = new RequestOptions().placeholder(R.drawable.default_background);
                                if (options == null) {
                                    throw null;
                                } else {
                                    RequestOptions posterOptions = options.dontAnimate();
                                    Intrinsics.checkNotNullExpressionValue(posterOptions, "RequestOptions()\n       \u2026           .dontAnimate()");
                                    // A second, separate bitmap request loads the regular poster
                                    // URL into PosterImageTarget, so the two images arrive
                                    // independently and in either order.
                                    RequestBuilder<Bitmap> posterRequest = Glide.with(DetailActivity.this).asBitmap();
                                    Movies movies3 = DetailActivity.this.movie;
                                    if (movies3 != null) {
                                        posterRequest.load(movies3.getPosterURL());
                                        posterRequest.dontAnimate().apply(posterOptions).into(new PosterImageTarget(DetailActivity.this));
                                        // The title reads the Russian name, a space, then the year
                                        // in parentheses; for a name "Solaris" and year 1972 the
                                        // view shows "Solaris (1972)".
                                        TextView titleView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.detail_title_mobile);
                                        Intrinsics.checkNotNullExpressionValue(titleView, "detail_title_mobile");
                                        StringBuilder titleBuilder = new StringBuilder();
                                        Movies movies4 = DetailActivity.this.movie;
                                        if (movies4 != null) {
                                            titleBuilder.append(movies4.getNameRU());
                                            titleBuilder.append(" (");
                                            Movies movies5 = DetailActivity.this.movie;
                                            if (movies5 != null) {
                                                titleBuilder.append(movies5.getYear());
                                                titleBuilder.append(")");
                                                titleView.setText(titleBuilder.toString());
                                                // From here each field is either written into its
                                                // view or hidden when blank or whitespace-only.
                                                // Which element is hidden differs: for some fields
                                                // only the text view goes, for others the whole
                                                // LinearLayout row with its label.
                                                Movies movies6 = DetailActivity.this.movie;
                                                if (movies6 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies6.getNameOriginal())) {
                                                    // A non-blank original name goes into the subtitle
                                                    // as stored, with no trimming.
                                                    TextView subtitleView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.subtitle);
                                                    Intrinsics.checkNotNullExpressionValue(subtitleView, "subtitle");
                                                    Movies movies7 = DetailActivity.this.movie;
                                                    if (movies7 != null) {
                                                        subtitleView.setText(movies7.getNameOriginal());
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    // A blank original name hides the subtitle view
                                                    // itself, leaving no empty line under the title.
                                                    TextView subtitleView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.subtitle);
                                                    Intrinsics.checkNotNullExpressionValue(subtitleView, "subtitle");
                                                    subtitleView.setVisibility(View.GONE);
                                                }
                                                // The running time is shown only when it is neither
                                                // blank nor exactly "0:00": "1:45" is shown, while
                                                // "0:00" or "" hides the whole time_l row through
                                                // either of the two hiding branches below.
                                                Movies movies8 = DetailActivity.this.movie;
                                                if (movies8 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies8.getFilmLength())) {
                                                    Movies movies9 = DetailActivity.this.movie;
                                                    if (movies9 == null) {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    } else if (!Intrinsics.areEqual(movies9.getFilmLength(), "0:00")) {
                                                        TextView timeView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.time);
                                                        Intrinsics.checkNotNullExpressionValue(timeView, "time");
                                                        Movies movies10 = DetailActivity.this.movie;
                                                        if (movies10 != null) {
                                                            timeView.setText(movies10.getFilmLength());
                                                        } else {
                                                            Intrinsics.throwNpe();
                                                            throw null;
                                                        }
                                                    } else {
                                                        LinearLayout timeRow = (LinearLayout) DetailActivity.this.findCachedView(FilterTitleIds.time_l);
                                                        Intrinsics.checkNotNullExpressionValue(timeRow, "time_l");
                                                        timeRow.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    LinearLayout timeRow = (LinearLayout) DetailActivity.this.findCachedView(FilterTitleIds.time_l);
                                                    Intrinsics.checkNotNullExpressionValue(timeRow, "time_l");
                                                    timeRow.setVisibility(View.GONE);
                                                }
                                                // The IMDb and KP ratings each hide their own _l row
                                                // when blank, so one missing rating never hides the
                                                // other.
                                                Movies movies11 = DetailActivity.this.movie;
                                                if (movies11 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies11.getRatingIMDb())) {
                                                    TextView imdbView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.rate_imdb);
                                                    Intrinsics.checkNotNullExpressionValue(imdbView, "rate_imdb");
                                                    Movies movies12 = DetailActivity.this.movie;
                                                    if (movies12 != null) {
                                                        imdbView.setText(movies12.getRatingIMDb());
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    // Hidden through the row container, so its label
                                                    // goes away along with the empty value.
                                                    LinearLayout imdbRow = (LinearLayout) DetailActivity.this.findCachedView(FilterTitleIds.rate_imdb_l);
                                                    Intrinsics.checkNotNullExpressionValue(imdbRow, "rate_imdb_l");
                                                    imdbRow.setVisibility(View.GONE);
                                                }
                                                Movies movies13 = DetailActivity.this.movie;
                                                if (movies13 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies13.getRatingKP())) {
                                                    TextView kpView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.rate_kp);
                                                    Intrinsics.checkNotNullExpressionValue(kpView, "rate_kp");
                                                    Movies movies14 = DetailActivity.this.movie;
                                                    if (movies14 != null) {
                                                        kpView.setText(movies14.getRatingKP());
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    LinearLayout kpRow = (LinearLayout) DetailActivity.this.findCachedView(FilterTitleIds.rate_kp_l);
                                                    Intrinsics.checkNotNullExpressionValue(kpRow, "rate_kp_l");
                                                    kpRow.setVisibility(View.GONE);
                                                }
                                                // Unlike the ratings, a blank slogan hides only its
                                                // text view, not a surrounding row.
                                                Movies movies15 = DetailActivity.this.movie;
                                                if (movies15 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies15.getSlogan())) {
                                                    TextView sloganView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.slogan);
                                                    Intrinsics.checkNotNullExpressionValue(sloganView, "slogan");
                                                    Movies movies16 = DetailActivity.this.movie;
                                                    if (movies16 != null) {
                                                        sloganView.setText(movies16.getSlogan());
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    TextView sloganView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.slogan);
                                                    Intrinsics.checkNotNullExpressionValue(sloganView, "slogan");
                                                    sloganView.setVisibility(View.GONE);
                                                }
                                                // The MPAA and age limit values follow the ratings
                                                // pattern and hide the LL-prefixed row around each
                                                // text view.
                                                Movies movies17 = DetailActivity.this.movie;
                                                if (movies17 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies17.getRatingMPAA())) {
                                                    TextView mpaaView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.ratingMPAA);
                                                    Intrinsics.checkNotNullExpressionValue(mpaaView, "ratingMPAA");
                                                    Movies movies18 = DetailActivity.this.movie;
                                                    if (movies18 != null) {
                                                        mpaaView.setText(movies18.getRatingMPAA());
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    LinearLayout mpaaRow = (LinearLayout) DetailActivity.this.findCachedView(FilterTitleIds.LLratingMPAA);
                                                    Intrinsics.checkNotNullExpressionValue(mpaaRow, "LLratingMPAA");
                                                    mpaaRow.setVisibility(View.GONE);
                                                }
                                                Movies movies19 = DetailActivity.this.movie;
                                                if (movies19 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (!StringsKt.isBlank(movies19.getRatingAgeLimits())) {
                                                    TextView ageLimitsView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.ratingAgeLimits);
                                                    Intrinsics.checkNotNullExpressionValue(ageLimitsView, "ratingAgeLimits");
                                                    Movies movies20 = DetailActivity.this.movie;
                                                    if (movies20 != null) {
                                                        ageLimitsView.setText(movies20.getRatingAgeLimits());
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    LinearLayout ageLimitsRow = (LinearLayout) DetailActivity.this.findCachedView(FilterTitleIds.LLratingAgeLimits);
                                                    Intrinsics.checkNotNullExpressionValue(ageLimitsRow, "LLratingAgeLimits");
                                                    ageLimitsRow.setVisibility(View.GONE);
                                                }
                                                Movies movies21 = DetailActivity.this.movie;
                                                if (movies21 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                                // Starts from the raw premiere value; a value
                                                // without a dash is shown unchanged.
                                                String premierDate = movies21.getPremierDate();
                                                Movies movies22 = DetailActivity.this.movie;
                                                if (movies22 == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                } else if (StringsKt.contains(movies22.getPremierDate(), "-", false)) {
                                                    // Turns year-month-day into day.month.year
                                                    Movies movies23 = DetailActivity.this.movie;
                                                    if (movies23 != null) {
                                                        // Splits on every dash and reverses the first three
                                                        // parts, so YYYY-MM-DD becomes DD.MM.YYYY. Parts
                                                        // after the third are dropped, and a value with just
                                                        // one dash has no part at index 2, so get(2) throws
                                                        // IndexOutOfBoundsException.
                                                        List dateParts = StringsKt.split(movies23.getPremierDate(), new String[]{"-"}, false, 0);
                                                        premierDate = ((String) dateParts.get(2)) + "." + ((String) dateParts.get(1)) + "." + ((String) dateParts.get(0));
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                }
                                                // A blank date, checked after any conversion, hides
                                                // both rdate_img and rdate, so the image does not
                                                // stay beside an empty text.
                                                if (!StringsKt.isBlank(premierDate)) {
                                                    TextView dateView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.rdate);
                                                    Intrinsics.checkNotNullExpressionValue(dateView, "rdate");
                                                    dateView.setText(premierDate);
                                                } else {
                                                    ImageView dateIcon = (ImageView) DetailActivity.this.findCachedView(FilterTitleIds.rdate_img);
                                                    Intrinsics.checkNotNullExpressionValue(dateIcon, "rdate_img");
                                                    dateIcon.setVisibility(View.GONE);
                                                    TextView dateView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.rdate);
                                                    Intrinsics.checkNotNullExpressionValue(dateView, "rdate");
                                                    dateView.setVisibility(View.GONE);
                                                }
                                                // Genre has no blank check and is written as given,
                                                // even when empty.
                                                TextView genreView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.genre);
                                                Intrinsics.checkNotNullExpressionValue(genreView, "genre");
                                                Movies movies24 = DetailActivity.this.movie;
                                                if (movies24 != null) {
                                                    genreView.setText(movies24.getGenre());
                                                    // Country, director and actors each get a bold label
                                                    // built here; the movie's value is appended raw and
                                                    // parsed as HTML together with the label, so a tag
                                                    // or entity inside the value is interpreted, not
                                                    // shown as text.
                                                    TextView countryView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.country);
                                                    Intrinsics.checkNotNullExpressionValue(countryView, "country");
                                                    StringBuilder countryBuilder = new StringBuilder();
                                                    countryBuilder.append("<b>C\u0422\u0420\u0410\u041d\u0410:</b> ");
                                                    Movies movies25 = DetailActivity.this.movie;
                                                    if (movies25 != null) {
                                                        countryBuilder.append(movies25.getCountry());
                                                        // The label is HTML with a bold tag, so it is
                                                        // rendered through HtmlCompat.fromHtml instead of plain
                                                        // setText.
                                                        countryView.setText(HtmlCompat.fromHtml(countryBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                                        TextView directorView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.director);
                                                        Intrinsics.checkNotNullExpressionValue(directorView, "director");
                                                        StringBuilder directorBuilder = new StringBuilder();
                                                        directorBuilder.append("<b>\u0420\u0415\u0416\u0418\u0421\u0421\u0415\u0420:</b> ");
                                                        Movies movies26 = DetailActivity.this.movie;
                                                        if (movies26 != null) {
                                                            directorBuilder.append(movies26.getDirectors());
                                                            directorView.setText(HtmlCompat.fromHtml(directorBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                                            TextView actorView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.actor);
                                                            Intrinsics.checkNotNullExpressionValue(actorView, "actor");
                                                            StringBuilder actorBuilder = new StringBuilder();
                                                            actorBuilder.append("<b>\u0412 \u0420\u041e\u041b\u042f\u0425:</b> ");
                                                            Movies movies27 = DetailActivity.this.movie;
                                                            if (movies27 != null) {
                                                                actorBuilder.append(movies27.getActors());
                                                                actorView.setText(HtmlCompat.fromHtml(actorBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                                                TextView descriptionView = (TextView) DetailActivity.this.findCachedView(FilterTitleIds.desc);
                                                                Intrinsics.checkNotNullExpressionValue(descriptionView, "desc");
                                                                Movies movies28 = DetailActivity.this.movie;
                                                                if (movies28 != null) {
                                                                    // The description is set as plain text, with no HTML
                                                                    // parsing and no blank check.
                                                                    descriptionView.setText(movies28.getDescription());
                                                                    DetailActivity detailActivity3 = DetailActivity.this;
                                                                    // The torrent button's click listener gets this
                                                                    // activity and the default shared preferences; it is
                                                                    // attached for every matched movie, with no check on
                                                                    // any field.
                                                                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(detailActivity3);
                                                                    ((Button) detailActivity3.findCachedView(FilterTitleIds.btn_torrent)).setOnClickListener(new TorrentButtonListener(detailActivity3, defaultSharedPreferences));
                                                                    // The trailer button gets its click listener only
                                                                    // when the movie has a non-blank YouTube trailer
                                                                    // value; otherwise the button is hidden, which also
                                                                    // decides the focus choice below.
                                                                    Movies movies29 = DetailActivity.this.movie;
                                                                    if (movies29 == null) {
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    } else if (!StringsKt.isBlank(movies29.getTrailerYoutube())) {
                                                                        ((Button) DetailActivity.this.findCachedView(FilterTitleIds.btn_trailer)).setOnClickListener(new DetailButtonClickListener(0, DetailActivity.this));
                                                                    } else {
                                                                        // Hidden with GONE, so it takes no space and its
                                                                        // visibility no longer equals VISIBLE when focus is
                                                                        // chosen.
                                                                        Button trailerButton = (Button) DetailActivity.this.findCachedView(FilterTitleIds.btn_trailer);
                                                                        Intrinsics.checkNotNullExpressionValue(trailerButton, "btn_trailer");
                                                                        trailerButton.setVisibility(View.GONE);
                                                                    }
                                                                    ((Button) DetailActivity.this.findCachedView(FilterTitleIds.btn_web)).setOnClickListener(new DetailButtonClickListener(1, DetailActivity.this));
                                                                    Button torrentButton = (Button) DetailActivity.this.findCachedView(FilterTitleIds.btn_torrent);
                                                                    Intrinsics.checkNotNullExpressionValue(torrentButton, "btn_torrent");
                                                                    // Focus listeners likewise share one class, with
                                                                    // index 0 for torrent, 1 for web and 2 for trailer.
                                                                    torrentButton.setOnFocusChangeListener(new DetailButtonFocusListener(0, DetailActivity.this));
                                                                    Button webButton = (Button) DetailActivity.this.findCachedView(FilterTitleIds.btn_web);
                                                                    Intrinsics.checkNotNullExpressionValue(webButton, "btn_web");
                                                                    webButton.setOnFocusChangeListener(new DetailButtonFocusListener(1, DetailActivity.this));
                                                                    // The same cached view as in the branch above; its
                                                                    // focus listener is set even when the button is
                                                                    // hidden.
                                                                    Button trailerButton = (Button) DetailActivity.this.findCachedView(FilterTitleIds.btn_trailer);
                                                                    Intrinsics.checkNotNullExpressionValue(trailerButton, "btn_trailer");
                                                                    trailerButton.setOnFocusChangeListener(new DetailButtonFocusListener(2, DetailActivity.this));
                                                                    // Focus starts on the trailer trailerButton when it is shown, else on the torrent one
                                                                    int visibility = trailerButton.getVisibility();
                                                                    // The trailer trailerButton is hidden only when the movie
                                                                    // has no trailer link.
                                                                    Button focusButton = (Button) DetailActivity.this.findCachedView(visibility == View.VISIBLE ? FilterTitleIds.btn_trailer : FilterTitleIds.btn_torrent);
                                                                    // Runs after every listener is attached, so the
                                                                    // focus listener of the chosen button is already in
                                                                    // place when it gains focus.
                                                                    focusButton.requestFocus();
                                                                } else {
                                                                    Intrinsics.throwNpe();
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwNpe();
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwNpe();
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    }
                    // Returned after the whole list is scanned, whether or not any entry matched.
                    return Unit.INSTANCE;
                }
            }
            // Starts loading the list; the screen keeps its layout defaults until the callback
            // finds a match.
            AsyncTaskRunner.loadMovies(new MoviesCallback());
        } else {
            // No extras at all ends here with a NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Looks up a view by id and caches it, so the many repeated lookups made by the callback skip
     * findViewById. The cache is created on the first call. An id missing from the layout gives
     * null, which the caller's cast keeps as null and the following not-null check turns into an
     * exception naming the view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Returns its argument unchanged, null included.
     */
    public final Bitmap identityBitmap(Bitmap bitmap) {
        return bitmap;
    }
}

/*
 * Serves movie search suggestions through a read-only ContentProvider. onCreate builds the
 * SearchRepository and a UriMatcher that maps the suggest-query path, with or without one trailing
 * segment, to code 1; query needs onCreate to have run, since it reads both fields. query checks
 * the uri, takes the search text, asks the repository for matching Movie objects and turns each
 * into one cursor row through buildRow, whose slot order follows suggestColumns. Delete, insert
 * and update always throw, and getType gives null for any non-null uri.
 */
package ru.welbero.kinotrend.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.kino.trend.repository.SearchRepository;

import ru.welbero.kinotrend.model.movie.Movie;

public final class VideoContentProvider extends ContentProvider {

    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreate; query throws through throwNpe if it is still null when called.
     */
    public UriMatcher uriMatcher;
    /**
     * Set in onCreate, like uriMatcher; query throws if it is still null.
     */
    public SearchRepository searchRepository;
    /**
     * Column names of every suggestion row. buildRow fills a 17-slot array in exactly this order,
     * so adding, removing or moving a name needs the same change there, array size included.
     */
    public final String[] suggestColumns = new String[]{
            "_id",
            "suggest_text_1",
            "suggest_text_2",
            "suggest_result_card_image",
            "suggest_content_type",
            "suggest_is_live",
            "suggest_video_width",
            "suggest_video_height",
            "suggest_audio_channel_config",
            "suggest_purchase_price",
            "suggest_rental_price",
            "suggest_rating_style",
            "suggest_rating_score",
            "suggest_production_year",
            "suggest_duration",
            "suggest_intent_action",
            "suggest_intent_data_id"
    };

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null uri never reaches the throw below the check; it goes to the parameter check, which
        // throws.
        if (uri != null) {
            throw new UnsupportedOperationException("Delete is not implemented.");
        }
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw null;
    }

    /**
     * Reports no MIME type for any non-null uri; a null uri fails the parameter check and throws.
     */
    @Override
    public String getType(Uri uri) {
        if (uri != null) {
            return null;
        }
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri != null) {
            throw new UnsupportedOperationException("Insert is not implemented.");
        }
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw null;
    }

    /**
     * Returns true so the provider counts as loaded. Both patterns map to code 1, so query treats
     * the bare suggest path and the same path plus one segment alike; every other uri stays at
     * NO_MATCH.
     */
    @Override
    public boolean onCreate() {
        this.searchRepository = new SearchRepository();
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.example.numolegen", "/search/search_suggest_query", 1);
        uriMatcher.addURI("com.example.numolegen", "/search/search_suggest_query/*", 1);
        this.uriMatcher = uriMatcher;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The search text arrives as the first selection argument
        String searchQuery;
        if (uri != null) {
            UriMatcher uriMatcher = this.uriMatcher;
            if (uriMatcher == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (uriMatcher.match(uri) != 1) {
                // Any uri not mapped to 1 is rejected, for example the suggest path with two extra
                // segments.
                throw new IllegalArgumentException("Unknown Uri: " + uri);
            } else if (selectionArgs == null || selectionArgs.length == 0) {
                // Missing or empty selectionArgs give an empty search string, which is still
                // passed to the repository.
                searchQuery = "";
            } else {
                searchQuery = selectionArgs[0];
            }
            MatrixCursor matrixCursor = new MatrixCursor(this.suggestColumns);
            try {
                SearchRepository repository = this.searchRepository;
                if (repository == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (searchQuery != null) {
                    // A null first selection argument skips this branch and throws in the else
                    // below. Rows follow the order the repository returns; an empty list gives a
                    // cursor with columns and no rows.
                    ArrayList results = repository.search(searchQuery);
                    if (!results.isEmpty()) {
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            Movie movie = (Movie) it.next();
                            Intrinsics.checkNotNullExpressionValue(movie, "movie");
                            matrixCursor.addRow(buildRow(movie));
                        }
                    }
                    return matrixCursor;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (IOException e) {
                // The IOException can only come from search, before any row is added, so the error
                // is printed and the cursor goes back with columns but no rows.
                e.printStackTrace();
                return matrixCursor;
            }
        } else {
            Intrinsics.checkNotNullParameter(uri, "uri");
            throw null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri != null) {
            throw new UnsupportedOperationException("Update is not implemented.");
        }
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw null;
    }

    /**
     * Maps one Movie to a row matching suggestColumns. Each String field passes a not-null check,
     * so a movie with, say, a null description throws instead of giving a row with a gap. The id
     * fills both _id and the intent data id: a movie with id 42 yields 42 in slots 0 and 16.
     */
    public final Object[] buildRow(Movie movie) {
        Object[] row = new Object[17];
        row[0] = movie.getId();
        String title = movie.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "movie.title");
        row[1] = title;
        String description = movie.getDescription();
        Intrinsics.checkNotNullExpressionValue(description, "movie.description");
        row[2] = description;
        String cardImage = movie.getCardImage();
        Intrinsics.checkNotNullExpressionValue(cardImage, "movie.cardImage");
        row[3] = cardImage;
        String contentType = movie.getContentType();
        Intrinsics.checkNotNullExpressionValue(contentType, "movie.contentType");
        row[4] = contentType;
        row[5] = movie.isLive();
        row[6] = movie.getWidth();
        row[7] = movie.getHeight();
        String audioChannelConfig = movie.getAudioChannelConfig();
        Intrinsics.checkNotNullExpressionValue(audioChannelConfig, "movie.audioChannelConfig");
        row[8] = audioChannelConfig;
        String purchasePrice = movie.getPurchasePrice();
        Intrinsics.checkNotNullExpressionValue(purchasePrice, "movie.purchasePrice");
        row[9] = purchasePrice;
        String rentalPrice = movie.getRentalPrice();
        Intrinsics.checkNotNullExpressionValue(rentalPrice, "movie.rentalPrice");
        row[10] = rentalPrice;
        row[11] = movie.getRatingStyle();
        row[12] = movie.getRatingScore();
        row[13] = movie.getProductionYear();
        row[14] = movie.getDuration();
        // Every row carries this same fixed intent action.
        row[15] = "GLOBALSEARCH";
        row[16] = movie.getId();
        return row;
    }

    /**
     * Holds nothing; its constructor ignores its marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

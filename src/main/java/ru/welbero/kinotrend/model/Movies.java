/*
 * Data holder for one film of the cached catalogue, filled by Gson from the JSON that
 * Torrent.toMoviesJson builds. It has only getters, so each value comes from that JSON or from a
 * field initializer. toMoviesJson writes every field declared here, so a list it built fills them
 * all. The initializers matter for JSON made some other way, such as test input that gives only
 * filmID and torrents.
 */
package ru.welbero.kinotrend.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A film of the feed, filled by Gson from the cached list. Gson uses the implicit no-arg
 * constructor, so a field the JSON lacks keeps its default and no text is null.
 */
public class Movies {
    private int filmID;
    private String nameRU = "";
    private String nameOriginal = "";
    /**
     * Text rating: toMoviesJson stores the first rating that parses as a number, else "0".
     */
    private String rating = "0";
    /**
     * The numeric copy of rating, so "7.86" gives 7.86; it stays 0 when the JSON lacks it.
     */
    private float ratingFloat;
    private String ratingKP = "";
    private String ratingIMDb = "";
    private String ratingMPAA = "";
    private String ratingAgeLimits = "";
    /**
     * True when any torrent type holds "2160" or "4K" in any case.
     */
    private boolean have4K;
    private String posterURL = "";
    private String bigPosterURL = "";
    private List<Torrent> torrents = new ArrayList<>();
    private String genre = "";
    private String country = "";
    private String description = "";
    private String filmLength = "0:00";
    private int year;
    private String webURL = "";
    private String trailerYoutube = "";
    private String premierDate = "";
    private String slogan = "";
    private String directors = "";
    private String actors = "";

    public int getFilmID() { return filmID; }
    public String getNameRU() { return nameRU; }
    public String getNameOriginal() { return nameOriginal; }
    public String getRating() { return rating; }
    public float getRatingFloat() { return ratingFloat; }
    public String getRatingKP() { return ratingKP; }
    public String getRatingIMDb() { return ratingIMDb; }
    public String getRatingMPAA() { return ratingMPAA; }
    public String getRatingAgeLimits() { return ratingAgeLimits; }
    public boolean getHave4K() { return have4K; }
    public String getPosterURL() { return posterURL; }
    public String getBigPosterURL() { return bigPosterURL; }
    /**
     * Returns the held list itself, so a caller's changes reach this film.
     */
    public List<Torrent> getTorrents() { return torrents; }
    public String getGenre() { return genre; }
    public String getCountry() { return country; }
    public String getDescription() { return description; }
    public String getFilmLength() { return filmLength; }
    public int getYear() { return year; }
    public String getWebURL() { return webURL; }
    public String getTrailerYoutube() { return trailerYoutube; }
    public String getPremierDate() { return premierDate; }
    public String getSlogan() { return slogan; }
    public String getDirectors() { return directors; }
    public String getActors() { return actors; }
}

package app.torrent;

import ru.welbero.numolegen.R;

/** View ids the detail, about and filter screens look up by name. */
public final class FilterTitleIds {
    private FilterTitleIds() {
    }

    public static final int LLratingAgeLimits = R.id.LLratingAgeLimits;
    public static final int LLratingMPAA = R.id.LLratingMPAA;
    public static final int about_version = R.id.about_version;
    public static final int actor = R.id.actor;
    public static final int btn_torrent = R.id.btn_torrent;
    public static final int btn_trailer = R.id.btn_trailer;
    public static final int btn_web = R.id.btn_web;
    public static final int country = R.id.country;
    public static final int desc = R.id.desc;
    public static final int detail_title_mobile = R.id.detail_title_mobile;
    public static final int director = R.id.director;
    public static final int genre = R.id.genre;
    public static final int rate_imdb = R.id.rate_imdb;
    public static final int rate_imdb_l = R.id.rate_imdb_l;
    public static final int rate_kp = R.id.rate_kp;
    public static final int rate_kp_l = R.id.rate_kp_l;
    public static final int ratingAgeLimits = R.id.ratingAgeLimits;
    public static final int ratingMPAA = R.id.ratingMPAA;
    public static final int rdate = R.id.rdate;
    public static final int rdate_img = R.id.rdate_img;
    public static final int slogan = R.id.slogan;
    public static final int subtitle = R.id.subtitle;
    public static final int time = R.id.time;
    public static final int time_l = R.id.time_l;
    public static final int title_country = R.id.title_country;
    public static final int title_genre = R.id.title_genre;
    public static final int title_quality = R.id.title_quality;
    public static final int title_rating = R.id.title_rating;
    public static final int title_reset = R.id.title_reset;
}

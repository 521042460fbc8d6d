package ru.welbero.kinotrend.model.entity

/** A film as a TMDB-style record, written as JSON for other apps. */
class Entity(
    var id: Int?,
    var title: String?,
    var original_title: String?,
    var overview: String?,
    var poster_path: String?,
    var backdrop_path: String?,
    var vote_average: Double?,
    var media_type: String?,
    var genres: List<Genre>?,
    var origin_country: List<String>?,
    var runtime: Int?,
    var year: String?,
    var homepage: String?,
    var release_date: String?
)

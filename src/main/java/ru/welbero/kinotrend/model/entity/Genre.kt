/*
 * A genre of an Entity: its number and display name.
 */
package ru.welbero.kinotrend.model.entity

data class Genre(val id: Int, val name: String)

/*
 * Holds a locale's language, country and display name, where identity rests on language and
 * country only.
 */
package com.valtevik.lunarcalendar.model.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocaleEntity(
  val language: String,
  val country: String,
  val name: String
) {
  // Equality ignores name.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (LocaleEntity::class.java != other?.javaClass) return false
    other as LocaleEntity
    if (language != other.language) return false
    if (country != other.country) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash uses the same two fields as equals, so ("en","US","A") and ("en","US","B") collapse
    // to one set entry.
    return language.hashCode() * 31 + country.hashCode()
  }
}

/*
 * Reads and writes LocaleEntity as a JSON object with string keys language, country and name, all
 * required in both directions. Values are gathered in locals while scanning, and the entity is
 * built only after endObject, because its constructor needs every property at once.
 */
package com.valtevik.lunarcalendar.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class LocaleEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocaleEntity>() {
  /**
   * Each key's position here is its branch number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "country", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LocaleEntity").append(')') }

  override fun fromJson(reader: JsonReader): LocaleEntity {
    var language: String? = null
    var country: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null is rejected at once, while an absent key is caught later by
          // missingProperty, so both {} and {"language": null} fail.
          language = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
        }
        1 -> {
          country = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
        }
        2 -> {
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw only here, after the whole object is consumed; a repeated key keeps its
    // last value.
    return LocaleEntity(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LocaleEntity?) {
    Objects.requireNonNull<LocaleEntity>(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("language")
    // name is written even though equality ignores it, so two equal entities can serialize
    // differently.
    this.stringAdapter.toJson(writer, value!!.language)
    writer.name("country")
    this.stringAdapter.toJson(writer, value.country)
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}

/*
 * Converts between JSON objects and FestivalInfoEntity with Moshi, reading into a
 * default-constructed entity and writing every property back under fixed keys. The options table,
 * the delegate adapters and the when branches must stay aligned: each branch number is the
 * position of its key in options, and each key uses the adapter that matches its property's
 * nullability. Reading gathers values into locals and applies them only after the whole object is
 * consumed, so keys may arrive in any order.
 */
package com.valtevik.lunarcalendar.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class FestivalInfoEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FestivalInfoEntity>() {
  /**
   * selectName returns a key's zero-based position in this list, or -1 for an unknown key, so
   * adding, removing or reordering a key means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "alarm", "alarmHour", "alarmMinute", "day", "dayOfWeek", "endYear", "highlight", "id",
      "month", "name", "priority", "startYear", "type", "weekOfMonth")

  /**
   * One delegate serves every property of the same type and nullability; intAdapter also reads and
   * writes alarmHour, alarmMinute, endYear, priority, startYear and type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "_id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "alarm")

  /**
   * The boxed Int type lets a JSON null come back as null, for day, dayOfWeek, month and
   * weekOfMonth.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "day")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FestivalInfoEntity").append(')') }

  override fun fromJson(reader: JsonReader): FestivalInfoEntity {
    // Locals stay null when a key is absent, so for nullable properties the _set flags below are
    // what tell an absent key from an explicit JSON null.
    var dbId: Int? = null
    var isAlarm: Boolean? = null
    var alarmHour: Int? = null
    var alarmMinute: Int? = null
    var day: Int? = null
    var dayOfWeek: Int? = null
    var endYear: Int? = null
    var isHighlight: Boolean? = null
    var id: String? = null
    var month: Int? = null
    var name: String? = null
    var priority: Int? = null
    var startYear: Int? = null
    var type: Int? = null
    var weekOfMonth: Int? = null
    var day_set: Boolean = false
    var dayOfWeek_set: Boolean = false
    var id_set: Boolean = false
    var month_set: Boolean = false
    var name_set: Boolean = false
    var weekOfMonth_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, and its last value wins.
      when (reader.selectName(this.options)) {
        0 -> {
          // Non-null properties reject an explicit JSON null with an exception naming the key, so
          // {"_id": null} fails here instead of keeping the default.
          dbId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id",
              reader)
        }
        1 -> {
          isAlarm = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarm",
              "alarm", reader)
        }
        2 -> {
          alarmHour = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmHour",
              "alarmHour", reader)
        }
        3 -> {
          alarmMinute = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmMinute",
              "alarmMinute", reader)
        }
        4 -> {
          day = this.nullableIntAdapter.fromJson(reader)
          // Marks the key as present, so an explicit null such as {"day": null} later replaces the
          // entity's default with null.
          day_set = true
        }
        5 -> {
          dayOfWeek = this.nullableIntAdapter.fromJson(reader)
          dayOfWeek_set = true
        }
        6 -> {
          endYear = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endYear",
              "endYear", reader)
        }
        7 -> {
          isHighlight = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "highlight", "highlight", reader)
        }
        8 -> {
          id = nullableStringAdapter.fromJson(reader)
          id_set = true
        }
        9 -> {
          month = this.nullableIntAdapter.fromJson(reader)
          month_set = true
        }
        10 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        11 -> {
          priority = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
        }
        12 -> {
          startYear = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startYear",
              "startYear", reader)
        }
        13 -> {
          type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        14 -> {
          weekOfMonth = this.nullableIntAdapter.fromJson(reader)
          weekOfMonth_set = true
        }
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested objects included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The entity's initial property values act as the defaults for every key the JSON left out.
    val result = FestivalInfoEntity()
    // Non-null properties fall back only when absent: for {"priority": 3} priority becomes 3 while
    // dbId keeps its default.
    result.dbId = dbId ?: result.dbId
    result.alarm = isAlarm ?: result.alarm
    result.alarmHour = alarmHour ?: result.alarmHour
    result.alarmMinute = alarmMinute ?: result.alarmMinute
    // Nullable properties test the flag instead of using ?:, so {} keeps the default day while
    // {"day": null} clears it.
    result.day = if (day_set) day else result.day
    result.dayOfWeek = if (dayOfWeek_set) dayOfWeek else result.dayOfWeek
    result.endYear = endYear ?: result.endYear
    result.highlight = isHighlight ?: result.highlight
    result.id = if (id_set) id else result.id
    result.month = if (month_set) month else result.month
    result.name = if (name_set) name else result.name
    result.priority = priority ?: result.priority
    result.startYear = startYear ?: result.startYear
    result.type = type ?: result.type
    result.weekOfMonth = if (weekOfMonth_set) weekOfMonth else result.weekOfMonth
    return result
  }

  override fun toJson(writer: JsonWriter, value: FestivalInfoEntity?) {
    // A null entity throws NullPointerException rather than producing JSON null; wrapping the
    // adapter with nullSafe() is what allows null.
    Objects.requireNonNull<FestivalInfoEntity>(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // All fifteen keys are written, in the same order as options.
    writer.name("_id")
    this.intAdapter.toJson(writer, value!!.dbId)
    writer.name("alarm")
    this.booleanAdapter.toJson(writer, value.alarm)
    writer.name("alarmHour")
    this.intAdapter.toJson(writer, value.alarmHour)
    writer.name("alarmMinute")
    this.intAdapter.toJson(writer, value.alarmMinute)
    writer.name("day")
    // A null day is passed on as a JSON null; whether the key then appears depends on the writer's
    // serializeNulls setting.
    this.nullableIntAdapter.toJson(writer, value.day)
    writer.name("dayOfWeek")
    this.nullableIntAdapter.toJson(writer, value.dayOfWeek)
    writer.name("endYear")
    this.intAdapter.toJson(writer, value.endYear)
    writer.name("highlight")
    this.booleanAdapter.toJson(writer, value.highlight)
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value.id)
    writer.name("month")
    this.nullableIntAdapter.toJson(writer, value.month)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("priority")
    this.intAdapter.toJson(writer, value.priority)
    writer.name("startYear")
    this.intAdapter.toJson(writer, value.startYear)
    writer.name("type")
    this.intAdapter.toJson(writer, value.type)
    writer.name("weekOfMonth")
    this.nullableIntAdapter.toJson(writer, value.weekOfMonth)
    writer.endObject()
  }
}

/*
 * Converts FestivalEntity to and from JSON with Moshi. Reading walks the object's keys and
 * collects values in locals. It then applies them to a freshly constructed entity, so any absent
 * key keeps the class default. The *Changed flags separate an explicit null from a missing key for
 * the four nullable Int fields. items and type reject an explicit null, and unknown keys are
 * skipped. Writing emits all six names in the same alphabetical order.
 */
package com.valtevik.lunarcalendar.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FestivalEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FestivalEntity>() {
    /**
     * Index positions 0 to 5 here must match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("day", "dayOfWeek", "items", "month", "type", "weekOfMonth")

    /**
     * One adapter is shared by day, dayOfWeek, month and weekOfMonth.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "day")

    private val mutableListOfFestivalInfoEntityAdapter: JsonAdapter<MutableList<FestivalInfoEntity>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FestivalInfoEntity::class.java), emptySet(), "items")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(FestivalEntity)"

    override fun fromJson(reader: JsonReader): FestivalEntity {

        var day: Int? = null

        var dayChanged: Boolean = false

        var dayOfWeek: Int? = null

        var dayOfWeekChanged: Boolean = false

        var items: MutableList<FestivalInfoEntity>? = null

        var month: Int? = null

        var monthChanged: Boolean = false

        var weekOfMonth: Int? = null

        var weekOfMonthChanged: Boolean = false

        var type: Int? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for a key not in options.
            when (reader.selectName(options)) {
                0 -> {
                    day = nullableIntAdapter.fromJson(reader)
                    dayChanged = true
                }
                1 -> {
                    dayOfWeek = nullableIntAdapter.fromJson(reader)
                    dayOfWeekChanged = true
                }
                2 -> {
                    items = mutableListOfFestivalInfoEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                }
                3 -> {
                    month = nullableIntAdapter.fromJson(reader)
                    monthChanged = true
                }
                4 -> {
                    // A JSON null for type throws instead of leaving the default in place.
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                5 -> {
                    weekOfMonth = nullableIntAdapter.fromJson(reader)
                    weekOfMonthChanged = true
                }

                -1 -> {

                    // Drops both the unknown key and its whole value, including nested objects, so
                    // reading stays aligned.
                    reader.skipName()
                    reader.skipValue()

                }
            }
        }
        reader.endObject()
        // Starts from the no-arg constructor: type -1, items empty, date fields null. Example:
        // {"type":3,"weekOfMonth":2} yields type 3, weekOfMonth 2, month and day null, and empty
        // items.
        return FestivalEntity().apply {
            // Only a key that was present, even with null, overrides the default.
            this.day = if (dayChanged) {
                day
            } else {
                this.day
            }
            this.dayOfWeek = if (dayOfWeekChanged) {
                dayOfWeek
            } else {
                this.dayOfWeek
            }
            this.items = items ?: this.items
            this.month = if (monthChanged) {
                month
            } else {
                this.month
            }
            // A missing type key leaves type at -1.
            this.type = type ?: this.type
            this.weekOfMonth = if (weekOfMonthChanged) {
                weekOfMonth
            } else {
                this.weekOfMonth
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: FestivalEntity?) {
        // Writing a null entity is refused, because this adapter expects a non-null value.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        nullableIntAdapter.toJson(writer, value.day)
        writer.name("dayOfWeek")
        nullableIntAdapter.toJson(writer, value.dayOfWeek)
        writer.name("items")
        mutableListOfFestivalInfoEntityAdapter.toJson(writer, value.items)
        writer.name("month")
        nullableIntAdapter.toJson(writer, value.month)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("weekOfMonth")
        nullableIntAdapter.toJson(writer, value.weekOfMonth)
        writer.endObject()
    }
}

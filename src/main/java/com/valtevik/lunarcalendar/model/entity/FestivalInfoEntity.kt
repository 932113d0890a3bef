/*
 * Describes one festival: its id and name, a date rule (month and day or weekOfMonth and
 * dayOfWeek, by type), a start and end year, highlighting, priority, and an alarm time. It is
 * Parcelable, and the constructor and writeToParcel share one fixed field order. Equality compares
 * every field except dbId and priority, and hashing uses only id.
 */
package com.valtevik.lunarcalendar.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 节日信息
 */
@JsonClass(generateAdapter = true)
data class FestivalInfoEntity(
	var dbId: Int = 0
) : Parcelable {
	
	var id: String? = null
	var name: String? = null
	var type: Int = -1
	var month: Int? = null
	var day: Int? = null
	var startYear: Int = -1
	var endYear: Int = -1
	var highlight: Boolean = false
	var weekOfMonth: Int? = null
	var dayOfWeek: Int? = null
	var priority: Int = -1
	var alarm: Boolean = false
	var alarmHour: Int = -1
	var alarmMinute: Int = -1
	
	/**
	 * Field order must mirror writeToParcel exactly. Booleans arrive as bytes, where any nonzero
	 * byte means true.
	 */
	constructor(source: Parcel) : this() {
		dbId = source.readInt()
		id = source.readString()
		name = source.readString()
		type = source.readInt()
		month = source.readValue(Int::class.java.classLoader) as? Int
		day = source.readValue(Int::class.java.classLoader) as? Int
		startYear = source.readInt()
		endYear = source.readInt()
		highlight = source.readByte().toInt() != 0
		weekOfMonth = source.readValue(Int::class.java.classLoader) as? Int
		dayOfWeek = source.readValue(Int::class.java.classLoader) as? Int
		priority = source.readInt()
		alarm = source.readByte().toInt() != 0
		alarmHour = source.readInt()
		alarmMinute = source.readInt()
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as FestivalInfoEntity
		// An entry with a null or empty id is equal only to itself by reference. Two copies with
		// id null and identical fields still compare unequal.
		if (id.isNullOrEmpty()) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (type != other.type) return false
		if (month != other.month) return false
		if (day != other.day) return false
		if (startYear != other.startYear) return false
		if (endYear != other.endYear) return false
		if (highlight != other.highlight) return false
		if (weekOfMonth != other.weekOfMonth) return false
		if (dayOfWeek != other.dayOfWeek) return false
		if (alarm != other.alarm) return false
		if (alarmHour != other.alarmHour) return false
		if (alarmMinute != other.alarmMinute) return false
		return true
	}
	
	/**
	 * Hashing is consistent with equals because equal entries always share the same id. A null id
	 * hashes to 0.
	 */
	override fun hashCode(): Int = id?.hashCode() ?: 0
	
	override fun toString(): String =
		"FestivalInfoEntity(_id=$dbId, id=$id, name=$name, type=$type, month=$month, day=$day, startYear=$startYear, endYear=$endYear, highlight=$highlight, weekOfMonth=$weekOfMonth, dayOfWeek=$dayOfWeek, alarm=$alarm, alarmHour=$alarmHour, alarmMinute=$alarmMinute, priority=$priority)"
	
	/**
	 * A null dest writes nothing.
	 */
	override fun writeToParcel(dest: Parcel?, flags: Int) {
		if (dest != null) {
			dest.writeInt(dbId)
			dest.writeString(id)
			dest.writeString(name)
			dest.writeInt(type)
			dest.writeValue(month)
			dest.writeValue(day)
			dest.writeInt(startYear)
			dest.writeInt(endYear)
			dest.writeByte(if (highlight) 1 else 0)
			dest.writeValue(weekOfMonth)
			dest.writeValue(dayOfWeek)
			dest.writeInt(priority)
			dest.writeByte(if (alarm) 1 else 0)
			dest.writeInt(alarmHour)
			dest.writeInt(alarmMinute)
		}
	}
	
	override fun describeContents(): Int = 0
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FestivalInfoEntity> =
			object : Parcelable.Creator<FestivalInfoEntity> {
				override fun createFromParcel(source: Parcel): FestivalInfoEntity = FestivalInfoEntity(source)
				override fun newArray(size: Int): Array<FestivalInfoEntity?> = arrayOfNulls(size)
			}
	}
}

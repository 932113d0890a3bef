/*
 * Holds one festival date rule, chosen by type, together with the FestivalInfoEntity items that
 * fall on it. Instances travel between Android components as Parcelable values, and the parcel
 * order is shared by the constructor and writeToParcel. Equality and hashing look only at type and
 * the date fields that matter for that type, never at items. Because only type sits in the primary
 * constructor, the data-class copy() carries over type alone.
 */
package com.valtevik.lunarcalendar.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 节日安排
 */
@JsonClass(generateAdapter = true)
data class FestivalEntity(
	var type: Int = -1
) : Parcelable {
	
	var month: Int? = null
	var day: Int? = null
	var weekOfMonth: Int? = null
	var dayOfWeek: Int? = null
	var items: MutableList<FestivalInfoEntity> = mutableListOf()
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. A missing items array becomes
	 * an empty list.
	 */
	constructor(source: Parcel) : this() {
		type = source.readInt()
		month = source.readValue(Int::class.java.classLoader) as? Int
		day = source.readValue(Int::class.java.classLoader) as? Int
		weekOfMonth = source.readValue(Int::class.java.classLoader) as? Int
		dayOfWeek = source.readValue(Int::class.java.classLoader) as? Int
		items = source.createTypedArray(FestivalInfoEntity.CREATOR)?.toMutableList()
			?: mutableListOf()
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as FestivalEntity
		if (type != other.type) return false
		// Types 1 and 2 compare month and day, and type 3 compares weekOfMonth and dayOfWeek. Any
		// other type is equal on type alone. Example: two type-3 rules with weekOfMonth 2 and
		// dayOfWeek 1 are equal even when their month differs.
		when {
			type == 1 || type == 2 -> {
				if (month != other.month) return false
				if (day != other.day) return false
			}
			type == 3 -> {
				if (weekOfMonth != other.weekOfMonth) return false
				if (dayOfWeek != other.dayOfWeek) return false
			}
		}
		return true
	}
	
	override fun hashCode(): Int {
		// only the fields that equals compares for the type
		var result = type
		if (type == 1 || type == 2) {
			result = 31 * result + (month ?: 0)
			result = 31 * result + (day ?: 0)
		}
		if (type == 3) {
			result = 31 * result + (weekOfMonth ?: 0)
			result = 31 * result + (dayOfWeek ?: 0)
		}
		return result
	}
	
	override fun toString(): String =
		"FestivalEntity(type=$type, month=$month, day=$day, weekOfMonth=$weekOfMonth, dayOfWeek=$dayOfWeek, items=$items)"
	
	override fun writeToParcel(dest: Parcel?, flags: Int) {
		if (dest != null) {
			dest.writeInt(type)
			// writeValue is used for the nullable Ints so that a null survives the round trip.
			dest.writeValue(month)
			dest.writeValue(day)
			dest.writeValue(weekOfMonth)
			dest.writeValue(dayOfWeek)
			dest.writeTypedArray(items.toTypedArray(), flags)
		}
	}
	
	override fun describeContents(): Int = 0
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FestivalEntity> =
			object : Parcelable.Creator<FestivalEntity> {
				override fun createFromParcel(source: Parcel): FestivalEntity = FestivalEntity(source)
				override fun newArray(size: Int): Array<FestivalEntity?> = arrayOfNulls(size)
			}
	}
}

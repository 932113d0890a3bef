package com.valtevik.lunarcalendar.model.local

import androidx.lifecycle.LiveData
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity

/** The custom festivals in t_festival; a festival's `id` is unique, so inserting one again replaces it. */
interface FestivalDao {

    /** All festivals, loaded again whenever the table changes. */
    fun getAll(): LiveData<List<FestivalInfoEntity>>

    /** All festivals, read now (not on the main thread). */
    fun list(): List<FestivalInfoEntity>

    fun insert(entities: List<FestivalInfoEntity>)

    fun delete(entity: FestivalInfoEntity)
}

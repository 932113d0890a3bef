package viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity
import com.valtevik.lunarcalendar.model.local.FestivalDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.MessageFormat
import java.util.UUID

/**
 * The custom festivals of the festival screens: the stored list, saving and deleting, and the JSON
 * (a list of FestivalInfoEntity) that export writes and import reads. The database work runs off the
 * main thread; its results arrive through the LiveData fields.
 */
class FestivalViewModel(
    private val app: Application,
    private val festivalDao: FestivalDao,
    moshi: Moshi
) : AndroidViewModel(app) {

    private val jsonAdapter: JsonAdapter<List<FestivalInfoEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FestivalInfoEntity::class.java))

    val festivalList = MediatorLiveData<List<FestivalInfoEntity>>()
    val saveResult = MutableLiveData<Boolean>()
    /** The festivals read for import; null when the input could not be read. */
    val entities = MutableLiveData<List<FestivalInfoEntity>?>()
    val exportResult = MutableLiveData<Boolean>()

    /** Shows the stored festivals in [festivalList], and again after each change to the table. */
    fun loadFestivals() {
        festivalList.addSource(festivalDao.getAll()) { festivalList.value = it }
    }

    fun deleteFestival(entity: FestivalInfoEntity) {
        viewModelScope.launch(Dispatchers.IO) { festivalDao.delete(entity) }
    }

    /** Saves a new festival (given an id of its own) or, under the id it has, replaces the stored one. */
    fun saveEntity(entity: FestivalInfoEntity) {
        if (entity.id.isNullOrEmpty()) {
            entity.id = UUID.randomUUID().toString()
        }
        save(listOf(entity))
    }

    /** Saves imported festivals; each replaces the stored festival with its id, and takes a new row. */
    fun saveFestivals(entities: List<FestivalInfoEntity>) {
        entities.forEach { it.dbId = 0 }
        save(entities.toList())
    }

    private fun save(entities: List<FestivalInfoEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            saveResult.postValue(runCatching { festivalDao.insert(entities) }.isSuccess)
        }
    }

    fun loadFromText(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            entities.postValue(runCatching { jsonAdapter.fromJson(text) }.getOrNull())
        }
    }

    fun loadFromUri(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            entities.postValue(runCatching {
                app.contentResolver.openInputStream(uri)!!.bufferedReader().use { jsonAdapter.fromJson(it.readText()) }
            }.getOrNull())
        }
    }

    /** Asks for a place to write the export (the result's data is written by [writeToFile]). */
    fun createExportIntent(): Intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType("application/json")
        .putExtra(Intent.EXTRA_TITLE, EXPORT_FILE_NAME)

    fun writeToFile(uri: Uri, items: List<FestivalInfoEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            exportResult.postValue(runCatching {
                app.contentResolver.openOutputStream(uri)!!.use { it.write(jsonAdapter.toJson(items).toByteArray()) }
            }.isSuccess)
        }
    }

    /** Writes the export to the app's files folder on external storage, as [EXPORT_FILE_NAME]. */
    fun exportNow(context: Context, items: List<FestivalInfoEntity>) {
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, EXPORT_FILE_NAME)
        viewModelScope.launch(Dispatchers.IO) {
            exportResult.postValue(runCatching { file.writeText(jsonAdapter.toJson(items)) }.isSuccess)
        }
    }

    /** A week festival's date, e.g. "5月第2个星期日": month 1-12, week of the month 1-5, weekday 1 (Sunday)-7. */
    fun formatLunarDate(context: Context, month: Int, weekOfMonth: Int, dayOfWeek: Int): String =
        MessageFormat.format(
            context.getString(R.string.festival_week_str), month, weekOfMonth,
            context.resources.getStringArray(R.array.weeks)[dayOfWeek - 1]
        )

    companion object {
        const val EXPORT_FILE_NAME = "festivals.json"
    }
}

package com.valtevik.lunarcalendar

import android.app.Application
import androidx.room.Room
import com.squareup.moshi.Moshi
import com.valtevik.lunarcalendar.model.local.AppDatabase
import com.valtevik.lunarcalendar.util.json.BigDecimalAdapter
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import util.CalendarRefresher
import viewmodel.FestivalViewModel

/** The app's module: the Room database and its DAO, one Moshi with the app's JSON adapters, the view models. */
val appModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "lunar_calendar.db").build() }
    single { get<AppDatabase>().festivalDao() }
    single {
        Moshi.Builder()
            .add(BigDecimalAdapter)
            .build()
    }
    viewModel { FestivalViewModel(androidApplication(), get(), get()) }
}

class LunarCalendarApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Koin is one per process and Android makes one Application per process; a host that makes several
        // in turn (the tests' host) gets a Koin for each, so that none keeps an Application that went before
        stopKoin()
        startKoin {
            androidContext(this@LunarCalendarApplication)
            modules(appModule)
        }
        CalendarRefresher.refreshCalendarData(this) // the stored custom festivals, for the first calendar
    }
}

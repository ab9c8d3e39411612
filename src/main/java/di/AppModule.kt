/*
 * A Koin module with one database and its SoundDao as singletons, and a view model factory for
 * each screen. Every view model that takes a DAO shares the same SoundDao, so a write from one
 * page shows up in the next query of another.
 */
package di

import androidx.room.Room
import app.trend.TrendViewModel
import app.viewmodel.VideoViewModel
import db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.FavoriteViewModel
import viewmodel.HomeViewModel
import viewmodel.MainViewModel
import viewmodel.SelectViewModel
import viewmodel.SoundViewModel

val appModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "telvora.db").build() }
    single { get<AppDatabase>().soundDao() }
    viewModel { MainViewModel(get()) }
    viewModel { HomeViewModel() }
    viewModel { SelectViewModel(get()) }
    viewModel { SoundViewModel(get()) }
    viewModel { TrendViewModel(get()) }
    viewModel { FavoriteViewModel(get()) }
    viewModel { VideoViewModel() }
}

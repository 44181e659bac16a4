package unnamed

import android.app.Application
import android.content.Context

/** The app list screen's view model: reloadApps puts the apps into appList. */
class AppListViewModel(application: Application) : BaseViewModel() {
    val appList = LiveValue()
    val appContext: Lazy<Context> = lazyOf(application)
    private val store by lazy { HiddenAppsStore(application) }

    fun hiddenAppsStore(): HiddenAppsStore = store
}

/*
 * Shows the apps that the view model's appList delivers as a list of names. A tap passes the
 * tapped AppEntry, with the FLAG argument, to the target HomeFragment's view model, and then pops
 * this screen off the back stack. The view model is made in onCreate and cleared in onDestroy, so
 * its coroutines end with the screen.
 */
package app.clauncher.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.clauncher.R
import kotlinx.coroutines.launch
import unnamed.AppEntry
import unnamed.AppListViewModel
import unnamed.BaseFragment
import unnamed.ContextUtils
import unnamed.reloadApps

/** The app list: choosing an app hands it to the home's view model with the list's flag, then the list closes. */
class AppListFragment : BaseFragment() {
    private lateinit var viewModel: AppListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = AppListViewModel(activity.application)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.app_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.app_list)!!
        viewModel.appList.observe { value ->
            @Suppress("UNCHECKED_CAST")
            val apps = value as List<AppEntry>
            list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, apps.map { it.appName })
            // The listener reads apps from the same delivery as the adapter, so a position always
            // indexes the list that is shown.
            list.setOnItemClickListener { _, _, position, _ -> choose(apps[position]) }
        }
        // The INCLUDE_HIDDEN argument, set by HomeFragment.openAppList, goes to reloadApps, which
        // runs in the view model's scope.
        ContextUtils.getScope(viewModel).launch { viewModel.reloadApps(arguments.getBoolean(INCLUDE_HIDDEN)) }
    }

    /**
     * HomeFragment.showOver sets targetFragment; a list opened any other way fails this cast.
     */
    private fun choose(app: AppEntry) {
        (targetFragment as HomeFragment).viewModel.onActionSelected(app, arguments.getInt(FLAG))
        fragmentManager.popBackStack()
    }

    override fun onDestroy() {
        viewModel.onCleared()
        super.onDestroy()
    }

    companion object {
        const val FLAG = "flag"
        const val INCLUDE_HIDDEN = "includeHidden"
    }
}

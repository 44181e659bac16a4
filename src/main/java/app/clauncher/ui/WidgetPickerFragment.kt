package app.clauncher.ui

import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.clauncher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import unnamed.BaseFragment
import unnamed.CoroutineBase
import unnamed.WidgetAdapter
import unnamed.WidgetPickerLoader
import unnamed.WidgetSelectListener

/** The widget picker: lists the widget providers by app; the chosen one goes to the home screen, and the picker closes. */
class WidgetPickerFragment : BaseFragment(), WidgetSelectListener {
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.widget_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CoroutineBase.launch(scope, Dispatchers.Default, null, WidgetPickerLoader(this, null, 6), 2)
    }

    /** Shows the header and widget rows that WidgetPickerLoader hands over. */
    fun showWidgets(rows: ArrayList<Any>) {
        view!!.findViewById<ListView>(R.id.widget_list)!!.adapter = WidgetAdapter(rows, this)
    }

    override fun onWidgetSelected(info: AppWidgetProviderInfo) {
        (targetFragment as HomeFragment).addWidget(info)
        fragmentManager.popBackStack()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}

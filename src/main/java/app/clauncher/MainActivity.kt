package app.clauncher

import android.app.Activity
import android.os.Bundle
import app.clauncher.ui.HomeFragment

/** The launcher's start: it shows the home screen, over which the other screens open. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commit()
        }
    }
}

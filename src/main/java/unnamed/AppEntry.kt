package unnamed

import android.os.UserHandle
import java.text.CollationKey

/** An app of the app list: its shown name, the sort key of its label, the activity to start and its user. */
class AppEntry(
    @JvmField val appName: String,
    @JvmField val key: CollationKey,
    @JvmField val packageName: String,
    @JvmField val className: String,
    @JvmField val isNew: Boolean,
    @JvmField val userHandle: UserHandle
)

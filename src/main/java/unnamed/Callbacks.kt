/*
 * Listener interfaces for page changes, flings, scroll factors, window insets and install results.
 * Only ErrorReporter has a default method: reportCompressed routes to onDiagnosticReceived, so
 * implementers need only the two InstallDiagnostics methods.
 */
package unnamed

interface PageChangeCallback {
    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    fun onPageScrolled(position: Int, offset: Float)
}

interface FlingTarget {
    fun startFling(velocity: Float): Boolean

    fun stopFling()
}

interface ScrollEventCallback {
    fun scrollFactor(): Float
}

interface InsetsListener {
    fun onApplyWindowInsets(view: android.view.View?, insets: WindowInsetsCompat): WindowInsetsCompat
}

/** Hears the profile installer's results. */
interface InstallDiagnostics {
    fun onResultReceived(code: Int, data: Any?)

    fun onDiagnosticReceived()
}

/** Hears AssetCopier: a compressed asset is a diagnostic. */
interface ErrorReporter : InstallDiagnostics {
    fun reportCompressed() = onDiagnosticReceived()
}

package unnamed

import android.os.Bundle

/** Saved values by key: a bundle's, or a back-stack entry's saved state. */
class StateHolder(@JvmField val entry: BackStackEntry?, state: Bundle?) {
    private val values: Map<String, Any?> = state?.keySet()?.associateWith { @Suppress("DEPRECATION") state.get(it) } ?: emptyMap()

    constructor(extras: Bundle) : this(null, extras)

    operator fun get(key: String): Any? = values[key]
}

/** A back-stack entry: its host's store keeps the entry's saved state. */
class BackStackEntry(@JvmField val host: Host) {
    class Host(@JvmField val store: Store)

    class Store(@JvmField val state: Bundle?)
}

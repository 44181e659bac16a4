package unnamed

/** Entries by key. */
class EntryRegistry {
    @JvmField
    val entries = Entries()

    class Entries : LinkedHashMap<String, RegistryEntry>() {
        fun lookup(key: String): Any? = get(key)

        fun detach(key: String): Any? = remove(key)
    }
}

/** A registry entry; its owner hears when it is detached. */
class RegistryEntry(@JvmField val owner: Owner?) {
    @JvmField
    var stale = false

    fun interface Owner {
        fun onDetached()
    }
}

/** The old and new rows of a list diff. */
class ItemDiffData(@JvmField val oldItems: List<Any?>, @JvmField val newItems: List<Any?>)

/** A diffed row: the same row as another with the same label. */
class DiffEntry(@JvmField val label: String, @JvmField val content: Any) {
    override fun equals(other: Any?) = other is DiffEntry && other.label == label

    override fun hashCode() = label.hashCode()
}

/** Owns a manager of pending transactions. */
class TransactionOwner(@JvmField val manager: Manager) {
    class Manager {
        @JvmField
        val pending = ArrayList<Runnable>()

        fun executePending() {
            while (pending.isNotEmpty()) pending.removeAt(0).run()
        }
    }
}

class RangeNotifier(@JvmField val adapter: ItemListAdapter)

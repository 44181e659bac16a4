package unnamed

/** Kind 9 orders AppEntry by the collation key of its label, kind 10 (label, list) pairs by the label. */
class AppComparator(val kind: Byte) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind.toInt()) {
        9 -> (first as AppEntry).key.compareTo((second as AppEntry).key)
        else -> ((first as Pair<*, *>).first as String).compareTo((second as Pair<*, *>).first as String, ignoreCase = true)
    }
}

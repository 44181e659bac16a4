package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A connection pool: p hands its reader or its writer connection to a block, to one block at a time. */
class sa0(private val reader: Any?, private val writer: Any?) {
    private val readerLock = Mutex()
    private val writerLock = Mutex()

    suspend fun p(readOnly: Boolean, block: suspend (Any?) -> Any?): Any? =
        if (readOnly) readerLock.withLock { block(reader) } else writerLock.withLock { block(writer) }
}

/** A request that runs on a raw connection. */
class os(private val body: (Any?) -> Any?) {
    fun h(connection: Any?): Any? = body(connection)
}

/** A pooled connection: b() gives the raw connection. */
class x70(private val raw: Any?) {
    fun b(): Any? = raw
}

package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A connection pool: useConnection hands its reader or its writer connection to a block, to one block at a time. */
class ConnectionPool(private val reader: Any?, private val writer: Any?) {
    private val readerLock = Mutex()
    private val writerLock = Mutex()

    suspend fun useConnection(readOnly: Boolean, block: suspend (Any?) -> Any?): Any? =
        if (readOnly) readerLock.withLock { block(reader) } else writerLock.withLock { block(writer) }
}

/** A request that runs on a raw connection. */
class ConnectionRequest(private val body: (Any?) -> Any?) {
    fun run(connection: Any?): Any? = body(connection)
}

/** A pooled connection: rawConnection() gives the raw connection. */
class PooledConnection(private val raw: Any?) {
    fun rawConnection(): Any? = raw
}

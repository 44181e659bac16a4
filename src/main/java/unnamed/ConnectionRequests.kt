package unnamed

/**
 * The connection is cast to PooledConnection, so any other type throws.
 */
suspend fun ConnectionPool.perform(returnDirectly: Boolean, request: ConnectionRequest): Any? =
        useConnection(returnDirectly) { connection -> request.run((connection as PooledConnection).rawConnection()) }

package unnamed

/**
 * The connection is cast to x70, so any other type throws.
 */
suspend fun sa0.perform(returnDirectly: Boolean, request: os): Any? =
        p(returnDirectly) { connection -> request.h((connection as x70).b()) }

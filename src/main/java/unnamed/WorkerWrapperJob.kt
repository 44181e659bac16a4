package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

suspend fun lr0.runWorker(): Boolean {
        // ar0 becomes fr0 with its b; cancellation and unexpected errors both become dr0.
        val result: gr0 = try {
            withContext(l) { c() }
        } catch (exception: ar0) {
            fr0(exception.b)
        } catch (exception: CancellationException) {
            dr0()
        } catch (throwable: Throwable) {
            py.e().d(nr0.a, "Unexpected error in WorkerWrapper", throwable)
            dr0()
        }
        return g.n(hr0(result, this))
    }

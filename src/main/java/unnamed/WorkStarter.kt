package unnamed

import android.os.Build
import kotlinx.coroutines.withContext

suspend fun lr0.start(workSpec: cy, tracker: jq0): Any? {
        val spec = a
        val context = b
        if (spec.q && Build.VERSION.SDK_INT < 31) {
            // Expedited work on API levels below 31 runs this step on the task executor first
            val executor = d.d as c7
            // Suspends until startForegroundWork finishes, so the start log and workSpec.b()
            // always follow it.
            withContext(kk0.A(executor)) {
                startForegroundWork(workSpec, spec, tracker, context)
            }
        }
        py.e().a(nr0.a, "Starting work for " + spec.c)
        val future = workSpec.b()
        return nr0.a(future, workSpec)
    }

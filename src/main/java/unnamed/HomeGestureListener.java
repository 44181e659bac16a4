/*
 * Turns touch gestures on a home screen view into calls on the HomeFragment held by the shared
 * FragmentHost. Flings become directional swipes, a single tap becomes a click on the view, and a
 * long press sets the host's flag and launches a coroutine block.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.clauncher.ui.HomeFragment;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FragmentHost host;
    public final View view;

    public HomeGestureListener(FragmentHost host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent event) {
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onFling(MotionEvent s1, MotionEvent s2, float velocityX, float velocityY) {
        HomeFragment homeFragment = this.host.fragment;
        try {
            // A null start event counts as starting at coordinate 0.
            float deltaY = s2.getY() - (s1 != null ? s1.getY() : 0.0f);
            float deltaX = s2.getX() - (s1 != null ? s1.getX() : 0.0f);
            // Ties go to the vertical axis. A swipe needs more than 100 pixels of travel and more
            // than 100 of velocity on its axis. For example, deltaX 30, deltaY -250 and velocityY
            // -800 count as vertical and upward, so swipeUp runs.
            if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                if (Math.abs(deltaY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                    // Screen y grows downward, so a negative deltaY is an upward fling.
                    if (deltaY < 0.0f) {
                        homeFragment.swipeUp(100, false, false);
                    } else {
                        homeFragment.swipeDown();
                    }
                }
            } else if (Math.abs(deltaX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                if (deltaX > 0.0f) {
                    homeFragment.swipeRight();
                } else {
                    homeFragment.swipeLeft();
                }
            }
        } catch (Exception e) {
            // Failures in the swipe handlers are printed and swallowed, and false is returned
            // either way.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent event) {
        // The flag is set before the block is launched, so it is already true when the block
        // starts.
        host.longPressed = true;
        CoroutineStart start = null;
        SuspendBlock block = new SuspendBlock(host, this, null);
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // Both masks are nonzero, so parentContext is the empty context and start is DEFAULT; the
        // job is therefore an EagerJob, scheduled immediately.
        EmptyCoroutineContext parentContext = (3 & 1) != 0 ? emptyContext : null;
        if ((3 & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        CoroutineContext context = ContextFactory.newContext(emptyContext, parentContext, true);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // add the default dispatcher when no interceptor is present
        if (context != dispatcher && context.get(ContinuationInterceptor.Key) == null) {
            context = context.plus(dispatcher);
        }
        CoroutineJob job;
        if (start == CoroutineStart.LAZY) {
            job = new LazyJob(context, block);
        } else {
            job = new EagerJob(context, true);
        }
        job.start(start, job, block);
        super.onLongPress(event);
    }

    @Override
    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent event) {
        View view = this.view;
        // The tap is forwarded as a click on the view this listener was built with; super then
        // returns false.
        this.host.fragment.onClick(view);
        return super.onSingleTapUp(event);
    }
}

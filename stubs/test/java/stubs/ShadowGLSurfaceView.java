/*
 * Stand-in for the GL device: Robolectric has no EGL or GL, so a GLSurfaceView never gets a
 * surface there. This shadow does what the device's GL thread does for the view's own Renderer,
 * on a daemon render thread: it runs queued events in order, and while the view is attached and
 * resumed calls onSurfaceCreated, onSurfaceChanged (view size, else display size) and onDrawFrame
 * about 60 times a second (or once per requestRender when RENDERMODE_WHEN_DIRTY). The GL object it
 * hands over draws nothing. The thread ends on detach and when the test's application goes away.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    private static final long FRAME_NS = 1_000_000_000L / 60;
    /** Every GL call returns 0, false or null. */
    private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class, GL11.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    case "toString": return "GL stand-in";
                }
                Class<?> type = method.getReturnType();
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            });

    @RealObject private GLSurfaceView view;
    private final Object lock = new Object();
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private GLSurfaceView.Renderer renderer;
    private Thread thread;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean attached, resumed = true, dirty, busy;
    private long attachedAt, frames;

    /** How many frames the view's renderer has drawn (onDrawFrame returned) so far. */
    public static long framesDrawn(GLSurfaceView view) {
        ShadowGLSurfaceView s = Shadow.extract(view);
        synchronized (s.lock) { return s.frames; }
    }

    /** Waits until n frames more than now were drawn; see {@link #awaitFramesDrawn}. */
    public static boolean awaitFrames(GLSurfaceView view, int n, long timeoutMs) throws InterruptedException {
        return awaitFramesDrawn(view, framesDrawn(view) + n, timeoutMs);
    }

    /**
     * Waits (real time, at most timeoutMs) until framesDrawn(view) reaches total. Called on the
     * main thread it idles the main looper meanwhile, so UI work the renderer posts runs between
     * frames as on a device. False if the frames did not come (paused, detached, not requested...).
     */
    public static boolean awaitFramesDrawn(GLSurfaceView view, long total, long timeoutMs) throws InterruptedException {
        ShadowGLSurfaceView s = Shadow.extract(view);
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            if (onMain) shadowOf(Looper.getMainLooper()).idle();
            synchronized (s.lock) {
                long left = (end - System.nanoTime()) / 1_000_000L;
                if (s.frames >= total || left <= 0) break;
                s.lock.wait(onMain ? Math.min(left, 5) : left);
            }
        }
        if (onMain) shadowOf(Looper.getMainLooper()).idle();
        return framesDrawn(view) >= total;
    }

    @Implementation protected void setRenderer(GLSurfaceView.Renderer renderer) {
        synchronized (lock) {
            if (this.renderer != null) throw new IllegalStateException("setRenderer has already been called for this instance.");
            this.renderer = renderer; // the real field stays null, so the real GL thread never starts
            start();
        }
    }

    @Implementation protected void setRenderMode(int mode) {
        if (mode != GLSurfaceView.RENDERMODE_WHEN_DIRTY && mode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) throw new IllegalArgumentException("renderMode");
        synchronized (lock) { renderMode = mode; lock.notifyAll(); }
    }

    @Implementation protected int getRenderMode() { synchronized (lock) { return renderMode; } }

    @Implementation protected void requestRender() { synchronized (lock) { dirty = true; lock.notifyAll(); } }

    @Implementation protected void queueEvent(Runnable r) {
        if (r == null) throw new IllegalArgumentException("r must not be null");
        synchronized (lock) { events.add(r); lock.notifyAll(); }
    }

    /** Like the device's, returns once the render thread is between frames. */
    @Implementation protected void onPause() {
        synchronized (lock) { resumed = false; lock.notifyAll(); awaitWhile(thread, () -> busy); }
    }

    @Implementation protected void onResume() { synchronized (lock) { resumed = true; start(); lock.notifyAll(); } }

    @Implementation protected void surfaceCreated(SurfaceHolder holder) {}
    @Implementation protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}
    @Implementation protected void surfaceDestroyed(SurfaceHolder holder) {}

    @Implementation protected void onAttachedToWindow() {
        synchronized (lock) { attached = true; attachedAt = System.nanoTime(); start(); lock.notifyAll(); }
    }

    /** Like the device's, ends the render thread and waits for it. */
    @Implementation protected void onDetachedFromWindow() {
        synchronized (lock) { attached = false; Thread old = thread; thread = null; lock.notifyAll(); awaitWhile(old, () -> old.isAlive()); }
        reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
    }

    /** Waits (at most 2 s) while cond holds for render thread t if t is another thread; the caller holds lock. */
    private void awaitWhile(Thread t, BooleanSupplier cond) {
        long end = System.nanoTime() + 2_000_000_000L;
        try {
            while (t != null && t != Thread.currentThread() && cond.getAsBoolean() && System.nanoTime() < end) lock.wait(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the render thread if there is a renderer and none runs; the caller holds lock. */
    private void start() {
        if (thread != null || renderer == null) return;
        Application app = RuntimeEnvironment.application != null ? RuntimeEnvironment.application : RuntimeEnvironment.getApplication();
        if (app == null) return;
        thread = new Thread(() -> renderLoop(app), "GLThread stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void renderLoop(Application app) {
        Thread me = Thread.currentThread();
        boolean created = false, sized = false, drew = false;
        int w = 0, h = 0;
        long next = 0;
        try {
            while (true) {
                Runnable event = null;
                boolean create = false, resize = false;
                int nw = 0, nh = 0;
                synchronized (lock) {
                    if (drew) frames++;
                    drew = busy = false;
                    lock.notifyAll();
                    while (true) {
                        if (thread != me || RuntimeEnvironment.application != app) return;
                        if ((event = events.poll()) != null) break;
                        long now = System.nanoTime();
                        if (!attached || !resumed) {
                            sized = false; // the device loses its surface, and its context unless preserved
                            created &= view.getPreserveEGLContextOnPause();
                            lock.wait(50);
                            continue;
                        }
                        nw = view.getWidth(); nh = view.getHeight();
                        if (nw <= 0 || nh <= 0) {
                            if (now - attachedAt < 100_000_000L) { lock.wait(10); continue; } // layout first
                            DisplayMetrics dm = view.getResources().getDisplayMetrics();
                            nw = dm.widthPixels; nh = dm.heightPixels;
                        }
                        create = !created;
                        resize = create || !sized || nw != w || nh != h;
                        if (resize) { dirty = true; break; } // the device draws after a resize
                        if (dirty || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY && now >= next) { dirty = false; drew = true; break; }
                        lock.wait(renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY ? Math.max(1, (next - now) / 1_000_000L) : 50);
                    }
                    busy = true;
                }
                if (event != null) {
                    event.run();
                } else if (resize) {
                    if (create) renderer.onSurfaceCreated(NO_GL, null);
                    created = true;
                    renderer.onSurfaceChanged(NO_GL, w = nw, h = nh);
                    sized = true;
                } else {
                    next = System.nanoTime() + FRAME_NS;
                    renderer.onDrawFrame(NO_GL);
                }
            }
        } catch (InterruptedException e) { // ends quietly
        } catch (Throwable e) {
            synchronized (lock) { if (thread == me) thread = null; }
            if (RuntimeEnvironment.application == app) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (e instanceof RuntimeException) throw (RuntimeException) e;
                    if (e instanceof Error) throw (Error) e;
                    throw new RuntimeException(e);
                });
            }
        } finally {
            synchronized (lock) { busy = false; lock.notifyAll(); }
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct void onDetachedFromWindow();
    }
}

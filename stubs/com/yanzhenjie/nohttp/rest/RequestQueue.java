// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.h = rest.RequestQueue: worker threads take the added requests in order, run them through
// their execute() and call the listener on the main thread: onStart, then onSucceed or
// onFailed, then onFinish. Requests cancelled by cancelAll get no further calls.
package com.f.a.f;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class h {

    private final BlockingQueue<Work<?>> queue = new LinkedBlockingQueue<>();
    private final Thread[] workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    /** Bumped by cancelAll; work added before the bump is cancelled. */
    private volatile int generation;

    private static final class Work<T> {
        final int what;
        final f_2<T> request;
        final d_2<T> listener;
        final int generation;

        Work(int what, f_2<T> request, d_2<T> listener, int generation) {
            this.what = what;
            this.request = request;
            this.listener = listener;
            this.generation = generation;
        }
    }

    public h(int threadPoolSize) {
        workers = new Thread[threadPoolSize];
        for (int t = 0; t < threadPoolSize; t++) {
            workers[t] = new Thread(this::loop, "request-queue-" + t);
            workers[t].setDaemon(true);
            workers[t].start();
        }
    }

    /** add */
    public <T> void a(int what, f_2<T> request, d_2<T> listener) {
        queue.add(new Work<>(what, request, listener, generation));
    }

    /** stop */
    public void b() {
        stopped = true;
        for (Thread worker : workers) {
            worker.interrupt();
        }
    }

    /** cancelAll */
    public void c() {
        generation++;
        queue.clear();
    }

    private void loop() {
        while (!stopped) {
            try {
                run(queue.take());
            } catch (InterruptedException e) {
                // stop() interrupts; the loop condition ends the thread.
            }
        }
    }

    private <T> void run(final Work<T> work) {
        if (work.generation != generation) {
            return;
        }
        mainHandler.post(() -> {
            if (work.generation == generation) {
                work.listener.a(work.what);
            }
        });
        final i<T> response = work.request.execute();
        mainHandler.post(() -> {
            if (work.generation != generation) {
                return;
            }
            if (response.a()) {
                work.listener.a(work.what, response);
            } else {
                work.listener.b(work.what, response);
            }
            work.listener.b(work.what);
        });
    }
}

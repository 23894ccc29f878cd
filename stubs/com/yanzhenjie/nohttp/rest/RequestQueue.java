// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: rest.RequestQueue: worker threads take the added
// requests in order, run them through their execute() and call the listener on the main thread: onStart, then
// onSucceed or onFailed, then onFinish. Requests cancelled by cancelAll get no further calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueue {

    private final BlockingQueue<Work<?>> queue = new LinkedBlockingQueue<>();
    private final Thread[] workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    /** Bumped by cancelAll; work added before the bump is cancelled. */
    private volatile int generation;

    private static final class Work<T> {
        final int what;
        final Request<T> request;
        final OnResponseListener<T> listener;
        final int generation;

        Work(int what, Request<T> request, OnResponseListener<T> listener, int generation) {
            this.what = what;
            this.request = request;
            this.listener = listener;
            this.generation = generation;
        }
    }

    public RequestQueue(int threadPoolSize) {
        workers = new Thread[threadPoolSize];
        for (int t = 0; t < threadPoolSize; t++) {
            workers[t] = new Thread(this::loop, "request-queue-" + t);
            workers[t].setDaemon(true);
            workers[t].start();
        }
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        queue.add(new Work<>(what, request, listener, generation));
    }

    public void stop() {
        stopped = true;
        for (Thread worker : workers) {
            worker.interrupt();
        }
    }

    public void cancelAll() {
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
                work.listener.onStart(work.what);
            }
        });
        final Response<T> response = work.request.execute();
        mainHandler.post(() -> {
            if (work.generation != generation) {
                return;
            }
            if (response.isSucceed()) {
                work.listener.onSucceed(work.what, response);
            } else {
                work.listener.onFailed(work.what, response);
            }
            work.listener.onFinish(work.what);
        });
    }
}

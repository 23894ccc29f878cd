// Stand-in for LitePal 1.6 (org.litepal.crud.async.AsyncExecutor), not served here: holds the task of
// an async operation until a callback is given with listen(); the task then runs and posts its
// result to the main looper.
package org.litepal.crud.async;

public abstract class AsyncExecutor {

    private Runnable pendingTask;

    public void submit(Runnable task) {
        pendingTask = task;
    }

    void execute() {
        if (pendingTask != null) {
            pendingTask.run();
        }
    }
}

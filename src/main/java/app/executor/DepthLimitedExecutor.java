/*
 * Executor whose behaviour is chosen by mode: 0 posts to the Handler inside a HandlerHolder, 1
 * runs tasks inline with a per-thread nesting limit, and any other value wraps each task in a
 * DispatchRunnable for another Executor. What target must hold depends on mode, so the two
 * constructor arguments have to match.
 */
package app.executor;

import support.DispatchRunnable;

import threading.SharedExecutors;

import handlers.HandlerHolder;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class DepthLimitedExecutor implements Executor {
    public final int mode;
    public Object target;

    /**
     * Undoes one increment of the per-thread depth; removing the entry at zero leaves no stale
     * value on the thread.
     */
    public void exitDepth() {
        ThreadLocal threadLocal = (ThreadLocal) this.target;
        Integer initial = (Integer) threadLocal.get();
        if (initial == null) {
            initial = 0;
        }
        int currentDepth = initial.intValue() - 1;
        if (currentDepth == 0) {
            threadLocal.remove();
        } else {
            threadLocal.set(Integer.valueOf(currentDepth));
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                ((Handler) ((HandlerHolder) this.target).handler).post(command);
                return;
            case 1:
                // Runs inline while nesting stays shallow, otherwise hands off to the shared executor.
                ThreadLocal threadLocal = (ThreadLocal) this.target;
                Integer initial = (Integer) threadLocal.get();
                if (initial == null) {
                    initial = 0;
                }
                // Example: an outermost call takes depth 0 to 1 and runs inline; the sixteenth
                // nested call reaches 16 and goes to the shared executor instead, which ends the
                // recursion on this thread.
                int currentDepth = initial.intValue() + 1;
                threadLocal.set(Integer.valueOf(currentDepth));
                try {
                    if (currentDepth <= 15) {
                        command.run();
                    } else {
                        SharedExecutors.instance.executor.execute(command);
                    }
                    return;
                } finally {
                    // Runs on both paths, including when run throws, so the counter returns to its
                    // prior value.
                    exitDepth();
                }
            default:
                ((Executor) this.target).execute(new DispatchRunnable(command, 17));
                return;
        }
    }

    /**
     * The no-argument form is mode 1 with a fresh ThreadLocal counter.
     */
    public DepthLimitedExecutor() {
        this.mode = 1;
        this.target = new ThreadLocal();
    }

    public DepthLimitedExecutor(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}

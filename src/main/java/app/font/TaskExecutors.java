package app.font;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import app.util.async.ResultCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Runs font tasks off the calling thread.
class TaskExecutors {

    /**
     * One worker thread named threadName at the given process priority, ended after
     * keepAliveMillis without work.
     */
    static ExecutorService newExecutor(final String threadName, final int priority, int keepAliveMillis) {
        return new ThreadPoolExecutor(0, 1, keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(), runnable -> new Thread(() -> {
                    Process.setThreadPriority(priority);
                    runnable.run();
                }, threadName));
    }

    /**
     * Runs task on executor and hands its result (null if it threw) to reply on the calling
     * thread's looper, or the main looper if the caller has none.
     */
    static <T> void execute(Executor executor, final Callable<T> task, final ResultCallback<T> reply) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler callee = new Handler(looper);
        executor.execute(() -> {
            T result;
            try {
                result = task.call();
            } catch (Exception e) {
                result = null;
            }
            final T value = result;
            callee.post(() -> reply.onResult(value));
        });
    }

    /**
     * Runs task on executor and waits at most timeoutMillis for its result; running out of time
     * counts as an interruption.
     */
    static <T> T executeBlocking(ExecutorService executor, Callable<T> task, int timeoutMillis) throws InterruptedException {
        Future<T> future = executor.submit(task);
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}

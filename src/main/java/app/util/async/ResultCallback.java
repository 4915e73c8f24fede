package app.util.async;

/**
 * Receives the result of a task run on another thread.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}

package app.callback;

/**
 * Called once when a remote config fetch ends.
 */
public interface ConfigCallback {

    void onComplete(boolean success);
}

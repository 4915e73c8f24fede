package callbacks;

/**
 * Receives a resolved link, or null when there is none.
 */
public interface DeepLinkCallback<T> {

    void onResult(T result);
}

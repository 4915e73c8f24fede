package app.channel;

/**
 * Where a call reports its outcome: one error or one success.
 */
public interface ResultSink {

    void error(String code, String message, Object details);

    void success(Object result);
}

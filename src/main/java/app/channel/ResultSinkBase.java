package app.channel;

/**
 * A base implementation of the {@link SqlMethodCall} interface delegating the result methods.
 */
public abstract class ResultSinkBase extends MethodResultBase {

    /**
     * The result sink to handle the result.
     *
     * @return a result sink.
     */
    protected abstract ResultSink sink();

    /**
     * Both result methods call sink() each time, so a subclass decides where every result goes.
     */
    @Override public void error(String code, String message, Object details) {
        sink().error(code, message, details);
    }

    @Override public void success(Object result) {
        sink().success(result);
    }
}

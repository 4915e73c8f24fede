package app.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A method call that reads its arguments from a {@link MethodCall} and sends its result to a {@link ChannelResultSink}.
 */
public class MethodCallRequest extends ResultSinkBase {

    final MethodCall call;
    final ChannelResultSink resultSink;

    /**
     * One sink is created per request, so every report from this request reaches the same channel
     * result.
     */
    public MethodCallRequest(MethodCall call, MethodChannel.Result channelResult) {
        this.call = call;
        this.resultSink = new ChannelResultSink(channelResult);
    }

    /**
     * Arguments come from the incoming MethodCall, and the type parameter is not checked here.
     */
    @Override
    public <T> T argument(String key) {
        return call.argument(key);
    }

    @Override
    public ResultSink sink() {
        return resultSink;
    }

    /** A result sink that delegates to a channel result. */
    class ChannelResultSink implements ResultSink {

        final MethodChannel.Result channelResult;

        ChannelResultSink(MethodChannel.Result channelResult) {
            this.channelResult = channelResult;
        }

        @Override public void error(String code, String message, Object details) {
            channelResult.error(code, message, details);
        }

        /**
         * Forwards unchanged. Whether a second reply is accepted depends on the channel result.
         */
        @Override public void success(Object result) {
            channelResult.success(result);
        }
    }
}

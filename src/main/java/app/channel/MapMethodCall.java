/*
 * Represents a call whose method name and arguments come from one map, and whose outcome is kept
 * rather than sent. Error and success from the base class go through sink() to an inner recorder.
 * After the call has run, the caller reads the record back, either as response maps appended to a
 * shared list or, for errors, by replying to a channel result.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A method call read from an argument map that records its result.
 */
public class MapMethodCall extends ResultSinkBase {

    /** The result recorder. */
    final RecordingResultSink recorder = new RecordingResultSink();

    /**
     * When true, addErrorTo and addResultTo append nothing for this call.
     */
    final boolean noResult;

    final Map<String, Object> arguments;

    public MapMethodCall(Map<String, Object> arguments, boolean noResult) {
        this.arguments = arguments;
        this.noResult = noResult;
    }

    @Override
    public <T> T argument(String key) {
        //noinspection unchecked
        return (T) arguments.get(key);
    }

    @Override
    public boolean isNoResult() {
        return noResult;
    }

    @Override
    public ResultSink sink() {
        return recorder;
    }

    /** Returns the name of the method to be called. */
    public String getMethodName() {
        return (String) this.arguments.get("method");
    }

    /**
     * Gives {"error": {"code", "message", "data"}}, and any field that error never set stays null.
     */
    public Map<String, Object> buildErrorMap() {
        Map<String, Object> response = new HashMap<>();
        Map<String, Object> error = new HashMap<>();
        error.put("code", recorder.errorCode);
        error.put("message", recorder.errorMessage);
        error.put("data", recorder.errorDetails);
        response.put("error", error);
        return response;
    }

    public Map<String, Object> buildResultMap() {
        Map<String, Object> response = new HashMap<>();
        response.put("result", recorder.value);
        return response;
    }

    /**
     * Sends the recorded error to a channel result directly instead of adding it to a list.
     */
    public void replyError(MethodChannel.Result result) {
        result.error(recorder.errorCode, recorder.errorMessage, recorder.errorDetails);
    }

    public void addErrorTo(List<Map<String, Object>> result) {
        if (!this.isNoResult()) {
            result.add(this.buildErrorMap());
        }
    }

    public void addResultTo(List<Map<String, Object>> result) {
        if (!this.isNoResult()) {
            result.add(this.buildResultMap());
        }
    }

    /** A result sink that records the response. */
    public class RecordingResultSink implements ResultSink {

        /**
         * Each field stays null until its setter runs; error and success overwrite only their own
         * fields, so both may be filled.
         */
        String errorCode;
        String errorMessage;
        Object errorDetails;
        Object value;

        @Override public void error(String code, String message, Object details) {
            this.errorCode = code;
            this.errorMessage = message;
            this.errorDetails = details;
        }

        @Override public void success(Object value) {
            this.value = value;
        }
    }
}

/*
 * Runs HTTP calls through OkHttp and reports each outcome to an ApiCallback, posted to the main
 * looper of the given context. A subclass supplies buildRequest and parseResponse; the GET, POST,
 * PUT and DELETE bases build the request from buildUrl, buildRequestBody and, when authenticated
 * is true, buildAuthHeader. execute builds the request, executeCall enqueues it, and
 * handleResponse parses status 200, treats 204 as an empty success and turns any other status into
 * an error code. Each step appends to requestLog, which is logged as debug on success or as a
 * non-fatal report on failure.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import ad.andorratelecom.my_andorra_telecom.exceptions.ApiClientException;
import ad.andorratelecom.my_andorra_telecom.exceptions.NonFatalApiClientErrorException;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import callbacks.ApiCallback;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import api.ApiResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;

import app.navigation.AppLog;
import utils.NetworkUtils;
import app.navigation.PreferencesStorage;

/**
 * Base class that handles all http requests.
 */
public abstract class ApiClient {
    
    private   Map<String, String> urlParameters;   // Values for the {variableName} placeholders inside the URL string; also sent as form body parameters.
    private   Context             context;
    private   String              url;
    protected Gson  helper = new Gson();
    /**
     * Reset to null when a call is enqueued and set from OkHttp's callback thread when a response
     * arrives.
     */
    private   Response            response;
    /**
     * Grows for the whole life of the object: the header from the constructor, then the request,
     * parameters and result of each call, with no reset between calls.
     */
    protected String              requestLog;
    /**
     * Package-private so the method bases can read it; when false they send no Authorization
     * header.
     */
    boolean authenticated = true;
    
    
    // =============================================================================================
    // Initialization
    // =============================================================================================
    
    /** Constructor
     *
     * @param context            The calling class' context. Used to build the correct custom headers and such.
     * @param url                The url of the service being called.
     */
    ApiClient(Context context, String url) {
        this.context = context;
        this.url     = url;
        // createLogHeader reads this object's class hierarchy, so a subclass that does not
        // directly extend one of the four method bases fails here with ApiClientException.
        requestLog   = createLogHeader() + "\n\n";
    }
    
    
    /**
     * A new client with 60-second connect and read timeouts is built for each execute call.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }
    
    
    private String createLogHeader() {
        String requestName = this.getClass().getSimpleName();
        String header      = " \n\n---- " + getHttpMethodName() + " " + requestName + " Request Log ";
        
        // Pads with dashes up to 113 characters. Example: for a GetApiClient subclass named Foo
        // the text before padding is 30 characters, so 83 dashes are added.
        for (int i = header.length(); i < 113; i++) {
            header += "-";
        }
        
        return header;
    }
    
    
    /**
     * Enqueues asynchronously; OkHttp calls onFailure or onResponse on its own worker thread, and
     * both reach the caller only through the wrapped callback.
     */
    private void executeCall(OkHttpClient client, Request request, ApiCallback callback) {
        response = null;
        requestLog += request.toString();
        
        // Wrapped before enqueueing so results from both OkHttp paths are posted to the main
        // looper.
        final ApiCallback wrapped = wrapCallback(callback);
        
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException exception) {
                // Connection failures are reported only while the context is alive; E000 means
                // NetworkUtils found a network at failure time, E001 that it did not.
                if (isContextAlive()) {
                    // First, check if network is available
                    String statusCode = (NetworkUtils.isNetworkAvailable(context)) ? "E000" : "E001";
                    
                    requestLog += "\n\nRequest connection error: " + exception.getClass().getName() + ". Exception Message: " + exception.getMessage();
                    requestLog += "\n\n--------------------------------------------------------------------------------------------------------------";
                    AppLog.logNonFatal(new NonFatalApiClientErrorException(requestLog, ApiClient.this.getClass()));
                    wrapped.onError(statusCode);
                }
            }
            
            
            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // Handled on OkHttp's worker thread, so the body is read off the main thread.
                handleResponse(response, wrapped);
            }
        });
    }
    
    
    /**
     * Returns a proxy that re-posts onError and onSuccess to a Handler on the context's main
     * looper, so results passed through it run on the main thread.
     */
    private ApiCallback wrapCallback(final ApiCallback callback) {
        return new ApiCallback() {
            
            // Built when wrapCallback runs, which needs a non-null context; execute reaches this
            // only after isContextAlive has confirmed one.
            Handler handler = new Handler(context.getMainLooper());
            
    
            @Override
            public void onError(String errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorCode);
                    }
                });
            }
    
    
            @Override
            public void onSuccess(ApiResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        };
    }
    
    
    // =============================================================================================
    // Getters & Setters
    // =============================================================================================
    
    
    
    
    
    private String getUrl() { return url; }
    
    
    /**
     * Picks the log label from the simple name of the direct superclass. Example: a class
     * extending PostApiClient gives (POST); a class extending such a subclass does not match and
     * throws.
     */
    private String getHttpMethodName() {
        String baseClassName = this.getClass().getSuperclass().getSimpleName();
        if (baseClassName.equals(GetApiClient.class.getSimpleName())) return "(GET)";
        else if (baseClassName.equals(PostApiClient.class.getSimpleName())) return "(POST)";
        else if (baseClassName.equals(PutApiClient.class.getSimpleName())) return "(PUT)";
        else if (baseClassName.equals(DeleteApiClient.class.getSimpleName())) return "(DELETE)";
        else {
            throw new ApiClientException("ApiClient must extend "
                    + GetApiClient.class.getSimpleName() + ", "
                    + PostApiClient.class.getSimpleName() + ", "
                    + PutApiClient.class.getSimpleName() + " or "
                    + DeleteApiClient.class.getSimpleName()
            );
        }
    }
    
    
    /**
     * Already closed by the time handleResponse returns, so its body cannot be read again.
     */
    public Response getResponse() {
        return response;
    }
    
    /**
     * Takes effect only if called before execute, since the method bases read the flag while
     * building the request.
     */
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }
    
    /**
     * Stores the map itself; buildUrl fills {name} placeholders from it and buildRequestBody sends
     * its entries as form fields.
     */
    protected void setUrlParameters(Map<String, String> parameters) {
        this.urlParameters = parameters;
    }
    
    
    
    
    
    
    // =============================================================================================
    // Webservice call
    // =============================================================================================
    
    /** Handles the webservice answer: parses a successful response or takes the error code from the
     * "Message" header, and forwards the result to the callback.
     *
     * @param response      The server's HTTP response.
     * @param callback      The callback that receives the parsed response or the error code.
     */
    private void handleResponse(Response response, ApiCallback callback) {
        // Stored before any checks, so getResponse also returns failed responses.
        this.response = response;
        
        if (response != null) {
            try {
                // Only 200 and 204 count as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200 || response.code() == 204) {
                    if (isContextAlive()) {
                        ApiResponse apiResponse = new ApiResponse();
                        
                        // A 204 skips parsing and delivers a new, empty ApiResponse, since
                        // parseResponse needs a body.
                        if (response.code() == 200) {
                            String responseBody = response.body().string();
                            apiResponse = parseResponse(responseBody);
                        }
    
                        requestLog += "\n\nRequest Success. Response code: " + response.code() + ".\n\n" + apiResponse.toString();
                        requestLog += "\n\n--------------------------------------------------------------------------------------------------------------";
                        AppLog.debug(requestLog);
                        callback.onSuccess(apiResponse);
                    }
                } else {
                    if (isContextAlive()) {
                        // The error code is the Message header with an E in front, for example 401
                        // gives E401; a response without that header gives Enull.
                        String errorCode = "E" + response.header("Message");
                        requestLog += "\n\nRequest error. Error code: " + errorCode + ". HTTP Response code: " + response.code();
                        requestLog += "\n\n--------------------------------------------------------------------------------------------------------------";
                        AppLog.logNonFatal(new NonFatalApiClientErrorException(requestLog, this.getClass()));
                        callback.onError(errorCode);
                    }
                }
            } catch (Exception e) {
                // Any exception from reading the body or from parseResponse, JSONException
                // included, lands here; the log gets the full stack trace and the caller gets the
                // generic E000.
                if (isContextAlive()) {
                    requestLog += "\n\nRequest Response parsing error: " + e.getClass().getName() + ". Exception Message: " + e.getMessage();
                    for (StackTraceElement element : e.getStackTrace()) {
                        requestLog += "\n\t" + element.toString();
                    }
                    requestLog += "\n\n--------------------------------------------------------------------------------------------------------------";
                    AppLog.logNonFatal(new NonFatalApiClientErrorException(requestLog,  e));
                    callback.onError("E000");
                }
            } finally {
                // Runs even when the context has died and nothing was delivered, so the response
                // is closed on every path.
                response.close();
            }
        }
    }
    
    
    
    
    
    
    // =============================================================================================
    // Utilities
    // =============================================================================================
    
    
    /** Tells whether the context that started the API call is still alive, so nothing is processed or
     * delivered for a finishing activity.
     *
     * @return          True if the context that started the API call is still alive.
     */
    private boolean isContextAlive() {
        // A null context counts as dead, so without one execute and both result paths do nothing;
        // a context that is not an Activity stays alive while it is non-null.
        return (context != null) && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
    
    
    
    
    
    
    // =============================================================================================
    // Request building & execution
    // =============================================================================================
    
    
    protected abstract Request buildRequest();
    
    
    /**
     * Default form-encoded body built from urlParameters, empty when there are none; PostApiClient
     * and PutApiClient replace it when a JSON body is set.
     */
    protected RequestBody buildRequestBody() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        
        if (urlParameters != null) {
            if (urlParameters.size() > 0) {
                requestLog += "FormBody Parameters: ";
                for (Map.Entry<String, String> entry : urlParameters.entrySet()) {
                    requestLog += "\n\t- " + entry.getKey() + ": " + entry.getValue();
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
                requestLog += "\n\n";
            }
        }
        
        return formBuilder.build();
    }
    
    
    /**
     * Replaces each {key} in the URL with its value, with null values becoming empty strings; keys
     * with no placeholder are left untouched and not logged. Example: /users/{id}/lines with id=42
     * gives /users/42/lines.
     */
    protected String buildUrl() {
        String url = getUrl();
        
        if (urlParameters != null) {
            if (urlParameters.size() > 0) {
                requestLog += "Url Parameters: ";
    
                for (Map.Entry<String, String> entry : urlParameters.entrySet()) {
                    if (url.contains("{" + entry.getKey() + "}")) {
                        requestLog += "\n\t- " + entry.getKey() + ": " + entry.getValue();
                        url = url.replace("{" + entry.getKey() + "}", entry.getValue() != null ? entry.getValue() : "");
                        urlParameters.remove(entry);
                    }
                }
                requestLog += "\n\n";
            }
        }
        
        return url;
    }
    
    
    
    
    /** Executes an async call to the backend server and returns with information about the request.
     *
     * @param callback          A callback to know when the request finishes, containing either the data sent back by the backend, or an error if something happened before
     *                          or during the process.
     */
    public void execute(ApiCallback callback) {
        // With a dead context this returns without calling the callback at all.
        if (isContextAlive()) {
            OkHttpClient client = createHttpClient();
            
            try {
                // buildRequest runs inside the try, so errors while building the URL or body, such
                // as an invalid URL rejected by OkHttp, are caught below.
                executeCall(client, buildRequest(), callback);
            } catch (Exception e) {
                requestLog += "\n\nRequest creation error. Error: " + e.getMessage();
                requestLog += "\n\n--------------------------------------------------------------------------------------------------------------";
                AppLog.logNonFatal(new NonFatalApiClientErrorException(requestLog, this.getClass()));
                // This path calls the original callback directly on the caller's thread, not
                // through wrapCallback.
                callback.onError("E000");
            }
        }
    }
    
    
    /**
     * Basic credentials from the stored user and password, with a fixed suffix added to the user
     * name before encoding.
     */
    protected String buildAuthHeader() {
        String user     = PreferencesStorage.getUser(context);
        String password = PreferencesStorage.getPassword(context);
        return Credentials.basic(user + "APPCORP", password);
    }
    
    
    
    
    
    // =============================================================================================
    // Response parsing
    // =============================================================================================
    
    /** Parses the server response and builds a custom object with the converted data. If the server response is "empty" (it has a 204 code) then this method is not called.
     *
     * @param response          The server HTTP response.
     * @return                  A custom object containing the converted data.
     * @throws JSONException    The parsing failed; the error is reported to the callback.
     */
    protected abstract ApiResponse parseResponse(String response) throws JSONException;
}

package callbacks;

import api.ApiResponse;

/**
 * Receives the outcome of an ApiClient call: the parsed response, or an error code such as E000.
 */
public interface ApiCallback {

    void onSuccess(ApiResponse response);

    void onError(String errorCode);
}

/*
 * Builds non-fatal error reports whose stack trace points either at an underlying exception or at
 * the API client class that failed.
 */
package ad.andorratelecom.my_andorra_telecom.exceptions;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.ApiClient;

public class NonFatalApiClientErrorException extends NonFatalErrorException {

    public NonFatalApiClientErrorException(String message, Exception e) {
        super(message);
        // This replaces the trace left by the parent constructor, so the parent's frame trimming
        // has no effect here.
        this.setStackTrace(e.getStackTrace());
    }

    public NonFatalApiClientErrorException(String message, Class<? extends ApiClient> apiClientClass) {
        super(message);
        // Single synthetic frame pointing at the API client class that failed
        this.setStackTrace(new StackTraceElement[]{
                new StackTraceElement(apiClientClass.getSimpleName(), "executeRequest", apiClientClass.getSimpleName(), 1)
        });
    }

}

/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package ad.andorratelecom.my_andorra_telecom.exceptions;

public class ApiClientException extends RuntimeException {

    public ApiClientException(String message) {
        super(message);
    }

}

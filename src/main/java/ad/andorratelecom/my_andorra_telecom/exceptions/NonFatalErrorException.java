/*
 * Checked exception whose stack trace starts one frame below where it was created, which hides the
 * creating frame from reports.
 */
package ad.andorratelecom.my_andorra_telecom.exceptions;

import java.util.Arrays;

public class NonFatalErrorException extends Exception {

    public NonFatalErrorException(String message) {
        super(message);
        // Drop the topmost stack frame
        StackTraceElement[] stackTrace = this.getStackTrace();
        this.setStackTrace(Arrays.copyOfRange(stackTrace, 1, stackTrace.length));
    }

}

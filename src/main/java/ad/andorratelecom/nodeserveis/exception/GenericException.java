package ad.andorratelecom.nodeserveis.exception;

/**
 * Implementation of a generic exception. The field <b>errType</b> describes
 * the type of the error, <b>errCode</b> is a code that may describe the
 * specific error and <b>critic</b> is a field that describes whether the
 * error is critical
 */

public class GenericException extends Exception{
	
    /**
     * Fixed at 1L. Changing it makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
	//-- Fields -------------------------------------------------------------
	private String errCode;
	private String errType;
	/**
	 * critic is held as a String, not a boolean. This class never reads or checks any of the three
	 * fields.
	 */
	private String critic;

	//-- Constructors -------------------------------------------------------
	public GenericException(Throwable t) {
		// With only a cause, Throwable builds the message from the cause's toString(), or leaves
		// it null if the cause is null.
		super(t);
	}

	//-- Getters and Setters ------------------------------------------------
	public String getCritic() {
		return critic;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrType() {
		return errType;
	}

	public void setCritic(String critic) {
		this.critic = critic;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrType(String errType) {
		this.errType = errType;
	}

	public GenericException(String msg) {
		super(msg);
	}
	
	public GenericException(String msg, Throwable t) {
		super(msg, t);
	}

    /**
     * codiError is stored as errCode. The other constructors leave errCode, errType and critic
     * null until a setter is called.
     */
    public GenericException(String msg, String codiError, String errorType, String critic, Throwable t) {
		super(msg, t);
		this.errCode = codiError;
		this.errType=errorType;
		this.critic=critic;
    }
    
    public GenericException(String msg, String codiError, String errorType, String critic) {
        super(msg);
        this.errCode = codiError;
        this.errType=errorType;
        this.critic=critic;
    }
	
}

package app.channel;

import app.sql.SqlQuery;

/**
 * A call whose arguments can be read and whose result can be reported.
 */
public interface SqlMethodCall extends ResultSink {

    /**
     * Returns the query argument of the call.
     */
    SqlQuery getSqlQuery();

    /**
     * Returns the transaction argument of the call.
     */
    Boolean getTransactional();

    /**
     * Convenience method for retrieving a named argument. Note that the type
     * <T> is not verified, so the cast may fail on access in the client.
     *
     * @param key the argument name.
     */
    <T> T argument(String key);

    /**
     * True when the caller wants no reply. MapMethodCall then leaves the call out of batch result
     * lists.
     */
    boolean isNoResult();
}

package app.channel;

import io.flutter.plugin.common.MethodChannel;

import app.sql.SqlQuery;

/**
 * Sends results straight to a channel result and returns the database and transaction flag given
 * at construction.
 */
public class DatabaseResult extends MethodResultBase {

    private final MethodChannel.Result result;
    private final SqlQuery database;
    private final Boolean transactional;

    public DatabaseResult(MethodChannel.Result result, SqlQuery database, Boolean transactional) {
        this.result = result;
        this.database = database;
        this.transactional = transactional;
    }

    @Override
    public SqlQuery getDatabase() {
        return database;
    }

    @Override
    public Boolean getTransactional() {
        return transactional;
    }

    /**
     * This always returns null, because this call carries no named arguments.
     */
    @Override
    public <T> T argument(String key) {
        return null;
    }

    @Override
    public void error(String code, String message, Object details) {
        result.error(code, message, details);
    }

    @Override
    public void success(Object result) {
        this.result.success(result);
    }
}

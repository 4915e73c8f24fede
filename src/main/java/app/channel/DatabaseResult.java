/*
 * Adapts a channel result to the call interface for code that already holds a parsed query. The
 * query and transaction flag are returned as stored, and error and success are passed at once to
 * the wrapped result without being recorded.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel;

import app.sql.SqlQuery;

/**
 * Sends results straight to a channel result and returns the query and transaction flag given
 * at construction.
 */
public class DatabaseResult extends MethodResultBase {

    private final MethodChannel.Result result;
    private final SqlQuery sqlQuery;
    private final Boolean transactional;

    public DatabaseResult(MethodChannel.Result result, SqlQuery sqlQuery, Boolean transactional) {
        this.result = result;
        this.sqlQuery = sqlQuery;
        this.transactional = transactional;
    }

    @Override
    public SqlQuery getSqlQuery() {
        return sqlQuery;
    }

    @Override
    public Boolean getTransactional() {
        return transactional;
    }

    @Override
    public <T> T argument(String key) {
        // Holds no named arguments, so every key yields null.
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

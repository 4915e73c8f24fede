package app.channel;

import app.sql.SqlQuery;

import java.util.List;

/**
 * Reads the SQL call's parts from its named arguments: "sql" and "arguments" (the query),
 * "inTransaction" and "noResult".
 */
public abstract class MethodResultBase implements SqlMethodCall {

    /** Null when the call carries no "sql" argument. */
    @Override
    public SqlQuery getSqlQuery() {
        String sql = argument("sql");
        if (sql == null) {
            return null;
        }
        List<Object> arguments = argument("arguments");
        return new SqlQuery(sql, arguments);
    }

    @Override
    public Boolean getTransactional() {
        return argument("inTransaction");
    }

    @Override
    public boolean isNoResult() {
        return Boolean.TRUE.equals(argument("noResult"));
    }
}

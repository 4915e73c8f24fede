package app.channel;

import app.sql.SqlQuery;

import java.util.HashMap;
import java.util.Map;

public class SqlCallMapper {

    /**
     * Builds a map of the SQL and arguments of the given call, or null if it has none.
     */
    public static Map<String, Object> toMap(SqlMethodCall call) {
        // A call without a query gives null rather than an empty map, so callers must check for
        // null.
        SqlQuery sqlQuery = call.getSqlQuery();
        Map<String, Object> data = null;
        if (sqlQuery != null) {
            data = new HashMap<>();
            data.put("sql", sqlQuery.getSql());
            data.put("arguments", sqlQuery.getArguments());
        }
        return data;
    }
}

package app.sql;

import java.util.List;

/**
 * An SQL statement and the values bound to its parameters (may be null).
 */
public class SqlQuery {
    private final String sql;
    private final List<Object> arguments;

    public SqlQuery(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getArguments() {
        return arguments;
    }
}

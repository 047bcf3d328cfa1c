// Stand-in for the xUtils library: a WHERE clause of DbUtils queries ("col op ?" terms joined by AND).
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.add(columnName, op, value);
        return builder;
    }

    void add(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append('"');
        if (value == null && "=".equals(op)) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            // Each value here is bound as a single ? argument in its String.valueOf text, whereas
            // xUtils itself writes values into the SQL text and expands IN and BETWEEN lists.
            sql.append(' ').append(op).append(" ?");
            args.add(toArg(value));
        }
    }

    void and(WhereBuilder other) {
        if (other == null || other.sql.length() == 0) {
            return;
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('(').append(other.sql).append(')');
        args.addAll(other.args);
    }

    String getSql() {
        return sql.toString();
    }

    List<String> getArgs() {
        return args;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}

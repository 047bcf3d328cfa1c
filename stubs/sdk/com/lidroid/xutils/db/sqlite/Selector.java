// Stand-in for the xUtils library: a DbUtils query (the bean class and its WHERE clause).
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder whereBuilder) {
        if (where == null) {
            where = whereBuilder;
        } else {
            where.and(whereBuilder);
        }
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause without the keyword, or null when there is none. */
    public String getWhereSql() {
        return where == null || where.getSql().length() == 0 ? null : where.getSql();
    }

    public String[] getWhereArgs() {
        if (where == null) {
            return null;
        }
        List<String> args = where.getArgs();
        return args.toArray(new String[args.size()]);
    }
}

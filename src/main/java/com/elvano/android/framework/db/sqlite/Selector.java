package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one bean's table: where conditions joined by AND, one ordering. Values go to
 * SQLite as parameters.
 */
public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * column op ?, e.g. where("type", "<>", 11). A boolean value is stored as 1 or 0.
     */
    public Selector where(String columnName, String op, Object value) {
        where.append(where.length() == 0 ? "" : " AND ").append(columnName).append(' ').append(op).append(" ?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy = columnName + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The part after "FROM table", e.g. " WHERE type <> ? ORDER BY login_time DESC".
     */
    public String getClauses() {
        return (where.length() == 0 ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY " + orderBy);
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}

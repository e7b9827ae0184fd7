package com.raizlabs.android.dbflow.sql.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for DBFlow's ConditionQueryBuilder: joins conditions on a table with AND into a WHERE
 * clause ("`a` = ? AND `b` = ?") plus its bound arguments.
 */
public class ConditionQueryBuilder<ModelClass> {

    private final Class<ModelClass> table;

    private final List<Condition> conditions = new ArrayList<>();

    public ConditionQueryBuilder(Class<ModelClass> table, Condition... conditions) {
        this.table = table;
        this.conditions.addAll(Arrays.asList(conditions));
    }

    public Class<ModelClass> getTableClass() {
        return table;
    }

    public ConditionQueryBuilder<ModelClass> and(Condition condition) {
        conditions.add(condition);
        return this;
    }

    /** The clause without "WHERE"; empty when there are no conditions. */
    public String getQuery() {
        // The library's getQuery() writes each value into the text as an escaped literal; here
        // every value becomes "?" and its argument comes only from getArgs().
        StringBuilder sql = new StringBuilder();
        List<String> ignored = new ArrayList<>();
        append(sql, ignored);
        return sql.toString();
    }

    /** The arguments for the clause's "?" placeholders, in order. */
    public String[] getArgs() {
        List<String> args = new ArrayList<>();
        append(new StringBuilder(), args);
        return args.toArray(new String[0]);
    }

    private void append(StringBuilder sql, List<String> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).appendTo(sql, args);
        }
    }

    @Override
    public String toString() {
        return getQuery();
    }
}

/*
 * Base of the builders that take WHERE conditions. Conditions and their values accumulate in call
 * order; one condition is appended as written, several are each put in parentheses and joined by
 * AND, so where("a = ? OR b = ?", 1, 2) then where("c = ?", 3) renders as
 * " WHERE (a = ? OR b = ?) AND (c = ?)" with the values 1, 2, 3.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class WhereBuilder {
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    protected void addWhere(String condition, Object... values) {
        if (condition == null || condition.trim().isEmpty())
            throw new IllegalArgumentException("Condition must not be empty");
        this.conditions.add(condition);
        this.values.addAll(Arrays.asList(values));
    }

    protected void appendWhere(StringBuilder builder) {
        // Without any condition nothing is appended, so the statement applies to every row.
        if (conditions.isEmpty()) return;
        builder.append(" WHERE ");
        if (conditions.size() == 1) {
            builder.append(conditions.get(0));
        } else {
            builder.append('(').append(String.join(") AND (", conditions)).append(')');
        }
    }

    protected Object[] whereValues() {
        return values.toArray();
    }
}

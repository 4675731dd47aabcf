/*
 * Builds an UPDATE statement from SET assignments, each carrying its own values, plus optional
 * conditions handled by the inherited where methods. Assignments and their values accumulate in
 * call order. Build requires at least one assignment.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class UpdateBuilder extends WhereBuilder {
    private final String table;
    private final List<String> assignments = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    private UpdateBuilder(String table) {
        this.table = table;
    }

    public static UpdateBuilder create(String table) {
        return new UpdateBuilder(Objects.requireNonNull(table, "table"));
    }

    public UpdateBuilder set(String assignment, Object... values) {
        if (assignment == null || assignment.trim().isEmpty())
            throw new IllegalArgumentException("Assignment must not be empty");
        this.assignments.add(assignment);
        // Values are appended flat, so set("a = ?", 1) followed by set("b = ?", 2) stores 1, 2 in
        // that order.
        this.values.addAll(Arrays.asList(values));
        return this;
    }

    public UpdateBuilder where(String condition, Object... values) {
        addWhere(condition, values);
        return this;
    }

    public Query build() {
        // Without this check the text would be "UPDATE t SET " with nothing after SET.
        if (assignments.isEmpty()) throw new IllegalStateException("No assignments are set");
        StringBuilder builder = new StringBuilder("UPDATE ").append(table)
                .append(" SET ").append(String.join(", ", assignments));
        appendWhere(builder);
        // SET values come before WHERE values, matching placeholder order
        List<Object> allValues = new ArrayList<>(values);
        // With set("a = ?", 1), the SET part contributes [1], and whatever whereValues returns is
        // appended after it.
        allValues.addAll(Arrays.asList(whereValues()));
        return new Query(builder.toString(), allValues.toArray());
    }
}

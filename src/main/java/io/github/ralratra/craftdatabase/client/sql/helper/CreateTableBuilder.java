/*
 * Assembles a CREATE TABLE statement from a table name, column entries and table constraints that
 * are gathered through chained calls, then wraps it in a Query that has no bound values. The lists
 * stay mutable, so later calls keep adding to the same builder and build can be called again after
 * more additions.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CreateTableBuilder {
    private final String table;
    private final List<String> columns = new ArrayList<>();
    private final List<String> constraints = new ArrayList<>();

    /**
     * Only ifNotExists sets this, and nothing clears it, so every later build includes the IF NOT
     * EXISTS clause.
     */
    private boolean ifNotExists;

    private CreateTableBuilder(String table) {
        this.table = table;
    }

    public static CreateTableBuilder create(String table) {
        return new CreateTableBuilder(Objects.requireNonNull(table, "table"));
    }

    public CreateTableBuilder ifNotExists() {
        this.ifNotExists = true;
        return this;
    }

    public CreateTableBuilder column(String name, String definition) {
        if (name == null || name.trim().isEmpty()) throw new IllegalArgumentException("Column name must not be empty");
        if (definition == null || definition.trim().isEmpty())
            throw new IllegalArgumentException("Column definition must not be empty");
        // Name and definition are stored as one entry, so column("id", "INT") later renders as "id
        // INT".
        this.columns.add(name + " " + definition);
        return this;
    }

    public CreateTableBuilder constraint(String constraint) {
        if (constraint == null || constraint.trim().isEmpty())
            throw new IllegalArgumentException("Constraint must not be empty");
        this.constraints.add(constraint);
        return this;
    }

    public Query build() {
        if (columns.isEmpty()) throw new IllegalStateException("No columns are set");
        // Columns are copied first and constraints appended after them, so constraints always
        // follow every column whatever the call order; columns a and b plus constraint PRIMARY KEY
        // (a) render as "(a ..., b ..., PRIMARY KEY (a))".
        List<String> parts = new ArrayList<>(columns);
        parts.addAll(constraints);
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + table +
                " (" + String.join(", ", parts) + ")";
        return new Query(sql, new Object[0]);
    }
}

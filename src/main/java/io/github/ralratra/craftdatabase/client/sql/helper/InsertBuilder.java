/*
 * Builds a single-row INSERT with one ? placeholder per column, paired with the values given
 * through values. Columns accumulate across calls, while each values call replaces the earlier
 * set. Build checks that the two counts agree, but only when values were supplied.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class InsertBuilder {
    private final String table;
    private final List<String> columns = new ArrayList<>();
    /**
     * This stays null until values is called, and build then emits a Query with an empty array.
     */
    private Object[] values;

    private InsertBuilder(String table) {
        this.table = table;
    }

    public static InsertBuilder create(String table) {
        return new InsertBuilder(Objects.requireNonNull(table, "table"));
    }

    public InsertBuilder columns(String... columns) {
        this.columns.addAll(Arrays.asList(columns));
        return this;
    }

    public InsertBuilder values(Object... values) {
        // The array is cloned so that later writes to the caller's array do not reach the stored
        // values.
        this.values = values.clone();
        return this;
    }

    public Query build() {
        if (columns.isEmpty()) throw new IllegalStateException("No columns are set");
        if (values != null && values.length != columns.size())
            throw new IllegalStateException("The values count (" + values.length + ") does not match the columns count (" + columns.size() + ")");
        // For columns a, b and c this yields "?, ?, ?".
        String placeholders = String.join(", ", Collections.nCopies(columns.size(), "?"));
        String sql = "INSERT INTO " + table +
                " (" + String.join(", ", columns) + ") VALUES (" + placeholders + ")";
        return new Query(sql, values == null ? new Object[0] : values.clone());
    }
}

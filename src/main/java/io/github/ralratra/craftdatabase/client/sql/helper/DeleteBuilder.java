/*
 * Builds a DELETE FROM statement for one table, with conditions and their values gathered through
 * the inherited where handling and passed on to the resulting Query.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import java.util.Objects;

public final class DeleteBuilder extends WhereBuilder {
    private final String table;

    private DeleteBuilder(String table) {
        this.table = table;
    }

    public static DeleteBuilder create(String table) {
        return new DeleteBuilder(Objects.requireNonNull(table, "table"));
    }

    public DeleteBuilder where(String condition, Object... values) {
        addWhere(condition, values);
        return this;
    }

    public Query build() {
        StringBuilder builder = new StringBuilder("DELETE FROM ").append(table);
        appendWhere(builder);
        // The Query's values are taken from whereValues once the condition text has been appended.
        return new Query(builder.toString(), whereValues());
    }
}

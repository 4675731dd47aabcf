/*
 * Holds finished SQL text and its positional values, produced by the builders in this package. It
 * hands them to a StatementBuilder or BatchBuilder created either from a raw Connection or from an
 * SqlClient. Each conversion sets the same statement text and values. The batch forms go through
 * addValues, which skips adding values when the array is empty.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import io.github.ralratra.craftdatabase.client.sql.BatchBuilder;
import io.github.ralratra.craftdatabase.client.sql.SqlClient;
import io.github.ralratra.craftdatabase.client.sql.StatementBuilder;

import java.sql.Connection;
import java.sql.SQLException;

import org.intellij.lang.annotations.Language;

public final class Query {
    @Language("SQL") private final String sql;
    private final Object[] values;

    /**
     * Being package-private, this constructor is reached only from code in this package, and it
     * stores the array exactly as passed.
     */
    Query(@Language("SQL") String sql, Object[] values) {
        this.sql = sql;
        this.values = values;
    }

    @Language("SQL")
    public String getSql() {
        return sql;
    }

    public Object[] getValues() {
        return values;
    }

    public StatementBuilder toStatementBuilder(Connection connection) {
        return StatementBuilder.create(connection).setStatement(sql).setValues(values);
    }

    public StatementBuilder toStatementBuilder(SqlClient<?> client) throws SQLException {
        return client.createStatementBuilder().setStatement(sql).setValues(values);
    }

    public StatementBuilder toStatementBuilderUnsafe(SqlClient<?> client) {
        return client.createStatementBuilderUnsafe().setStatement(sql).setValues(values);
    }

    public BatchBuilder toBatchBuilder(Connection connection) {
        return addValues(BatchBuilder.create(connection, sql));
    }

    public BatchBuilder toBatchBuilder(SqlClient<?> client) throws SQLException {
        return addValues(client.createBatchBuilder(sql));
    }

    public BatchBuilder toBatchBuilderUnsafe(SqlClient<?> client) {
        return addValues(client.createBatchBuilderUnsafe(sql));
    }

    /**
     * When the array is empty, as for CREATE TABLE, the builder is returned without any addValues
     * call.
     */
    private BatchBuilder addValues(BatchBuilder builder) {
        if (values.length > 0) {
            builder.addValues(values);
        }
        return builder;
    }

    @Override
    public String toString() {
        // Only the SQL text is returned; the bound values are left out.
        return sql;
    }
}

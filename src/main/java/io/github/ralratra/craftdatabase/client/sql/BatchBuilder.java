/*
 * Runs one SQL statement on a JDBC Connection as a batch, one entry per addValues call. When no
 * values were added, as for a CREATE TABLE, the statement goes into the batch once as it stands.
 */
package io.github.ralratra.craftdatabase.client.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.intellij.lang.annotations.Language;

public final class BatchBuilder {
    private final Connection connection;
    @Language("SQL") private final String statement;
    private final List<Object[]> rows = new ArrayList<>();

    private BatchBuilder(Connection connection, @Language("SQL") String statement) {
        this.connection = connection;
        this.statement = statement;
    }

    public static BatchBuilder create(Connection connection, @Language("SQL") String statement) {
        return new BatchBuilder(Objects.requireNonNull(connection, "connection"), statement);
    }

    public BatchBuilder addValues(Object... values) {
        this.rows.add(values.clone());
        return this;
    }

    public int[] executeBatch() throws SQLException {
        try (PreparedStatement prepared = connection.prepareStatement(statement)) {
            if (rows.isEmpty()) prepared.addBatch();
            for (Object[] row : rows) {
                StatementBuilder.bind(prepared, row);
                prepared.addBatch();
            }
            return prepared.executeBatch();
        }
    }
}

/*
 * Runs one SQL statement on a JDBC Connection, with its values bound as positional parameters in
 * the order given. The statement is closed after it runs; the connection is left open.
 */
package io.github.ralratra.craftdatabase.client.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Objects;

import org.intellij.lang.annotations.Language;

public final class StatementBuilder {
    private final Connection connection;
    @Language("SQL") private String statement;
    private Object[] values = new Object[0];

    private StatementBuilder(Connection connection) {
        this.connection = connection;
    }

    public static StatementBuilder create(Connection connection) {
        return new StatementBuilder(Objects.requireNonNull(connection, "connection"));
    }

    public StatementBuilder setStatement(@Language("SQL") String statement) {
        this.statement = statement;
        return this;
    }

    public StatementBuilder setValues(Object... values) {
        this.values = values.clone();
        return this;
    }

    public int executeUpdate() throws SQLException {
        try (PreparedStatement prepared = connection.prepareStatement(statement)) {
            bind(prepared, values);
            return prepared.executeUpdate();
        }
    }

    /**
     * Binds values[0] to the first ? placeholder, values[1] to the second, and so on.
     */
    static void bind(PreparedStatement prepared, Object[] values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            prepared.setObject(i + 1, values[i]);
        }
    }
}

/*
 * The client a program creates over its DataSource. It takes one connection on first use and
 * reuses it while it is open, handing it to every StatementBuilder and BatchBuilder it creates.
 * The Unsafe forms throw an SQLException wrapped in an IllegalStateException.
 */
package io.github.ralratra.craftdatabase.client.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

import javax.sql.DataSource;

import org.intellij.lang.annotations.Language;

public class SqlClient<T extends DataSource> {
    private final T dataSource;
    private Connection connection;

    public SqlClient(T dataSource) {
        this.dataSource = Objects.requireNonNull(dataSource, "dataSource");
    }

    private Connection connection() throws SQLException {
        if (connection == null || connection.isClosed()) connection = dataSource.getConnection();
        return connection;
    }

    public StatementBuilder createStatementBuilder() throws SQLException {
        return StatementBuilder.create(connection());
    }

    public StatementBuilder createStatementBuilderUnsafe() {
        try {
            return createStatementBuilder();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public BatchBuilder createBatchBuilder(@Language("SQL") String statement) throws SQLException {
        return BatchBuilder.create(connection(), statement);
    }

    public BatchBuilder createBatchBuilderUnsafe(@Language("SQL") String statement) {
        try {
            return createBatchBuilder(statement);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}

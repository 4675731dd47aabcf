/*
 * Runs built queries on an H2 in-memory database, both on a plain Connection and through
 * SqlClient, and checks the update counts and the stored names. Each test opens a fresh unnamed
 * database in createTable and creates the item table there. close discards that database, so every
 * test starts from an empty table. CREATE and INSERT are shared templates: INSERT names its
 * columns but carries no values, so its rows come from addValues.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.github.ralratra.craftdatabase.client.sql.SqlClient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QueryTest {
    private static final Query CREATE = CreateTableBuilder.create("item")
            .column("id", "INT PRIMARY KEY").column("name", "VARCHAR(20)").build();
    private static final Query INSERT = InsertBuilder.create("item").columns("id", "name").build();

    private Connection connection;

    @BeforeEach
    void createTable() throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:");
        CREATE.toStatementBuilder(connection).executeUpdate();
    }

    @AfterEach
    void close() throws SQLException {
        connection.close();
    }

    @Test
    void statementOnConnection() throws SQLException {
        Query insert = InsertBuilder.create("item").columns("id", "name").values(1, "a").build();
        assertEquals(1, insert.toStatementBuilder(connection).executeUpdate());
        assertEquals(List.of("a"), names());
    }

    @Test
    void batchOnConnection() throws SQLException {
        // executeBatch gives one update count per addValues row, here two inserts of one row each.
        assertArrayEquals(new int[] {1, 1},
                INSERT.toBatchBuilder(connection).addValues(1, "a").addValues(2, "b").executeBatch());
        assertEquals(List.of("a", "b"), names());
    }

    @Test
    void clientRunsEveryStatementOnItsOneConnection() throws SQLException {
        // An unnamed in-memory database lives only as long as the one connection that opened it.
        SqlClient<JdbcDataSource> client = new SqlClient<>(dataSource("jdbc:h2:mem:"));
        // CREATE gets no addValues, so BatchBuilder adds the statement once as it stands. Every
        // later builder must reuse the client's one connection, or the table would not be found.
        CREATE.toBatchBuilder(client).executeBatch();
        INSERT.toBatchBuilderUnsafe(client).addValues(1, "a").addValues(2, "b").executeBatch();
        InsertBuilder.create("item").columns("id", "name").values(3, "c").build().toBatchBuilder(client).executeBatch();
        Query update = UpdateBuilder.create("item").set("name = ?", "x").where("id < ?", 3).build();
        // Rows 1, 2 and 3 exist, and id < 3 renames rows 1 and 2 to x, giving 2.
        assertEquals(2, update.toStatementBuilder(client).executeUpdate());
        Query delete = DeleteBuilder.create("item").where("name = ?", "x").build();
        assertEquals(2, delete.toStatementBuilderUnsafe(client).executeUpdate());
        // The delete by name x removed rows 1 and 2, leaving only row 3, so this delete without a
        // WHERE removes 1 row.
        assertEquals(1, DeleteBuilder.create("item").build().toStatementBuilder(client).executeUpdate());
    }

    @Test
    void failingDataSource() {
        // H2 rejects the unknown URL setting, so getting the connection throws SQLException when
        // the builder is created.
        SqlClient<JdbcDataSource> client = new SqlClient<>(dataSource("jdbc:h2:mem:;NO_SUCH_SETTING=1"));
        assertThrows(SQLException.class, () -> CREATE.toStatementBuilder(client));
        // The Unsafe form wraps that same SQLException in an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> CREATE.toBatchBuilderUnsafe(client));
    }

    private static JdbcDataSource dataSource(String url) {
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL(url);
        return dataSource;
    }

    private List<String> names() throws SQLException {
        List<String> names = new ArrayList<>();
        try (Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery("SELECT name FROM item ORDER BY id")) {
            while (result.next()) names.add(result.getString(1));
        }
        return names;
    }
}

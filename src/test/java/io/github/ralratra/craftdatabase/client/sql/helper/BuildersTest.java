/*
 * Checks the SQL text and value arrays that the table, insert, update and delete builders produce,
 * and the exceptions they raise for blank parts or an incomplete statement. Each test builds a
 * Query and compares getSql and getValues directly, without any database.
 */
package io.github.ralratra.craftdatabase.client.sql.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class BuildersTest {
    @Test
    void createTable() {
        // constraint is called before the columns, yet the expected SQL lists it after them, so
        // constraints render after every column.
        Query query = CreateTableBuilder.create("item").ifNotExists().constraint("PRIMARY KEY (id)")
                .column("id", "INT").column("name", "VARCHAR(20)").build();
        assertEquals("CREATE TABLE IF NOT EXISTS item (id INT, name VARCHAR(20), PRIMARY KEY (id))", query.getSql());
        assertArrayEquals(new Object[0], query.getValues());
    }

    @Test
    void insert() {
        // The two columns calls add up to a two-column list.
        Query query = InsertBuilder.create("item").columns("id").columns("name").values(1, "a").build();
        assertEquals("INSERT INTO item (id, name) VALUES (?, ?)", query.getSql());
        assertArrayEquals(new Object[] {1, "a"}, query.getValues());
    }

    @Test
    void updateTakesSetValuesBeforeWhereValues() {
        // The calls interleave where and set, but the expected values put every SET value first
        // and then the WHERE values in call order. This matches the order of their placeholders in
        // the SQL.
        Query query = UpdateBuilder.create("item").where("id = ? OR id = ?", 1, 2).set("name = ?", "b")
                .where("name <> ?", "c").set("size = ?", 3).build();
        assertEquals("UPDATE item SET name = ?, size = ? WHERE (id = ? OR id = ?) AND (name <> ?)", query.getSql());
        assertArrayEquals(new Object[] {"b", 3, 1, 2, "c"}, query.getValues());
    }

    @Test
    void deleteWithAndWithoutWhere() {
        // Without where no WHERE clause is appended, so this delete would cover every row.
        assertEquals("DELETE FROM item", DeleteBuilder.create("item").build().getSql());
        Query query = DeleteBuilder.create("item").where("id > ?", 5).build();
        assertEquals("DELETE FROM item WHERE id > ?", query.getSql());
        assertArrayEquals(new Object[] {5}, query.getValues());
    }

    @Test
    void createTableRejectsEmptyPartsAndNoColumns() {
        CreateTableBuilder builder = CreateTableBuilder.create("item");
        assertThrows(IllegalArgumentException.class, () -> builder.column(" ", "INT"));
        assertThrows(IllegalArgumentException.class, () -> builder.column("id", ""));
        assertThrows(IllegalArgumentException.class, () -> builder.constraint(null));
        // The rejected column calls leave the builder without a column, so build must fail with
        // IllegalStateException even though a constraint is present.
        assertThrows(IllegalStateException.class, () -> builder.constraint("PRIMARY KEY (id)").build());
    }

    @Test
    void insertRejectsNoColumnsAndOtherValuesCount() {
        assertThrows(IllegalStateException.class, () -> InsertBuilder.create("item").values(1).build());
        // Two columns with one value is a count mismatch.
        assertThrows(IllegalStateException.class,
                () -> InsertBuilder.create("item").columns("id", "name").values(1).build());
    }

    @Test
    void updateAndWhereRejectMissingParts() {
        // An update that has a WHERE but no SET is incomplete.
        assertThrows(IllegalStateException.class, () -> UpdateBuilder.create("item").where("id = ?", 1).build());
        assertThrows(IllegalArgumentException.class, () -> UpdateBuilder.create("item").set(""));
        assertThrows(IllegalArgumentException.class, () -> DeleteBuilder.create("item").where(" "));
    }
}

/*
 * Checks that DbUtils maps an annotated class to an SQLite table and keeps its rows in step
 * through saves, queries, updates and deletes. The single test drops the table first, so every
 * count it asserts comes only from the rows it writes. Selector builds each filter and sort that
 * findAll, findFirst and count run.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.annotation.Unique;
import com.elvano.android.framework.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    /**
     * Mapped to the test_accounts table: id is the key, username must be unique, and two fields
     * take snake_case column names. Queries must use those column names, such as login_time and
     * is_guest, not the field names.
     */
    @Table(name = "test_accounts")
    static class Row {
        @Id
        int id;
        @Unique
        String username;
        int type;
        @Column(column = "login_time")
        long loginTime;
        @Column(column = "is_guest")
        boolean guest;

        Row() {
        }

        Row(String username, int type, long loginTime, boolean guest) {
            this.username = username;
            this.type = type;
            this.loginTime = loginTime;
            this.guest = guest;
        }
    }

    @Test
    public void savesQueriesUpdatesAndDeletes() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "test.db");
        // Starting from an empty table keeps the counts below exact across runs on the same
        // database file.
        db.dropTable(Row.class);
        db.saveOrUpdate(new Row("a", 2, 100, false));
        db.saveOrUpdate(new Row("b", 11, 300, true));
        Row c = new Row("c", 6, 200, true);
        db.saveOrUpdate(c);
        // Same username as the first row, so saveOrUpdate is expected to replace that row rather
        // than add one, and the count stays 3.
        Row a = new Row("a", 2, 400, false);
        db.saveOrUpdate(a);
        assertEquals(3, db.count(Selector.from(Row.class)));
        // c was saved third, so c.id > a.id holds only if the second save of "a" kept the first
        // row's id instead of inserting a new row.
        assertTrue(a.id > 0 && c.id > a.id);

        // Type 11 excludes "b", and orderBy with true is expected to sort descending, so
        // login_time 400 ("a") comes before 200 ("c").
        List<Row> rows = db.findAll(Selector.from(Row.class).where("type", "<>", 11).orderBy("login_time", true));
        assertEquals(2, rows.size());
        assertEquals("a", rows.get(0).username);
        assertEquals(400, rows.get(0).loginTime);
        assertEquals("c", rows.get(1).username);
        assertTrue(rows.get(1).guest);
        // "b" and "c" were saved with guest true, so a boolean compares against the stored column
        // as expected.
        assertEquals(2, db.count(Selector.from(Row.class).where("is_guest", "=", true)));
        // The quotes must be matched as part of one literal username, so no row matches and the
        // count is 0.
        assertEquals(0, db.count(Selector.from(Row.class).where("username", "=", "x' OR '1'='1")));

        Row first = db.findFirst(Selector.from(Row.class).where("username", "=", "c"));
        first.type = 2;
        // After "c" moves from type 6 to type 2, both "a" and "c" have type 2.
        db.update(first);
        assertEquals(2, db.count(Selector.from(Row.class).where("type", "=", 2)));
        // Leaves "a" and "b", which the two checks below confirm.
        db.delete(first);
        assertNull(db.findFirst(Selector.from(Row.class).where("username", "=", "c")));
        assertEquals(2, db.count(Selector.from(Row.class)));
    }
}

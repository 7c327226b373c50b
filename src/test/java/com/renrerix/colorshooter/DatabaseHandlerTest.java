/*
 * Checks DatabaseHandler against a fresh Robolectric database: how a saved ad event's revenue is
 * split between the owner report and the admin report, how reports group rows by type within an
 * inclusive day range, how removal clears both report tables, and that only the latest user is
 * kept.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    DatabaseHandler db;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.initialize();
    }

    /**
     * Writes a row straight into the named table, skipping saveAction, so a test can choose the
     * day number and exact revenue; the table name is joined into the SQL while the values go in
     * as bound arguments.
     */
    static void insert(DatabaseHandler db, String table, int date, String network, String type, double revenue) {
        SQLiteDatabase database = db.getWritableDatabase();
        database.execSQL("INSERT INTO " + table + "(DATE, NETWORK, TYPE, COUNTRY, REVENUE) VALUES(?,?,?,?,?)",
                new Object[]{date, network, type, "US", revenue});
        database.close();
    }

    @Test
    public void saveActionSplitsRevenueByTier() {
        // Today's day number in yyyyMMdd form, the integer form the reports are queried by,
        // because saveAction stamps each row with the current day.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        db.saveAction("A", "Impression", 0.06, "US");
        db.saveAction("B", "Impression", 0.0125, "US");
        db.saveAction("C", "Impression", 0.010, "US");
        db.saveAction("D", "Impression", 0.0, "US");

        // Expected split per tier: 0.06 gives the owner 0.042 and the admin 0.018, 0.0125 gives
        // 0.0105 and 0.002, while 0.010 and 0.0 stay whole with the owner and add no admin row,
        // hence four owner rows and two admin rows.
        ArrayList<DatabaseHandler.ADS> owner = db.getReport(today, today);
        ArrayList<DatabaseHandler.ADS> admin = db.getAdminReport(today, today);
        assertEquals(4, owner.size());
        assertEquals(2, admin.size());
        assertEquals(0.042, owner.get(0).REVENUE, 1e-9);
        assertEquals(0.018, admin.get(0).REVENUE, 1e-9);
        assertEquals(0.0105, owner.get(1).REVENUE, 1e-9);
        assertEquals(0.002, admin.get(1).REVENUE, 1e-9);
        assertEquals(0.010, owner.get(2).REVENUE, 1e-9);
        assertEquals(0.0, owner.get(3).REVENUE, 1e-9);
    }

    @Test
    public void reportsGroupWithinInclusiveDatesAndRemoveClearsBothTables() {
        insert(db, "AD_REPORT", 20260101, "Unity", "Impression", 0.01);
        insert(db, "AD_REPORT", 20260102, "Unity", "Impression", 0.02);
        insert(db, "AD_REPORT", 20260103, "Unity", "Click", 0.05);
        insert(db, "AD_REPORT", 20260104, "Unity", "Impression", 0.04);
        insert(db, "AD_ADMIN_REPORT", 20260102, "Unity", "Impression", 0.01);
        insert(db, "AD_ADMIN_REPORT", 20260105, "Unity", "Impression", 0.01);

        // The first three days fall inside the inclusive range and the fourth does not; the two
        // impressions merge into one row with count 2 and revenue 0.01 + 0.02 = 0.03, expected
        // after the click row.
        ArrayList<DatabaseHandler.ADS> report = db.getReport(20260101, 20260103);
        assertEquals(2, report.size());
        assertEquals("Click", report.get(0).TYPE);
        assertEquals(1, report.get(0).COUNT);
        assertEquals("Impression", report.get(1).TYPE);
        assertEquals(2, report.get(1).COUNT);
        assertEquals(0.03, report.get(1).REVENUE, 1e-9);
        assertEquals(1, db.getAdminReport(20260101, 20260103).size());

        // Removing days two to four leaves only the first day's impression in the owner table and
        // the fifth day's row in the admin table.
        db.removeReport(20260102, 20260104);
        assertEquals(1, db.getReport(20260101, 20260105).size());
        assertEquals(1, db.getReport(20260101, 20260105).get(0).COUNT);
        assertEquals(1, db.getAdminReport(20260101, 20260105).size());
    }

    @Test
    public void onlyTheLastUserIsKeptAndOnlyStatusOneIsSubscribed() {
        DatabaseHandler.User user = new DatabaseHandler.User();
        user.name = "First";
        user.status = 1;
        db.addToUser(user);
        assertTrue(db.isSubscribed());

        // The second user replaces the first, comes back with the apostrophe removed from its
        // name, and with status 2 is not subscribed.
        user = new DatabaseHandler.User();
        user.userId = 2;
        user.name = "Se'cond";
        user.status = 2;
        db.addToUser(user);
        assertEquals(2, db.getUser().userId);
        assertEquals("Second", db.getUser().name);
        assertFalse(db.isSubscribed());
    }
}

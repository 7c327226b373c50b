/*
 * Keeps one user record and per-action ad revenue in a local SQLite database, splitting each
 * revenue amount into an owner share and an admin share stored in two tables with the same layout.
 * Tables are created by initialize, not by onCreate, so initialize must run before any other
 * method; until then queries fail inside try blocks and are ignored, so reads return defaults or
 * empty lists and writes store nothing. Each data method opens its own database handle per call.
 * saveAction dates rows as yyyyMMdd, and the range methods select by that same numeric form.
 */
package com.renrerix.colorshooter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;

public class DatabaseHandler extends SQLiteOpenHelper {
    public DatabaseHandler(Context applicationcontext) {
        super(applicationcontext, "RABBI_BUBBLE_SHOOTER", null, 1);
    }

    /**
     * Left empty because the schema is built in initialize, whose IF NOT EXISTS clauses make
     * repeated calls harmless.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {

    }

    public void initialize() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS PREFERENCE(CATEGORY_ID TEXT, TITLE TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS USER(USER_ID TEXT, NAME TEXT, EMAIL TEXT, CODE TEXT, STATUS TEXT)");

        // DATE holds the yyyyMMdd day; with INTEGER affinity SQLite stores those digits as a
        // number, so range filters compare days numerically.
        database.execSQL("CREATE TABLE IF NOT EXISTS AD_REPORT(DATE INTEGER, NETWORK TEXT, TYPE TEXT, COUNTRY TEXT, REVENUE REAL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS AD_ADMIN_REPORT(DATE INTEGER, NETWORK TEXT, TYPE TEXT, COUNTRY TEXT, REVENUE REAL)");

        database.close();
    }

    public void addToUser(User user) {
        try {
            // A null name makes replace throw, which is ignored; String.valueOf below then stores
            // the text "null".
            user.name = user.name.replace("'", "");
        } catch (Exception e) {
        }

        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // Clearing the table first keeps at most one user row.
            database.execSQL("DELETE FROM USER");
            // Every value, including the numeric id and status, is bound as a parameter and stored
            // as text.
            database.execSQL("INSERT INTO USER(USER_ID, NAME, EMAIL, CODE, STATUS) VALUES(?,?,?,?,?)",
                    new Object[]{String.valueOf(user.userId), String.valueOf(user.name), String.valueOf(user.email), String.valueOf(user.code), String.valueOf(user.status)});
            database.close();
        } catch (Exception e) {
        }
    }

    public boolean isSubscribed() {
        Boolean result = false;
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT STATUS FROM USER";
        try {

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Any row whose STATUS reads as 1 makes the result true; getInt turns the
                    // stored text "1" into 1. An empty or missing table gives false.
                    if(cursor.getInt(0) == 1)
                    {
                        result = true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        database.close();
        return result;

    }


    public User getUser() {
        User user = new User();
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT USER_ID, NAME, EMAIL, CODE, STATUS FROM USER";
        try {

            Cursor cursor = database.rawQuery(selectQuery, null);
            // addToUser leaves at most one row, so this copies that row; with none, the new User
            // keeps its zero and empty-string defaults.
            if (cursor.moveToFirst()) {
                do {
                    user.userId = cursor.getInt(0);
                    user.name = cursor.getString(1);
                    user.email = cursor.getString(2);
                    user.code = cursor.getString(3);
                    user.status = cursor.getInt(4);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        database.close();
        return user;

    }


    public void saveAction(String network, String type, Double revenue, String country) {
        // As an eight-digit number this day string sorts in day order, which the BETWEEN queries
        // depend on.
        CharSequence date = DateFormat.format("yyyyMMdd", new Date().getTime());

        Double ownerAmount = 0.0;
        Double adminAmount = 0.0;

        // Split the revenue between the owner and admin reports by tier
        Double percentage = 40.0;
        // Tiers are tested from the highest down and the first match wins: 0.05 takes 30% so admin
        // is 0.015, 0.045 takes 25% so admin is 0.01125, 0.013 takes a flat 0.003. Values below
        // 0.012 other than exactly 0.011 or 0.010, such as 0.0115 or 0.005, fall to the last
        // branch at 30%. Zero or negative revenue matches nothing and leaves admin at 0; a null
        // revenue throws on unboxing and is ignored here.
        try {
            if (revenue >= 0.05) {
                percentage = 30.0;
                adminAmount = revenue * percentage;
                adminAmount = adminAmount / 100;
                ownerAmount = revenue - adminAmount;
            } else if (revenue >= 0.04) {
                percentage = 25.0;
                adminAmount = revenue * percentage;
                adminAmount = adminAmount / 100;
                ownerAmount = revenue - adminAmount;
            } else if (revenue >= 0.03) {
                percentage = 20.0;
                adminAmount = revenue * percentage;
                adminAmount = adminAmount / 100;
                ownerAmount = revenue - adminAmount;
            } else if (revenue >= 0.02) {
                percentage = 20.0;
                adminAmount = revenue * percentage;
                adminAmount = adminAmount / 100;
                ownerAmount = revenue - adminAmount;
            } else if (revenue >= 0.015) {
                percentage = 20.0;
                adminAmount = revenue * percentage;
                adminAmount = adminAmount / 100;
                ownerAmount = revenue - adminAmount;
            } else if (revenue >= 0.013) {
                adminAmount = 0.003;
                ownerAmount = revenue - adminAmount;
            } else if (revenue >= 0.012) {
                adminAmount = 0.002;
                ownerAmount = revenue - adminAmount;
            } else if (revenue == 0.011) {
                adminAmount = 0.001;
                ownerAmount = revenue - adminAmount;
            } else if (revenue == 0.010) {
                // Exactly 0.010 gives the admin share nothing.
                ownerAmount = 0.0;
                adminAmount = 0.0;
            } else if (revenue > 0) {
                percentage = 30.0;
                adminAmount = revenue * percentage;
                adminAmount = adminAmount / 100;
                ownerAmount = revenue - adminAmount;
            }
        }
        catch (Exception e){}

        try {

            // Recomputed for every path, so the owner share is always revenue minus the admin
            // share, even where a branch set both to zero: 0.010 stores 0.010 for the owner. A
            // null revenue throws here, so nothing is saved.
            ownerAmount = revenue - adminAmount;

            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL("INSERT INTO AD_REPORT(DATE, NETWORK, TYPE, COUNTRY, REVENUE) VALUES(?,?,?,?,?)",
                    new Object[]{String.valueOf(date), String.valueOf(network), String.valueOf(type), String.valueOf(country), String.valueOf(ownerAmount)});
            // The admin row is written only for a positive share, so zero, negative and exactly
            // 0.010 revenue leave an owner row only.
            if(adminAmount>0) {
                database.execSQL("INSERT INTO AD_ADMIN_REPORT(DATE, NETWORK, TYPE, COUNTRY, REVENUE) VALUES(?,?,?,?,?)",
                        new Object[]{String.valueOf(date), String.valueOf(network), String.valueOf(type), String.valueOf(country), String.valueOf(adminAmount)});
            }
            database.close();
        } catch (Exception e) {
        }

    }

    /**
     * One report line: the grouped queries fill COUNT and leave DATE empty, while the full listing
     * fills DATE and leaves COUNT at 0. As an inner class it can only be created through a
     * DatabaseHandler instance.
     */
    public class ADS {
        public String NETWORK = "";
        public String COUNTRY = "";
        public String TYPE = "";
        public String DATE = "";
        public int COUNT = 0;
        public Double REVENUE = 0.0;

        ADS() {
        }
    }

    /**
     * Mirrors the USER columns; userId and status are kept as ints even though they are stored as
     * text.
     */
    public static class User {
        public int userId = 0;
        public String name = "";
        public String email = "";
        public String code = "";
        public int status = 0;
    }

    public ArrayList<ADS> getReport(int from, int to) {
        ArrayList<ADS> report= new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Groups owner rows with DATE in the inclusive range by network, country and type; COUNT
        // is the number of saved actions and SUM their owner shares. from and to must be yyyyMMdd
        // numbers, for example the first and last day of a month.
        String selectQuery = "SELECT NETWORK, COUNTRY, TYPE, COUNT(TYPE), SUM(REVENUE) FROM AD_REPORT WHERE DATE BETWEEN " + from + " AND " + to + " GROUP BY NETWORK, COUNTRY, TYPE";
        try {

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ADS ads= new ADS();
                    ads.NETWORK = cursor.getString(0);
                    ads.COUNTRY = cursor.getString(1);
                    ads.TYPE = cursor.getString(2);
                    ads.COUNT = cursor.getInt(3);
                    ads.REVENUE = cursor.getDouble(4);
                    report.add(ads);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        database.close();
        return report;
    }

    public ArrayList<ADS> getAdminReport(int from, int to) {
        ArrayList<ADS> report= new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Same grouping over the admin table; actions saved without an admin share have no row
        // here, so counts can be lower than getReport's for the same range.
        String selectQuery = "SELECT NETWORK, COUNTRY, TYPE, COUNT(TYPE), SUM(REVENUE) FROM AD_ADMIN_REPORT WHERE DATE BETWEEN " + from + " AND " + to + " GROUP BY NETWORK, COUNTRY, TYPE";
        try {

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ADS ads= new ADS();
                    ads.NETWORK = cursor.getString(0);
                    ads.COUNTRY = cursor.getString(1);
                    ads.TYPE = cursor.getString(2);
                    ads.COUNT = cursor.getInt(3);
                    ads.REVENUE = cursor.getDouble(4);
                    report.add(ads);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        database.close();
        return report;
    }

    public ArrayList<ADS> getReport() {
        ArrayList<ADS> report= new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Lists every owner row ungrouped, with DATE read back as text and COUNT left at 0.
        String selectQuery = "SELECT NETWORK, COUNTRY, TYPE, DATE, REVENUE FROM AD_REPORT";
        try {

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ADS ads= new ADS();
                    ads.NETWORK = cursor.getString(0);
                    ads.COUNTRY = cursor.getString(1);
                    ads.TYPE = cursor.getString(2);
                    ads.DATE = cursor.getString(3);
                    ads.REVENUE = cursor.getDouble(4);
                    report.add(ads);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        database.close();
        return report;
    }

    public void removeReport(int from, int to) {
       try {
           SQLiteDatabase database = this.getWritableDatabase();
        // Deletes the same inclusive range from both tables so the two reports stay in step; if
        // the first delete throws, the second is skipped.
        database.execSQL("DELETE FROM AD_REPORT WHERE DATE BETWEEN " + from + " AND " + to + "");
           database.execSQL("DELETE FROM AD_ADMIN_REPORT WHERE DATE BETWEEN " + from + " AND " + to + "");
           database.close();
       }catch (Exception e){}

    }

}

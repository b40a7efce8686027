/*
 * Opens vendors.db and fills it from the raw resource the first time the database is created. It
 * then answers lookups of a MAC prefix with the maker's name, or with a fallback text. Each lookup
 * opens the database, runs one query and closes it again.
 */
package com.dravera.scanwifi.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravera.scanwifi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The vendor table: MAC prefixes (six upper-case hex digits) and their makers, loaded from
 * res/raw/oui.tsv when the database is first made.
 */
public class SQLiteOperationsHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vendors.db";
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;

    public SQLiteOperationsHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mac is the primary key, so a prefix repeated in the resource fails its own insert.
        // db.insert reports that by returning -1 rather than throwing, and the load carries on
        // with the next line.
        db.execSQL("CREATE TABLE vendors (mac TEXT PRIMARY KEY, vendor TEXT NOT NULL)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getResources().openRawResource(R.raw.oui), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splitting only at the first tab keeps any later tabs inside the maker name. Each
                // line must hold a tab, because a line without one gives a single column and
                // reading columns[1] throws.
                String[] columns = line.split("\t", 2);
                ContentValues values = new ContentValues();
                values.put("mac", columns[0]);
                values.put("vendor", columns[1]);
                db.insert("vendors", null, values);
            }
        } catch (IOException e) {
            // onCreate cannot declare IOException, so a read failure is passed on unchecked, and
            // the database open that triggered onCreate fails with it.
            throw new IllegalStateException("The vendor table could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getVendorFromMac(String macPrefix) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT vendor FROM vendors WHERE mac = ?",
                new String[]{macPrefix.toUpperCase()})) {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            // Callers make a helper for each lookup, so each one closes its database.
            close();
        }
        // Reached only when no row matched. By this point the cursor and the database have both
        // been closed.
        return mContext.getString(R.string.unknown_vendor);
    }
}

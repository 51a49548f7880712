/*
 * Opens the app's data.db SQLite database, which holds one downloads table with an autoincrement
 * id and url, caption, filename and hashtags text columns.
 */
package galvorix.instagramdownloader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "data.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * recreates it empty, so every stored download row is lost.
     */
    private static final int DATABASE_VERSION = 16;

    // Database creation sql statement
    private static final String DATABASE_CREATE =
            "CREATE TABLE downloads(id integer primary key autoincrement, url text," +
                    " descr text, filename text, hashtags text)";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet, and again from onUpgrade after the
        // drop.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS downloads");
        onCreate(db);
    }

}

/*
 * Owns the SQLite file that SessionHandler.storePendingPackets fills with packets still waiting
 * for a socket; the columns match the values it writes.
 */
package app.session.core.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Packets kept while no socket is connected: SQLite table {@code packets}. */
public final class PacketStorage {
    public final SQLiteOpenHelper dbHelper;

    public PacketStorage(Context context) {
        // SQLiteOpenHelper opens the file on the first getWritableDatabase, running onCreate only
        // when it is new.
        dbHelper = new SQLiteOpenHelper(context, "appspector_packets.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // startSequenceId is the key, so a second packet with the same start id fails its
                // insert.
                db.execSQL("CREATE TABLE packets (startSequenceId INTEGER PRIMARY KEY, endSequenceId INTEGER NOT NULL,"
                        + " sessionId INTEGER NOT NULL,"
                        + " realSize INTEGER NOT NULL, compressionType INTEGER NOT NULL, packet BLOB NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}

/*
 * Stand-in for the event store of the billing library's logging: an SQLite database of events
 * (table events), their metadata (event_metadata) and dropped counts by key and reason (dropped).
 */
package store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import event.Event;

import metrics.DropReason;

import transport.SendContext;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventDatabase {
    public final StoreSettings settings;
    private final Context context;
    private SQLiteDatabase database;

    public EventDatabase(Context context, StoreSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /** Opens the database once, creating its tables, and gives the same one after. */
    public SQLiteDatabase openDatabase() {
        if (database == null) {
            database = context.openOrCreateDatabase("events.db", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend TEXT, priority INTEGER, payload TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (event_id INTEGER, name TEXT, value TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS dropped (key TEXT, reason TEXT, count INTEGER, PRIMARY KEY (key, reason))");
        }
        return database;
    }

    /** Joins ids as "(1,2,3)". */
    public static String joinIds(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) {
            sb.append(sb.length() > 1 ? "," : "").append(id);
        }
        return sb.append(')').toString();
    }

    /** Adds count to the dropped count stored for the key and reason. */
    public void recordDropped(long count, DropReason reason, String key) {
        SQLiteDatabase db = openDatabase();
        db.execSQL("INSERT OR IGNORE INTO dropped (key, reason, count) VALUES (?, ?, 0)", new Object[]{key, reason.name()});
        db.execSQL("UPDATE dropped SET count = count + ? WHERE key = ? AND reason = ?", new Object[]{count, key, reason.name()});
    }

    /** Reads up to limit events of the context's backend and priority, oldest first. */
    public ArrayList loadEvents(SQLiteDatabase db, SendContext context, int limit) {
        ArrayList<SavedEvent> events = new ArrayList<>();
        Cursor cursor = db.query("events", new String[]{"_id", "payload"}, "backend = ? AND priority = ?",
                new String[]{context.backend, String.valueOf(context.priority.ordinal())}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.add(new SavedEvent(cursor.getLong(0), context, new Event(cursor.getString(1), new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}

/*
 * BillingTask deletes stored events by id, records dropped counts and loads a batch across
 * urgencies with its metadata.
 */
package app.iap.callback;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sched.Urgency;

import store.EventDatabase;
import store.SavedEvent;
import store.StoreSettings;

import transport.SendContext;

import upload.EventUploader;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own store and open
     * database handle before the test method runs.
     */
    EventDatabase store = new EventDatabase(RuntimeEnvironment.getApplication(), new StoreSettings(3));
    SQLiteDatabase db = store.openDatabase();
    /**
     * The uploader takes the store for both arguments; the delete and drop tasks run through it,
     * while the batch test hands the store straight to BillingTask.
     */
    EventUploader uploader = new EventUploader(store, store);

    /**
     * Inserts one event row and returns its id; metadata is read as name, value pairs, so an odd
     * count throws on the missing value.
     */
    private long save(Urgency priority, String payload, String... metadata) {
        ContentValues row = new ContentValues();
        row.put("backend", "cct");
        // Priority is stored as the enum ordinal, so the stored number follows the declaration
        // order of Urgency.
        row.put("priority", priority.ordinal());
        row.put("payload", payload);
        long id = db.insert("events", null, row);
        for (int i = 0; i < metadata.length; i += 2) {
            db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (?, ?, ?)", new Object[]{id, metadata[i], metadata[i + 1]});
        }
        return id;
    }

    /**
     * Returns the first column of every result row joined by commas, so a test can compare a whole
     * query with one string.
     */
    private String column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return String.join(",", values);
    }

    @Test
    public void deletesEventsById() {
        long a = save(Urgency.LOW, "a");
        long b = save(Urgency.LOW, "b");
        long c = save(Urgency.LOW, "c");
        // With a and c named, only b's id should remain in the table.
        new BillingTask(1, uploader, List.of(a, c)).execute();
        assertEquals(String.valueOf(b), column("SELECT _id FROM events"));
    }

    @Test
    public void recordedDropsAddUp() {
        // Two records under the same key end as one row whose count is 2 + 3 = 5, not as two rows.
        new BillingTask(0, uploader, new HashMap<>(Map.of("k", 2))).execute();
        new BillingTask(0, uploader, new HashMap<>(Map.of("k", 3))).execute();
        assertEquals("k INVALID_PAYLOD 5", column("SELECT key || ' ' || reason || ' ' || count FROM dropped"));
    }

    @Test
    public void loadsBatchToppedUpWithMetadata() {
        save(Urgency.HIGH, "h1");
        long d1 = save(Urgency.DEFAULT, "d1", "x", "1", "y", "2");
        save(Urgency.DEFAULT, "d2");
        long l1 = save(Urgency.LOW, "l1");
        long l2 = save(Urgency.LOW, "l2", "z", "3");
        // Of five stored events, the LOW request gets both LOW events in insertion order, then the
        // earlier DEFAULT event d1 fills the third place; d2 and the HIGH event h1 are left out.
        List<SavedEvent> batch = (List<SavedEvent>) new BillingTask(0, store, new SendContext("cct", Urgency.LOW, null)).apply(db);
        assertEquals(3, batch.size());
        long[] ids = {l1, l2, d1};
        Urgency[] priorities = {Urgency.LOW, Urgency.LOW, Urgency.DEFAULT};
        // An event saved without metadata comes back with an empty map.
        List<Map<String, String>> metadata = List.of(Map.of(), Map.of("z", "3"), Map.of("x", "1", "y", "2"));
        for (int i = 0; i < 3; i++) {
            assertEquals(ids[i], batch.get(i).id);
            assertEquals(priorities[i], batch.get(i).context.priority);
            assertEquals(metadata.get(i), batch.get(i).event.metadata);
        }
    }
}

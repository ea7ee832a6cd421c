/*
 * Runs three unrelated jobs selected by constructor and entry point. execute() either deletes
 * stored events by id or records dropped counts per key; apply() loads a batch of events across
 * urgencies and merges their metadata rows; onQueryPurchases() filters a purchase list before
 * handing it to a callback. The meaning of target and data depends on which entry point is used,
 * so each method casts them to the types it expects.
 */
package app.iap.callback;

import builders.ContextBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.tauri.plugin.Invoke;

import billing.BillingResult;

import com.android.billingclient.api.Purchase;
import com.torritec.iap.IapPlugin;

import event.EventBuilder;

import functions.Callback1;

import guard.GuardedWork;

import metrics.DropReason;

import sched.Urgency;

import store.DbFunction;
import store.EventDatabase;
import store.MetadataPair;
import store.SavedEvent;
import store.StoreSettings;

import support.FunctionBase;

import transport.SendContext;

import upload.EventUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class BillingTask implements GuardedWork, DbFunction {
    /**
     * Selects the execute() branch: 1 deletes events, and any other value records drop counts. The
     * plugin constructor fixes it at 0.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public BillingTask(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override // GuardedWork
    public Object execute() {
        switch (this.kind) {
            case 1:
                EventUploader uploader = (EventUploader) this.target;
                Iterable iterable = (Iterable) this.data;
                EventDatabase eventDatabase = (EventDatabase) uploader.eventStore;
                // The DELETE is built only when at least one id is present, so an empty collection
                // does no database work.
                if (iterable.iterator().hasNext()) {
                    StringBuilder sb = new StringBuilder("DELETE FROM events WHERE _id in ");
                    sb.append(EventDatabase.joinIds(iterable));
                    eventDatabase.openDatabase().compileStatement(sb.toString()).execute();
                    break;
                }
                break;
            default:
                // In the default branch data must be a HashMap from String key to Integer count. A
                // null count would throw when it is unboxed.
                EventUploader metricsUploader = (EventUploader) this.target;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.data).entrySet()) {
                    ((EventDatabase) metricsUploader.healthStore).recordDropped(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                break;
        }
        // Both branches do their work for its side effect and return null.
        return null;
    }

    @Override // DbFunction
    public Object apply(Object obj) {
        // Here target is the EventDatabase, data is the SendContext, and obj is the open
        // SQLiteDatabase supplied by the caller.
        EventDatabase eventDatabase = (EventDatabase) this.target;
        SendContext context = (SendContext) this.data;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreSettings settings = eventDatabase.settings;
        // Loads up to batchSize events for the context's own priority before anything else.
        ArrayList events = eventDatabase.loadEvents(database, context, settings.batchSize);
        // Tops the batch up from the other urgencies, skipping the context's own priority. For
        // example, with batchSize 50 and 30 events loaded first, the next urgency may add up to
        // 20. If it adds all 20, size becomes 0 and the loop breaks.
        for (Urgency urgency : Urgency.values()) {
            if (urgency != context.priority) {
                int size = settings.batchSize - events.size();
                if (size <= 0) {
                    break;
                }
                // The derived context keeps the original backend and extras, so only the priority
                // differs.
                ContextBuilder builder = SendContext.builder();
                builder.setBackend(context.backend);
                if (urgency != null) {
                    builder.priority = urgency;
                    builder.extras = context.extras;
                    events.addAll(eventDatabase.loadEvents(database, builder.build(), size));
                } else {
                    throw new NullPointerException("Null priority");
                }
            }
        }
        // Maps each event id to the set of metadata pairs found for it.
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        // Builds a comma-separated id list; for example, ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        sb.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((SavedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // The column order here fixes the cursor indexes 0, 1 and 2 that are read below.
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(eventId), set);
                }
                set.add(new MetadataPair(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // ListIterator.set replaces each entry in place, so batch order is kept. Events with no
        // metadata rows are left as loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            SavedEvent savedEvent = (SavedEvent) listIterator.next();
            long id = savedEvent.id;
            if (hashMap.containsKey(Long.valueOf(id))) {
                EventBuilder eventBuilder = savedEvent.event.toBuilder();
                for (MetadataPair pair : (Set<MetadataPair>) hashMap.get(Long.valueOf(id))) {
                    eventBuilder.addMetadata(pair.name, pair.value);
                }
                // The rebuilt event keeps the original id and context; only its metadata changes.
                listIterator.set(new SavedEvent(id, savedEvent.context, eventBuilder.build()));
            }
        }
        return events;
    }

    public void onQueryPurchases(BillingResult r, List list) {
        Invoke invoke = (Invoke) this.target;
        FunctionBase callback = (FunctionBase) this.data;
        // On a non-zero response the invoke is rejected and the callback is never called.
        if (r.responseCode != 0) {
            IapPlugin.rejectWithBillingError(invoke, r, "query purchases failed");
            return;
        }
        ArrayList purchases = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Keeps every purchase whose purchaseState is not 4. A missing field defaults to 1, so
            // such a purchase is kept.
            if (((Purchase) item).c.optInt("purchaseState", 1) != 4) {
                purchases.add(item);
            }
        }
        ((Callback1) callback).invoke(purchases);
    }

    /**
     * Stores the invoke and callback that onQueryPurchases reads. The callback must also be a
     * FunctionBase, or the cast throws ClassCastException.
     */
    public BillingTask(IapPlugin iapPlugin, Invoke invoke, Callback1 callback) {
        this.kind = 0;
        this.target = invoke;
        this.data = (FunctionBase) callback;
    }
}

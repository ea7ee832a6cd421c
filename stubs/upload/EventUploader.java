/*
 * Stand-in for the event store of the billing library's logging: the uploader, holding the store
 * of events and the store of health counts.
 */
package upload;

public final class EventUploader {
    public final Object eventStore;
    public final Object healthStore;

    public EventUploader(Object eventStore, Object healthStore) {
        this.eventStore = eventStore;
        this.healthStore = healthStore;
    }
}

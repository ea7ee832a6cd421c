/*
 * Stand-in for the event store of the billing library's logging: an event's payload and metadata.
 */
package event;

import java.util.HashMap;
import java.util.Map;

public final class Event {
    public final String payload;
    public final Map<String, String> metadata;

    public Event(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    /** A builder holding a copy of this event's payload and metadata. */
    public EventBuilder toBuilder() {
        return new EventBuilder(payload, new HashMap<>(metadata));
    }
}

/*
 * Stand-in for the event store of the billing library's logging: builds an event, adding metadata.
 */
package event;

import java.util.Map;

public final class EventBuilder {
    private final String payload;
    private final Map<String, String> metadata;

    public EventBuilder(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public void addMetadata(String name, String value) {
        metadata.put(name, value);
    }

    public Event build() {
        return new Event(payload, metadata);
    }
}

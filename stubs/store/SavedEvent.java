/*
 * Stand-in for the event store of the billing library's logging: a stored event with its row id
 * and the context it was loaded for.
 */
package store;

import event.Event;

import transport.SendContext;

public final class SavedEvent {
    public final long id;
    public final SendContext context;
    public final Event event;

    public SavedEvent(long id, SendContext context, Event event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}

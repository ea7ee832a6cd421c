/*
 * Stand-in for the event store of the billing library's logging: the backend, priority and extras
 * events are sent with.
 */
package transport;

import builders.ContextBuilder;

import sched.Urgency;

public final class SendContext {
    public final String backend;
    public final Urgency priority;
    public final byte[] extras;

    public SendContext(String backend, Urgency priority, byte[] extras) {
        this.backend = backend;
        this.priority = priority;
        this.extras = extras;
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}

/*
 * Stand-in for the event store of the billing library's logging: builds a SendContext.
 */
package builders;

import sched.Urgency;

import transport.SendContext;

public final class ContextBuilder {
    public String backend;
    public Urgency priority;
    public byte[] extras;

    public void setBackend(String backend) {
        this.backend = backend;
    }

    public SendContext build() {
        return new SendContext(backend, priority, extras);
    }
}

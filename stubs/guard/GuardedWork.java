/*
 * Stand-in for the event store of the billing library's logging: a unit of work run for its side
 * effect.
 */
package guard;

public interface GuardedWork {
    Object execute();
}

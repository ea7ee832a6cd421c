/*
 * Stand-in for the event store of the billing library's logging: why events were dropped.
 */
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}

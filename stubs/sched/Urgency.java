/*
 * Stand-in for the event store of the billing library's logging: the priority an event is sent
 * with.
 */
package sched;

public enum Urgency {
    DEFAULT, LOW, HIGH
}

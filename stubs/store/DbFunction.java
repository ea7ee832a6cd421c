/*
 * Stand-in for the event store of the billing library's logging: work done with an open
 * SQLiteDatabase.
 */
package store;

public interface DbFunction {
    Object apply(Object database);
}

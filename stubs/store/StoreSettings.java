/*
 * Stand-in for the event store of the billing library's logging: how many events one batch may
 * hold.
 */
package store;

public final class StoreSettings {
    public final int batchSize;

    public StoreSettings(int batchSize) {
        this.batchSize = batchSize;
    }
}

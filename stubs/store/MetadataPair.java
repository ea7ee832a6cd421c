/*
 * Stand-in for the event store of the billing library's logging: one metadata name and value of an
 * event; equal pairs count once in a set.
 */
package store;

import java.util.Objects;

public final class MetadataPair {
    public final String name;
    public final String value;

    public MetadataPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetadataPair && Objects.equals(name, ((MetadataPair) o).name) && Objects.equals(value, ((MetadataPair) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}

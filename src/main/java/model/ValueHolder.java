/*
 * Two values gathered before a flow's product parameters are made: the ProductInfo first and its
 * offer token second.
 */
package model;

public final class ValueHolder {
    public Object first;
    public Object second;

    /**
     * The caller passes a tag and a flag that the holder does not need.
     */
    public ValueHolder(int kind, boolean flag) {
    }
}

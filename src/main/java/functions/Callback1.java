/*
 * A task that takes one argument: a billing result or a purchase list.
 */
package functions;

public interface Callback1 {
    Object invoke(Object obj);
}

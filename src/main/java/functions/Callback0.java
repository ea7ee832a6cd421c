/*
 * A task that takes no argument; runWhenReady runs it once the billing client is ready.
 */
package functions;

public interface Callback0 {
    Object invoke();
}

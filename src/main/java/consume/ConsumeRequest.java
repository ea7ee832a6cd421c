/*
 * The purchase token of one consume request.
 */
package consume;

public final class ConsumeRequest {
    public String token;
}

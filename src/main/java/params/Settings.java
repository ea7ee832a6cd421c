/*
 * The update settings of a purchase flow, given as one number.
 */
package params;

public final class Settings {
    public final int value;

    public Settings(int value) {
        this.value = value;
    }
}

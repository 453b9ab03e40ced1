/*
 * Holds one unlock mode's label; toString returns it unchanged, or null until it is set.
 */
package app.login;

public final class UnlockOption
{
    public String label;

    @Override
    public final String toString() {
        return this.label;
    }
}

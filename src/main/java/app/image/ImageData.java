/*
 * Holds a single public, mutable byte array with no behavior.
 */
package app.image;

public final class ImageData {

    public byte[] bytes;
}

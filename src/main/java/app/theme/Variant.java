/*
 * Wraps an int so variants compare by value; the five constants are shared instances, but a new
 * Variant with an equal value also equals them.
 */
package app.theme;

import java.util.Arrays;

public final class Variant {

	public static final Variant ZERO = new Variant(0);
	public static final Variant ONE = new Variant(1);
	public static final Variant TWO = new Variant(2);
	public static final Variant THREE = new Variant(3);
	public static final Variant FOUR = new Variant(4);

	public final int value;

	public Variant(int value) {
		this.value = value;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) return false;

		Variant that = (Variant) other;
		return this.value == that.value;
	}

	@Override
	public final int hashCode() {
		// Gives Arrays.hashCode of the boxed int, which is 31 + value, for example 33 for TWO.
		return Arrays.hashCode(new Object[] { value });
	}
}

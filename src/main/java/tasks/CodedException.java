/*
 * Runtime exception tagged with an integer code: some constructors fix the code themselves (12 for
 * the Parcel form, 2 for the plain message form), and code 5 skips capturing a stack trace.
 */
package tasks;

import android.os.Parcel;

public class CodedException extends RuntimeException {
	public final int code;

	public CodedException(int code) {
		this.code = code;
	}

	@Override
	public Throwable fillInStackTrace() {
		// For code 5 the trace is left empty, which makes creating the exception cheaper; every
		// other code fills it in as usual.
		switch (this.code) {
			case 5:
				synchronized (this) {
					return this;
				}
			default:
				return super.fillInStackTrace();
		}
	}

	public CodedException(int code, String s, Throwable throwable) {
		super(s, throwable);
		this.code = code;
	}

	public CodedException(int code, Throwable throwable) {
		super(throwable);
		this.code = code;
	}

	public CodedException(String s, int code) {
		super(s);
		this.code = code;
	}

	public CodedException(String s, Parcel parcel) {
		// The message gets the parcel's position and size, e.g. "bad" with position 4 and size 16
		// gives "bad Parcel: pos=4 size=16".
		super(s + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
		this.code = 12;
	}

	public CodedException(String s) {
		super(s.toString());
		this.code = 2;
	}
}

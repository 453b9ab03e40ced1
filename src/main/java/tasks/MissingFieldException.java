package tasks;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * State error for a message lacking a requested field; the snapshot form builds its text from the
 * field name and the message's id, status and class.
 */
public final class MissingFieldException extends IllegalStateException {
	public static final int ERROR_CODE = 0;

	public MissingFieldException(String fieldName, MessageSnapshot msg) {
		super(buildMessage(fieldName, msg));
	}

	private static String buildMessage(String fieldName, MessageSnapshot msg) {
		int messageId = msg.getId();
		byte messageType = msg.getStatus();
		String className = msg.getClass().getName();
		// The status byte is widened to int and keeps its sign, e.g. field "x", id 3, status -1
		// gives "There isn't a field for 'x' in this message 3 -1 " plus the class name.
		return "There isn't a field for '" + fieldName + "' in this message " + messageId + " " + (int) messageType + " " + className;
	}

	public MissingFieldException(String msg) {
		super(msg);
	}

	public MissingFieldException(String s, Throwable throwable) {
		super(s, throwable);
	}
}

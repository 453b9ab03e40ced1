package app.callbacks;

import com.google.android.gms.common.api.Status;

public class CameraControlException extends Exception {

  /**
   * Joins the status code and message with ": ", using an empty string when the message is null.
   */
  public CameraControlException(Status status) {
    super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
  }

  public CameraControlException(String detailMessage){
    super(detailMessage);
  }
}

package app.callbacks;

import com.google.android.gms.common.api.Status;

public class CameraControlException extends Exception {

  /**
   * Joins status.b and status.c with ": ", using an empty string when c is null.
   */
  public CameraControlException(Status status) {
    super(status.b + ": " + (status.c == null ? "" : status.c));
  }

  public CameraControlException(String detailMessage){
    super(detailMessage);
  }
}

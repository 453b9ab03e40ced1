package app.callbacks;

/** A camera surface request was cancelled before a surface was given (CameraX's package-private SurfaceRequest.RequestCancelledException). */
public final class RequestCancelledException extends RuntimeException {
}

/*
 * Field-less Action; ResetAction holds an instance of it.
 */
package app.flow.events;

public final class LoadAction implements Action {
}

/*
 * Holds one schedule participant's display name and user id.
 */
package app.model;

public final class Attendee {
    public String name;
    public String userId;
}

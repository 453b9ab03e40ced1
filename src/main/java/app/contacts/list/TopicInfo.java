/*
 * Topic row data: a fixed id with changeable name, avatar, detail and time.
 */
package app.contacts.list;

public final class TopicInfo {

	public String avatarUrl;
	public String detail;
	public final String id;
	public String name;
	public String time;

	public TopicInfo(String id) {
		this.id = id;
	}
}

package app.contacts.list;

/**
 * A person listed under a department of the contacts directory.
 */
public final class UserItem {

    public final String name;
    public String userId;
    public String avatarUrl;
    public String deptName;
    public String postName;

    /**
     * Only the name is set here; the id, avatar, department and post stay null until filled in.
     */
    public UserItem(String name) {
        this.name = name;
    }
}

/*
 * Holds a post and company pair with a menuTree list whose element type is left open.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class UserMenu {
    public String postId;
    public String postName;
    public String companyId;
    public String companyName;
    public List<?> menuTree;
}

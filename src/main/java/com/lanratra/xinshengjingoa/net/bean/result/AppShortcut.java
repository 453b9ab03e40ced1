package com.lanratra.xinshengjingoa.net.bean.result;

/**当前用户常用应用**/
public class AppShortcut {
    // 创建者
    public String createBy;
    // 创建时间
    public String createTime;
    // 删除标志
    public String delFlag;
    // 是否内嵌
    public Object embedded;
    // 图标
    public Object icon;
    // 是否保持连接
    public String keepAlive;
    // 菜单ID
    public String menuId;
    // 菜单级别
    public String menuLevel;
    // 应用类型
    public String menuType;
    // 应用名称
    public String name;
    // 父级应用ID
    public String parentId;
    // 路径
    public Object path;
    // 权限
    public String permission;
    // 排序号
    public int sortOrder;
    // 状态
    public String status;
    // 更新者
    public String updateBy;
    // 更新时间
    public String updateTime;
    // 是否可见
    public String visible;
    // 孩子节点
    public Object children;
    // 英文名称
    public Object enName;
    // 访问类型
    public String accessType;
    // 是否被选中
    public Object checked;
}

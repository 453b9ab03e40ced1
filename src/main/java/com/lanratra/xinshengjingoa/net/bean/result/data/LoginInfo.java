package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

// 用户信息
public class LoginInfo {
    // DelFlag 是逻辑删除标志
    public String delFlag; // 删除标志
    // Sort 是排序字段
    public String sort;    // 排序
    public String tenantId;                 // 租户Id
    public String id;                       // 主键
    public String sysUserId;                // 用户id
    public String mobile;                   // 手机号码
    public String email;                    // 邮箱
    public String politicalStatus;          // 政治面貌
    public String username;                 // 用户名
    public String sex;                      // 性别
    public String signature;                // 签名
    public String signatureUrl;             // 签名图片地址
    public String password;                 // 密码
    public String gesturePassword;          // 手势密码
    public String cardToken;                // cardToken
    public int userStatus;                    // 用户状态
    public String companyId;                // 当前机构id
    public String currentCompanyId;         // 当前公司id
    public String currentDeptId;            // 当前部门id
    public String currentPostId;            // 当前岗位id
    public String currentPostName;          // 当前岗位名称
    public String phone;                    // 固定电话
    public String companyName;              // 当前公司名称
    public String createTime;               // 创建时间
    public String updateTime;               // 更新时间
    public String updateBy;                 // 更新人
    public String createBy;
    public List<String> permissions;        //权限
    public List<String> roleNameList;       // 角色名
    public List<String> roleCodeList;       // 角色编码
    public List<String> primaryRolesName;   // 一级岗位
    public List<String> secondaryRolesName; // 二级岗位
    /**
     * isShow is an Object, so its JSON type is not fixed.
     */
    public Object isShow;                   // 是否显示组织架构
    public int notifyTodo;                    // 待办提醒
    public int notifyMessage;                 // 消息提醒
    // 用户头像信息
    public String avatar;              // 用户头像（附件id）
    public String avatarUrl;           // 用户头像地址
    public int avatarType;             // 用户头像类型
    // 用户名缩写
    public String usernameAbbreviate;
    public String nationality; // 国籍
    // IdCard 是身份证信息
    public String idCard; // 身份证信息
}

/*
 * Holds a department ID together with its name.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class NoticeDept {

    public String name;
    public String deptId;
}

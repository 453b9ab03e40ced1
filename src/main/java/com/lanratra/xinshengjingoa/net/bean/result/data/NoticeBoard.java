/*
 * Pairs a notice board name with the company ID it belongs to.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class NoticeBoard {

    public String boardName;
    public String companyId;
}

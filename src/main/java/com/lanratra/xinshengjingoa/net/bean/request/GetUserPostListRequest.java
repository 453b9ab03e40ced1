/*
 * Holds only the company ID for which the user post list is requested.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class GetUserPostListRequest {

    public String companyId;
}

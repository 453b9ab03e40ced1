/*
 * Holds the client, number and mobile strings for a mobile-based login.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

public class LoginByMobileRequest {

    public String client;
    public String number;
    public String mobile;
}

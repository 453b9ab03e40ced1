/*
 * Login result holding the issued token and the user's name.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class Login {

    public String token;
    public String name;
}

// Stand-in for the common library's certified identity of a user.
package com.ejiupi2.common.rsbean;

public class UserAuthenRO {
    public String trueName;
    public String idCardNo;
}

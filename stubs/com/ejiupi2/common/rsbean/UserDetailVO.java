// Stand-in for the common library's signed-in user details.
package com.ejiupi2.common.rsbean;

public class UserDetailVO {
    public String userId;
    public String companyName;

    public String getUserId() {
        return userId;
    }

    public String getCompanyName() {
        return companyName;
    }
}

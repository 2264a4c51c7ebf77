// Stand-in for the common library's answer bean of the user's certification.
package com.ejiupi2.common.rsbean;

import com.ejiupi2.common.rsbean.base.RSBase;

public class RSGetUserAuthenDetail extends RSBase {
    public UserAuthenRO data;
}

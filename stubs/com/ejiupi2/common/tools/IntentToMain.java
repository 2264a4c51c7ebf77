// Stand-in for the common library's main-page tab indexes.
package com.ejiupi2.common.tools;

public class IntentToMain {
    public static final int 首页 = 0;
}

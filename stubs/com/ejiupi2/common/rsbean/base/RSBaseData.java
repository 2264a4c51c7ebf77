// Stand-in for the common library's answer bean with a data payload.
package com.ejiupi2.common.rsbean.base;

public class RSBaseData<T> extends RSBase {
    public T data;
}

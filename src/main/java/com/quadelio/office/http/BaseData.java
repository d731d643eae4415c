/*
 * Reply envelope: Gson fills code and the typed data payload by field name.
 */
package com.quadelio.office.http;

public class BaseData<T> {

    public int code;
    public T data;

}

/*
 * Describes an app version by its code, name and change log, all as strings.
 */
package com.quadelio.office.bean;

public class VersionBean {

    public String versionCode;
    public String versionName;
    public String versionLog;
}

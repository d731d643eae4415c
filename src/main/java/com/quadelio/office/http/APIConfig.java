/*
 * Base URL for all endpoints; the api.base.url system property overrides the default.
 */
package com.quadelio.office.http;

public class APIConfig {
    public static final String API_BASE_URL = System.getProperty("api.base.url", "http://203.0.113.10:8081/api/");
    
}

/*
 * Unchecked error carrying a status and message; ResponseConverter throws it for non-zero reply
 * codes.
 */
package com.quadelio.office.http;

public class AIException extends RuntimeException {

    public int status;
    public String message;

    public AIException(int status, String message) {
        super(message);
        this.status = status;
        this.message = message;
    }

}

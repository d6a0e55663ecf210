/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import java.util.LinkedHashMap;

/**
 * A reply VO as a map, keyed by the field names of the response class. status 200 is success;
 * screens read status and message from every reply.
 */
public class Reply extends LinkedHashMap<String, Object> {

    public static final int OK = 200;
    /** A business refusal inside a successful call (the screen reads the message). */
    public static final int FAILED = 201;

    public static Reply ok() {
        return status(OK, "");
    }

    public static Reply ok(String message) {
        return status(OK, message);
    }

    public static Reply failed(String message) {
        return status(FAILED, message);
    }

    public static Reply status(int status, String message) {
        Reply reply = new Reply();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    /** Puts a field and returns this reply, so fields can be chained. */
    public Reply with(String field, Object value) {
        put(field, value);
        return this;
    }
}

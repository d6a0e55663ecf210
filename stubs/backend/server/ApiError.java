/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

/**
 * A refused request: the server answers {code, message} with no data. The app's HttpClient maps
 * -1 to a shown message, -2 to "logged in on another device" and -3 to a login that is no
 * longer valid.
 */
public class ApiError extends RuntimeException {

    public static final int REFUSED = -1;
    public static final int ACCOUNT = -2;
    public static final int LOGIN = -3;

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** -1: the request is refused; the app shows the message. */
    public static ApiError refused(String message) {
        return new ApiError(REFUSED, message);
    }

    /** -2: the token was replaced by a login of the same account elsewhere. */
    public static ApiError account(String message) {
        return new ApiError(ACCOUNT, message);
    }

    /** -3: no valid login for a key that needs one. */
    public static ApiError login(String message) {
        return new ApiError(LOGIN, message);
    }
}

/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

/**
 * A login: the token the app sends back as appToken. A login from a device the account has not
 * confirmed stays pending until the device is bound with an SMS code.
 */
public class Session {

    public final String token;
    public final Account account;
    public final String deviceId;
    public final long createdAt = System.currentTimeMillis();
    public boolean pending;

    public Session(String token, Account account, String deviceId, boolean pending) {
        this.token = token;
        this.account = account;
        this.deviceId = deviceId;
        this.pending = pending;
    }
}

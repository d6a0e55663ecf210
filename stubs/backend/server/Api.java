/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

/**
 * One area of the backend (accounts, home, diet ...): registers its handlers on the server.
 * Each area class is listed once in {@link Backend#AREAS}.
 */
public interface Api {
    void register(Backend backend);
}

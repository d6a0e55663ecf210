/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

/**
 * Answers one ServerCode key. Returns the reply VO (usually a {@link Reply}, field names as in the
 * key's response class) or throws {@link ApiError} to refuse.
 */
public interface Handler {
    Object handle(Call call) throws ApiError;
}

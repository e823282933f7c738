package stubs.api;

/**
 * Stand-in: answers one apiCode of the API stand-in. The returned object is the envelope's body
 * (any Gson-serialisable value, null for none); throwing ApiError answers that code instead.
 */
public interface Handler {
    Object handle(Call call) throws ApiError;
}

package stubs.api;

/**
 * Stand-in: an answer other than 100 from the API stand-in, sent as the envelope's resultCode and
 * message (codes the app knows: 101 bad arguments, 102 not activated, 103 repeated, 201 not
 * logged in, 202 balance not enough, 203 unbound account, 204 pay password, 901 no results,
 * 999 error).
 */
public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}

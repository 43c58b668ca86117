// Stand-in for the in-house base library (foundation.*), which no registry serves: an unchecked REST call error.
package foundation.api;

public class RestApiException extends RuntimeException {
    public RestApiException(String message) {
        super(message);
    }
}

// Stand-in for the in-house base library (foundation.*), which no registry serves: the transport result of a REST call.
package foundation.enums;

public enum RestApiCode {
    OK, ERROR;

    public static RestApiCode createCode(int code) {
        return code == 200 ? OK : ERROR;
    }
}

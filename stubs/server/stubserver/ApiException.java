// Back-end stand-in (not the real server): a refused call, answered as {code, status, message}.
package stubserver;

public class ApiException extends Exception {
    public final String code;
    public final int status;
    /** Optional reply data sent with the refusal (e.g. a count of wrong tries). */
    public Object data;

    public ApiException(String code, int status, String message) {
        super(message);
        this.code = code;
        this.status = status;
    }

    public ApiException with(Object data) {
        this.data = data;
        return this;
    }

    /** A refused request: code "ERROR", status 400, with the message the app shows. */
    public static ApiException refuse(String message) {
        return new ApiException("ERROR", 400, message);
    }

    public static ApiException noLogin() {
        return new ApiException("ERROR_NO_LOGIN", 401, "登录已失效，请重新登录");
    }
}

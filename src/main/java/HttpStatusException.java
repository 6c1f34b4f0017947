/**
 * Checked exception that carries the HTTP status code alongside its message;
 * UpdateChecker.sendRequest throws it for any reply other than 200.
 */
public class HttpStatusException extends Exception {
    private int statusCode;
    
    public HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}

/*
 * Sends one form-encoded POST and keeps the reply body, decoded as UTF-8, for getResponse to
 * return. post applies each header of the OrderedStringMap by index, writes the body, reads the
 * status code, then drains either the normal or the error stream. response starts as the empty
 * string and is replaced only when a stream is present.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One form POST; the reply body is kept for getResponse.
 */
public class HttpRequest {

    private String response = "";

    /**
     * Sends each header in order and returns the HTTP status code.
     */
    public int post(String url, OrderedStringMap headers, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (int i = 0; i < headers.size(); i++) {
            connection.setRequestProperty(headers.getKey(i), headers.getValue(i));
        }
        // Set after the caller's headers, so it replaces any Content-Type they supplied.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream os = connection.getOutputStream();
        try {
            os.write(body.getBytes("UTF-8"));
        } finally {
            os.close();
        }
        int code = connection.getResponseCode();
        // Statuses of 400 and up carry their body on the error stream, which may be null.
        InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        // With no stream, response keeps the body from an earlier call, or stays empty.
        if (is != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            try {
                while ((length = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
            } finally {
                is.close();
            }
            response = baos.toString("UTF-8");
        }
        connection.disconnect();
        return code;
    }

    public String getResponse() {
        return response;
    }
}

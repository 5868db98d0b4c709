/*
 * Builds a GET request from BASE_URL, a path and an optional query, then blocks until the whole
 * body has been read as UTF-8 text. Each call reports through one ResultCallBack method on the
 * calling thread: 2xx answers go one way, everything else goes the other. On Android the call has
 * to run off the main thread.
 */
package selrirel.zombiemaker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls to the app's server, made on the caller's thread.
 */
public class CallApi {

    /**
     * The server every path is appended to; point it at another server before calling.
     */
    public static String BASE_URL = "http://localhost:8089/";

    /**
     * code is the HTTP status, or -1 when no status was received. response is the body, the error
     * body, or the exception text.
     */
    public interface ResultCallBack {
        void onSuccess(int code, String response);

        void onFailure(int code, String response);
    }

    /**
     * GETs BASE_URL + path, with "?" + query after it unless the query is empty. A 2xx answer goes
     * to onSuccess; any other answer, or -1 when no answer came, goes to onFailure.
     */
    public static void callGet(String query, String path, boolean useCaches, ResultCallBack callBack) {
        try {
            // query must not be null; pass an empty string for none. For example, path "ads/x"
            // with query "a=1" gives BASE_URL + "ads/x?a=1".
            URL url = new URL(BASE_URL + path + (query.isEmpty() ? "" : "?" + query));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(useCaches);
            // getResponseCode opens the connection and waits for the status line.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                callBack.onSuccess(code, read(connection.getInputStream()));
            } else {
                // getErrorStream may return null, and read turns that into an empty string.
                callBack.onFailure(code, read(connection.getErrorStream()));
            }
            connection.disconnect();
        } catch (IOException e) {
            // A malformed URL, or a failure while the body is being read, also ends here with -1
            // and the exception's text.
            callBack.onFailure(-1, e.toString());
        }
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (input != null) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            input.close();
        }
        // Decodes as UTF-8 whatever charset the server declares.
        return output.toString("UTF-8");
    }
}

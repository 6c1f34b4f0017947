/* Stand-in for the disc's BD-Live server, which can't be had here. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * BDLiveServer PORT VERSION FILE...: answers the BootLoader POST, printing its headers, by offering
 * every FILE when the request's update version is below VERSION (statusCode 100, one download
 * element each), else with statusCode 101; serves each offered file at /updates/NAME; anything else
 * is 404. PORT 0 takes a free port; the port is printed.
 */
public class BDLiveServer implements HttpHandler {

    private static final Pattern UPDATE_VERSION = Pattern.compile("<update[^>]*\\sversion=\"([^\"]*)\"");

    private final String version;

    private final File[] files;

    private BDLiveServer(String version, File[] files) {
        this.version = version;
        this.files = files;
    }

    public static HttpServer start(int port, String version, File[] files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new BDLiveServer(version, files));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File[] files = new File[args.length - 2];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(args[i + 2]);
        }
        HttpServer server = start(Integer.parseInt(args[0]), args[1], files);
        System.out.println("BD-Live server on port " + server.getAddress().getPort());
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/BDLiveServices/service.asmx/BootLoader") && exchange.getRequestMethod().equals("POST")) {
            System.out.println("BootLoader request headers:");
            Iterator headers = exchange.getRequestHeaders().entrySet().iterator();
            while (headers.hasNext()) {
                Map.Entry header = (Map.Entry) headers.next();
                System.out.println("  " + header.getKey() + ": " + header.getValue());
            }
            Matcher request = UPDATE_VERSION.matcher(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<bootLoader>\n");
            if (request.find() && Double.parseDouble(request.group(1)) < Double.parseDouble(version)) {
                xml.append("  <statusCode id=\"100\" type=\"info\">update available</statusCode>\n");
                for (int i = 0; i < files.length; i++) {
                    xml.append("  <download url=\"/updates/").append(files[i].getName()).append("\" fileName=\"")
                            .append(files[i].getName()).append("\" contentLength=\"").append(files[i].length())
                            .append("\"/>\n");
                }
            } else {
                xml.append("  <statusCode id=\"101\" type=\"info\">no update</statusCode>\n");
            }
            send(exchange, 200, xml.append("</bootLoader>\n").toString().getBytes("UTF-8"));
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (path.equals("/updates/" + files[i].getName())) {
                send(exchange, 200, Files.readAllBytes(files[i].toPath()));
                return;
            }
        }
        send(exchange, 404, "not found\n".getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = is.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }
}

// Replacement API server (test-side stand-in, not part of the app): one decoded HTTP request.
package xnovel.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parameters of one request, from the query string and a form or multipart body alike. */
final class Call {

    /** A business refusal: answered as code 900 with this message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    final Map<String, String> params = new HashMap<>();
    /** The login token: header {@code token}, else a {@code token} parameter. */
    String token = "";
    /** The uploaded file part, if any, and its content type. */
    byte[] file;
    String fileType = "";
    /** The remote address, which counts as the asker when nobody is logged in. */
    String caller = "";
    /** The message of a successful answer. */
    String message = "";

    static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            call.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            call.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String header = exchange.getRequestHeaders().getFirst("token");
        call.token = header != null && !header.isEmpty() ? header : call.text("token");
        call.caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        return call;
    }

    String text(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    int number(String name, int fallback) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a part with a filename becomes {@link #file}. */
    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char and back, so the file bytes survive the split
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) continue;
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type: *([^;\\s]+)").matcher(headers);
            if (headers.contains("filename=")) {
                file = content;
                fileType = type.find() ? type.group(1) : "application/octet-stream";
            } else if (name.find()) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

// Stand-in for the app's backend: reads the multipart/form-data bodies of the upload endpoints.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parts by form name, in the order they came. */
class Multipart {
    static class Part {
        String name, filename;
        byte[] data;

        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    static Map<String, List<Part>> parse(byte[] body, String contentType) {
        Map<String, List<Part>> out = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!bm.find()) return out;
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head > 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                Part p = new Part();
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                p.name = n.find() ? n.group(1) : "";
                p.filename = f.find() ? f.group(1) : null;
                int end = next - 2; // the CRLF before the boundary
                p.data = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, end));
                out.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p);
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

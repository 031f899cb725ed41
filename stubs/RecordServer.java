// Stand-in for the web database server that puts FMControlPanel on its pages of records: it
// serves the code base and answers every page request with the applet page, as JNLP for
// IcedTea-Web's javaws. It holds no records, only their counts from its command line.
//   java stubs/RecordServer.java PORT TOTAL FOUND     (run from the project's root, after mvn package)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RecordServer {
  static final String JAR = "fmcontrolpanel-1.0.jar";
  static int total, found;

  public static void main(String[] args) throws IOException {
    total = Integer.parseInt(args[1]);
    found = Integer.parseInt(args[2]);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", RecordServer::answer);
    server.start();
  }

  static void answer(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring(1);
    File file = new File(name.equals(JAR) ? "target" : "target/classes", name);
    byte[] body;
    if (!name.isEmpty() && !name.contains("/") && file.isFile()) {
      body = Files.readAllBytes(file.toPath());
    }
    else {
      body = page(exchange).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/x-java-jnlp-file");
    }
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  // The applet page for a request such as /records?-db=books&-skip=10&-max=10&-find
  static String page(HttpExchange exchange) {
    String query = exchange.getRequestURI().getRawQuery();
    StringBuilder base = new StringBuilder(exchange.getRequestURI().getRawPath()).append('?');
    int skip = 0, max = -1;
    boolean sorted = false;
    for (String part : query == null ? new String[0] : query.split("&")) {
      if (part.startsWith("-skip="))
        skip = Integer.parseInt(part.substring(6));
      else if (part.startsWith("-max="))
        max = Integer.parseInt(part.substring(5));
      else if (!part.equals("-find")) {
        base.append(base.charAt(base.length() - 1) == '?' ? "" : "&").append(part);
        sorted |= part.startsWith("-sortfield");
      }
    }
    String[][] params = {
      {"BASE", base.toString()}, {"CURRECORD", Integer.toString(skip + 1)},
      {"DISPLAYED", Integer.toString(max)}, {"NUMRECORD", Integer.toString(total)},
      {"CURFOUND", Integer.toString(found)}, {"SORTED", sorted ? "1" : "0"},
      {"LRANGE", "Record Range"}, {"LRECORD", "Record"}, {"LTOTAL", "Total Records"},
      {"LFOUND", "Found"}, {"LUNSORTED", "Unsorted"}, {"LSORTED", "Sorted"}};
    StringBuilder jnlp = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
      .append("<jnlp spec=\"1.0+\" codebase=\"http://")
      .append(xml(exchange.getRequestHeaders().getFirst("Host"))).append("/\">\n")
      .append("  <information><title>Records</title><vendor>RecordServer stand-in</vendor></information>\n")
      .append("  <resources><jar href=\"").append(JAR).append("\" main=\"true\"/></resources>\n")
      .append("  <applet-desc name=\"FMControlPanel\" main-class=\"FMControlPanel\" width=\"160\" height=\"190\">\n");
    for (String[] param : params)
      jnlp.append("    <param name=\"").append(param[0]).append("\" value=\"").append(xml(param[1])).append("\"/>\n");
    return jnlp.append("  </applet-desc>\n</jnlp>\n").toString();
  }

  static String xml(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
}

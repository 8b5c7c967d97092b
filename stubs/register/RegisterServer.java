// Stand-in for the registration service, on 127.0.0.1 at the given port.
package register;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

public class RegisterServer {

	public static void main(String[] args) throws IOException {
		AtomicInteger ids = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/registerServer.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
				query.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], UTF_8));
			String answer = query.get("email").contains("@")
				? "success-" + ids.incrementAndGet() + "-" + UUID.randomUUID().toString().replace("-", "") + "-http://" + query.get("address") + ":" + query.get("port")
				: "This email address is not valid.";
			byte[] body = answer.getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}

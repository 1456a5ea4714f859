// Stand-in for the wallpaper feed server, which can't be had here. It also answers the app's
// connection check. Each folder under the root is a category: its feed lists the folder's
// images, and the images are served too. Run: java stubs/server/feedserver/FeedServer.java ROOT
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class FeedServer {

	static final String FEED = "/content/bingWallpaper/category/";
	static final String IMAGES = "/content/bingWallpaper/images/";

	public static HttpServer start(File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, root);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, File root) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(FEED) && path.endsWith(".xml")) {
			File folder = new File(root, path.substring(FEED.length(), path.length() - 4));
			if (!folder.isDirectory()) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + IMAGES + folder.getName() + "/";
			send(exchange, 200, "text/xml", feed(folder, base).getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith(IMAGES)) {
			File file = new File(root, path.substring(IMAGES.length()));
			if (!file.isFile()) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			send(exchange, 200, "image/" + file.getName().substring(file.getName().lastIndexOf('.') + 1), Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 200, "text/plain", new byte[0]);
		}
	}

	/** One entry per image, its elements in the order WallpaperParser needs. */
	static String feed(File folder, String base) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wallpapers>\n");
		File[] files = folder.listFiles(File::isFile);
		Arrays.sort(files);
		for (File file : files) {
			BufferedImage image = ImageIO.read(file);
			if (image == null)
				continue;
			String name = file.getName(), url = base + name;
			xml.append("<wallpaper><title>").append(name.replaceFirst("\\.[^.]*$", ""))
					.append("</title><mediaUrl>").append(url).append("</mediaUrl><url>").append(url)
					.append("</url><displayUrl>").append(url).append("</displayUrl><width>").append(image.getWidth())
					.append("</width><height>").append(image.getHeight()).append("</height><fileSize>")
					.append(file.length()).append("</fileSize><thumbnailUrl>").append(url)
					.append("</thumbnailUrl><thumbnailWidth>").append(image.getWidth())
					.append("</thumbnailWidth><thumbnailHeight>").append(image.getHeight())
					.append("</thumbnailHeight></wallpaper>\n");
		}
		return xml.append("</wallpapers>\n").toString();
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		File root = new File(args.length > 0 ? args[0] : "stubs/sample");
		start(root);
		System.out.println("Feed stand-in on http://127.0.0.1:80/, root " + root.getAbsolutePath());
	}
}

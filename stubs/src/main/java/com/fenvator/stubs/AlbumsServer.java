/*
 * Stand-in for the web albums data server (GData feeds), for running and testing the album
 * downloader here. It serves the albums of a folder laid out <root>/<user>/<album>/<image files>:
 * the user feed, the album feed, the images and their thumbnails, each answer computed from those
 * files. The program reaches it through the JVM's proxy settings, so the feeds keep the host that
 * the request named.
 */
package com.fenvator.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Serves a local folder tree over loopback HTTP as GData-style Atom feeds plus image and thumbnail
 * bytes. handle routes each request by the shape of its path, and every answer is rebuilt from the
 * folder on each request. The only state is the root folder. Album ids are positions in
 * name-sorted folder listings, and photo ids are positions in name-sorted file listings. Adding,
 * removing or renaming a folder or file therefore shifts the ids, unlike the real service, whose
 * ids stay fixed for an album or photo.
 */
public class AlbumsServer {

    private static final String FEED_PATH = "/data/feed/api/user/";
    private static final String KIND_SCHEME = "http://schemas.google.com/g/2005#kind";
    private static final String KIND_ALBUM = "http://schemas.google.com/photos/2007#album";
    private static final String KIND_PHOTO = "http://schemas.google.com/photos/2007#photo";
    private static final int THUMB_SIZE = 160;

    private final File root;

    public AlbumsServer(File root) {
        this.root = root;
    }

    /** Usage: AlbumsServer ALBUMS_FOLDER [PORT]; the port defaults to 8089. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AlbumsServer ALBUMS_FOLDER [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = new AlbumsServer(new File(args[0])).start(port);
        System.out.println("Serving " + new File(args[0]).getAbsolutePath() + " on port "
                + server.getAddress().getPort());
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            // getPath drops the query string, so the paging parameters that GData feeds honour,
            // such as start-index and max-results, are ignored here and every feed returns all its
            // entries at once.
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            if (path.startsWith(FEED_PATH) && parts.length == 6) {
                userFeed(exchange, host, parts[5]);
            } else if (path.startsWith(FEED_PATH) && parts.length == 8 && parts[6].equals("albumid")) {
                albumFeed(exchange, host, parts[5], parts[7]);
            } else if (parts.length == 5 && (parts[1].equals("media") || parts[1].equals("thumb"))) {
                image(exchange, parts[1].equals("thumb"), parts[2], parts[3], parts[4]);
            } else {
                notFound(exchange);
            }
        } catch (RuntimeException ex) {
            send(exchange, 500, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void userFeed(HttpExchange exchange, String host, String user) throws IOException {
        File userDir = new File(root, user);
        if (!isChild(root, userDir)) {
            notFound(exchange);
            return;
        }
        StringBuilder xml = feedStart(host + FEED_PATH + user, user);
        List<File> albums = albums(userDir);
        for (int id = 0; id < albums.size(); id++) {
            File album = albums.get(id);
            List<File> photos = photos(album);
            String thumbBase = host + "/thumb/" + encode(user) + "/" + id + "/";
            xml.append("<entry><id>").append(host).append("/data/entry/api/user/").append(escape(encode(user)))
                    .append("/albumid/").append(id).append("</id>")
                    .append("<updated>").append(Instant.ofEpochMilli(album.lastModified())).append("</updated>")
                    .append(category(KIND_ALBUM))
                    .append("<title type='text'>").append(escape(album.getName())).append("</title>")
                    .append("<link rel='alternate' type='text/html' href='").append(host).append('/')
                    .append(escape(encode(user))).append('/').append(escape(encode(album.getName()))).append("'/>")
                    .append("<gphoto:id>").append(id).append("</gphoto:id>")
                    .append("<gphoto:timestamp>").append(album.lastModified()).append("</gphoto:timestamp>")
                    .append("<gphoto:numphotos>").append(photos.size()).append("</gphoto:numphotos>")
                    .append("<media:group><media:title type='plain'>").append(escape(album.getName()))
                    .append("</media:title>");
            if (!photos.isEmpty()) {
                xml.append("<media:thumbnail url='").append(escape(thumbBase + encode(photos.get(0).getName())))
                        .append("'/>");
            }
            xml.append("</media:group></entry>");
        }
        sendFeed(exchange, xml);
    }

    private void albumFeed(HttpExchange exchange, String host, String user, String albumId) throws IOException {
        File album = album(user, albumId);
        if (album == null) {
            notFound(exchange);
            return;
        }
        StringBuilder xml = feedStart(host + FEED_PATH + user + "/albumid/" + albumId, album.getName());
        List<File> photos = photos(album);
        for (int id = 0; id < photos.size(); id++) {
            File photo = photos.get(id);
            String name = encode(user) + "/" + albumId + "/" + encode(photo.getName());
            xml.append("<entry><id>").append(host).append("/data/entry/api/user/").append(escape(encode(user)))
                    .append("/albumid/").append(albumId).append("/photoid/").append(id).append("</id>")
                    .append("<updated>").append(Instant.ofEpochMilli(photo.lastModified())).append("</updated>")
                    .append(category(KIND_PHOTO))
                    .append("<title type='text'>").append(escape(photo.getName())).append("</title>")
                    .append("<gphoto:id>").append(id).append("</gphoto:id>")
                    .append("<gphoto:size>").append(photo.length()).append("</gphoto:size>")
                    .append("<media:group><media:content url='").append(escape(host + "/media/" + name))
                    .append("' type='").append(contentType(photo)).append("' medium='image'/>")
                    .append("<media:thumbnail url='").append(escape(host + "/thumb/" + name))
                    .append("'/>")
                    .append("</media:group></entry>");
        }
        sendFeed(exchange, xml);
    }

    private void image(HttpExchange exchange, boolean thumb, String user, String albumId, String name)
            throws IOException {
        File album = album(user, albumId);
        File photo = album == null ? null : new File(album, name);
        if (photo == null || !photos(album).contains(photo)) {
            notFound(exchange);
            return;
        }
        if (!thumb) {
            send(exchange, 200, contentType(photo), Files.readAllBytes(photo.toPath()));
            return;
        }
        BufferedImage image = ImageIO.read(photo);
        if (image == null) {
            notFound(exchange);
            return;
        }
        double scale = Math.min(1.0, (double) THUMB_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) (image.getWidth() * scale));
        int height = Math.max(1, (int) (image.getHeight() * scale));
        BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(small, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private File album(String user, String albumId) {
        File userDir = new File(root, user);
        if (!isChild(root, userDir) || !albumId.matches("\\d{1,9}")) {
            return null;
        }
        List<File> albums = albums(userDir);
        int id = Integer.parseInt(albumId);
        return id < albums.size() ? albums.get(id) : null;
    }

    private static boolean isChild(File parent, File child) {
        return child.isDirectory() && !child.getName().startsWith(".") && parent.equals(child.getParentFile());
    }

    /** Album folders of a user, by name; an album's id is its place in this list. */
    private static List<File> albums(File userDir) {
        List<File> albums = new ArrayList<File>();
        for (File each : sorted(userDir)) {
            if (isChild(userDir, each)) {
                albums.add(each);
            }
        }
        return albums;
    }

    /** Image files of an album (the suffixes ImageIO reads), by name. */
    private static List<File> photos(File album) {
        List<String> suffixes = Arrays.asList(ImageIO.getReaderFileSuffixes());
        List<File> photos = new ArrayList<File>();
        for (File each : sorted(album)) {
            String name = each.getName();
            String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (each.isFile() && !name.startsWith(".") && suffixes.contains(suffix)) {
                photos.add(each);
            }
        }
        return photos;
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private static StringBuilder feedStart(String id, String title) {
        return new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>")
                .append("<feed xmlns='http://www.w3.org/2005/Atom'")
                .append(" xmlns:gphoto='http://schemas.google.com/photos/2007'")
                .append(" xmlns:media='http://search.yahoo.com/mrss/'>")
                .append("<id>").append(escape(id)).append("</id>")
                .append("<updated>").append(Instant.now()).append("</updated>")
                .append("<title type='text'>").append(escape(title)).append("</title>");
    }

    private static String category(String kind) {
        return "<category scheme='" + KIND_SCHEME + "' term='" + kind + "'/>";
    }

    private static String contentType(File photo) {
        String type = URLConnection.guessContentTypeFromName(photo.getName());
        return type == null ? "application/octet-stream" : type;
    }

    private static String encode(String segment) {
        try {
            return new URI(null, null, segment, null).toASCIIString();
        } catch (URISyntaxException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    private static void sendFeed(HttpExchange exchange, StringBuilder xml) throws IOException {
        xml.append("</feed>");
        send(exchange, 200, "application/atom+xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

package com.fenvator.picasa.album.loader;

import com.fenvator.stubs.AlbumsServer;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.rules.ExternalResource;

/**
 * Test fixture, a class rule: a folder of albums (alice: Beach with one photo, Trip with two; bob:
 * none) served by the stand-in server, which the program reaches through the JVM's proxy settings.
 */
public final class Albums extends ExternalResource {

    public static File root;
    private static HttpServer server;

    @Override
    protected void before() throws IOException {
        root = Files.createTempDirectory("albums").toFile();
        image(new File(root, "alice/Trip/a.png"), 40, 30, Color.RED);
        image(new File(root, "alice/Trip/b.png"), 20, 20, Color.BLUE);
        image(new File(root, "alice/Beach/c.png"), 10, 10, Color.GREEN);
        new File(root, "bob").mkdirs();
        server = new AlbumsServer(root).start(0);
        useProxyPort(server.getAddress().getPort());
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    public static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the program at a port where nothing listens, until restored. */
    public static void noServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            useProxyPort(socket.getLocalPort());
        }
    }

    public static void restoreServer() {
        useProxyPort(server.getAddress().getPort());
    }

    public static byte[] bytes(String path) throws IOException {
        return Files.readAllBytes(new File(root, path).toPath());
    }

    private static void image(File file, int width, int height, Color color) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        ImageIO.write(image, "png", file);
    }
}

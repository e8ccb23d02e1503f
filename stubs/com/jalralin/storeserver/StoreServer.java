package com.jalralin.storeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the maker's store server (CDN), which is not rebuilt: serves a folder (by default
 * stubs/store-data: the catalogue store.json, its images and the pack zips) over HTTP.
 * <p>
 * {@code java com.jalralin.storeserver.StoreServer [folder] [port]} (port 8080 by default; 0 picks
 * a free one), then point the app at http://host:port/ with the app preference "storeBaseUrl" or
 * the system property "collagemaker.store.url".
 */
public final class StoreServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args.length > 0 ? args[0] : "stubs/store-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Store server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}

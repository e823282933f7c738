package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;

/**
 * Stand-in: reads the reference data files the stand-in servers serve, from stubs/data (the
 * folder is taken relative to the working directory, which is the project folder for Maven and
 * the start command; -Dstubs.data=DIR points elsewhere).
 */
public final class Data {
    private Data() {
    }

    public static Path dir() {
        return Paths.get(System.getProperty("stubs.data", "stubs/data"));
    }

    public static String text(String name) {
        try {
            return new String(Files.readAllBytes(dir().resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file missing: " + dir().resolve(name), e);
        }
    }

    /** A fresh parse each time, so handlers may change what they get. */
    public static JsonElement json(String name) {
        return new JsonParser().parse(text(name));
    }

    /** The file with each "{base}" replaced by the server's base URL (links back to this server). */
    public static JsonElement json(String name, String baseUrl) {
        return new JsonParser().parse(text(name).replace("{base}", baseUrl));
    }

    /** "11|" (the structure version the app accepts) and a digest of the file. */
    public static String version(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text(name).getBytes(StandardCharsets.UTF_8));
            StringBuilder version = new StringBuilder("11|");
            for (int i = 0; i < 6; i++) {
                version.append(String.format("%02X", digest[i] & 0xff));
            }
            return version.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

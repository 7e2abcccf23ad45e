package me.draderix.timeportals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server, loaded from the test classpath as the server loads a
 * jar, in a temporary server folder.
 */
public abstract class ServerTestBase {
    @TempDir
    public File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public final List<String> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        public void publish(LogRecord record) {
            log.add(record.getLevel() + ": " + record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    public Server server;

    public Server start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        Logger.getLogger("TimePortals").addHandler(logHandler);
        server.enablePlugin(getClass().getClassLoader());
        return server;
    }

    @AfterEach
    public void stop() {
        Logger.getLogger("TimePortals").removeHandler(logHandler);
        if (server != null)
            server.disablePlugins();
    }

    /**
     * A file in the plugin's data folder.
     */
    public File data(String path) {
        return new File(folder, "plugins/TimePortals/" + path);
    }

    public void write(String path, String text) throws IOException {
        data(path).getParentFile().mkdirs();
        Files.writeString(data(path).toPath(), text);
    }

    /**
     * What the console has shown since the last call, without colour codes.
     */
    public String console() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }
}

/*
 * Gives each test a new server in a fresh temporary folder and captures the console output and the
 * TimePortals log. Subclasses write config.yml and language files with config and write before
 * calling start, because the plugin reads them when it is enabled. After each test, stop removes
 * the log handler and disables the plugins.
 */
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
    /**
     * One enable date lies in the past and one in the future, so a portal is either available now
     * or not.
     */
    public static final String PAST = "01/01/2020 00:00:00", FUTURE = "01/01/2099 00:00:00";
    @TempDir
    public File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public final List<String> log = new ArrayList<>();
    /**
     * Records each log record as "LEVEL: message", for example "WARNING: ..." as matched in
     * PluginTest.
     */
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
        // The handler is attached before enabling, so log records written during onEnable are
        // caught; the logger is shared across tests, which is why stop removes the handler again.
        Logger.getLogger("TimePortals").addHandler(logHandler);
        // Reads plugin.yml from the test classpath, so the plugin's classes load from there as
        // they would from a jar.
        server.enablePlugin(getClass().getClassLoader());
        return server;
    }

    @AfterEach
    public void stop() {
        Logger.getLogger("TimePortals").removeHandler(logHandler);
        // server is null when a test never called start.
        if (server != null)
            server.disablePlugins();
    }

    /**
     * A file in the plugin's data folder.
     */
    public File data(String path) {
        // Must be the same folder that enablePlugin builds from the name in plugin.yml.
        return new File(folder, "plugins/TimePortals/" + path);
    }

    public void write(String path, String text) throws IOException {
        // Creates parent folders such as languages/ before writing into them.
        data(path).getParentFile().mkdirs();
        Files.writeString(data(path).toPath(), text);
    }

    /**
     * An entry of config.yml's Portals, whose hours are open all day or never.
     */
    public static String portal(String world, boolean canTeleport, boolean disable, boolean useHours, boolean allDay, String enableDate) {
        // The two-space indent nests the entry under Portals; allDay false sets both hours to
        // 00:00:00, so the portal is never inside its hours.
        return "  " + world + ":\n    can_teleport: " + canTeleport + "\n    disable: " + disable
                + "\n    active_hours:\n      use: " + useHours + "\n      hour_open: '00:00:00'\n      hour_close: '"
                + (allDay ? "23:59:59" : "00:00:00") + "'\n      enable_date: '" + enableDate
                + "'\n    global_disable_message: '&c" + world + " closed'\n    global_enable_message: '&a" + world + " open'\n";
    }

    public void config(String... portals) throws IOException {
        write("config.yml", "Language: en_EN\nPortals:\n" + String.join("", portals));
    }

    /**
     * What the console has shown since the last call, without colour codes.
     */
    public String console() {
        String text = out.toString(StandardCharsets.UTF_8);
        // Resetting the buffer makes each call return only the output printed since the previous
        // call.
        out.reset();
        return text;
    }
}

package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in of the game server that hosts the plugin: not the real server, which can't be had
 * here, but a small host that does its part for this plugin. It holds the main world, named by
 * level-name in server.properties (world by default), with its _nether and _the_end, the online
 * players and where each stands, the scheduler and the plugin manager; it loads plugins, hands
 * commands to them and fires portal events. main runs it with a console that reads one line at a
 * time.
 */
public class Server {
    private final File root;
    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    /**
     * The server console, which has every permission.
     */
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File root, PrintStream out) throws IOException {
        this.root = root;
        this.out = out;
        Properties properties = new Properties();
        File file = new File(root, "server.properties");
        if (file.isFile())
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        String level = properties.getProperty("level-name", "world");
        for (String name : Arrays.asList(level, level + "_nether", level + "_the_end"))
            worlds.put(name, new World(name));
        Bukkit.setServer(this);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * The worlds, the main world first.
     */
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Sends the message to every player and shows it once on the console.
     */
    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.messages.add(message));
        print("[broadcast] " + message);
    }

    /**
     * Shows a line on the console, without its colour codes.
     */
    public void print(String line) {
        out.println(line.replaceAll(ChatColor.COLOR_CHAR + "[0-9a-fk-orx]", ""));
    }

    /**
     * Reads plugin.yml from the loader, creates the plugin's main class through it, gives the
     * plugin its data folder plugins/name/ and enables it.
     */
    public void enablePlugin(ClassLoader loader) throws Exception {
        FileConfiguration description;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins" + File.separator + description.getString("name")));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void disablePlugins() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : plugins)
            if (plugin.getCommand(label) != null)
                return plugin.getCommand(label);
        return null;
    }

    /**
     * Runs a command line, with or without its leading slash, as the sender.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        PluginCommand command = findCommand(words[0]);
        if (command == null)
            print("Unknown command: " + words[0]);
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * What the command's tab completer offers for the last word of the line, which may be empty.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        return command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * A player joins, standing at the spawn of the main world, with no permission.
     */
    public Player join(String name) {
        Player player = new Player(name, getWorlds().get(0).getSpawnLocation());
        players.put(name, player);
        print(name + " joined the game");
        return player;
    }

    /**
     * The player steps into a portal to the world's spawn; the player is teleported there when no
     * listener cancels the event. Returns whether the player went through.
     */
    public boolean portal(Player player, World world) {
        PlayerPortalEvent event = new PlayerPortalEvent(player, world.getSpawnLocation());
        pluginManager.callEvent(event);
        print("portal " + player.getName() + " -> " + world.getName() + (event.isCancelled() ? ": cancelled" : ": went through"));
        if (!event.isCancelled())
            player.teleport(event.getTo());
        return !event.isCancelled();
    }

    private Player player(String name) {
        if (!players.containsKey(name))
            throw new IllegalArgumentException("No player named " + name);
        return players.get(name);
    }

    /**
     * One console line: join, op, as, tab, portal, or else a command run as the console.
     */
    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> player(words[1]).setOp(true);
            case "as" -> dispatch(player(words[1]), words[2]);
            case "tab" -> print(String.valueOf(tabComplete(console, line.substring(line.indexOf(' ') + 1))));
            case "portal" -> portal(player(words[1]), worlds.get(words[2]));
            default -> dispatch(console, line.trim());
        }
    }

    /**
     * Loads each jar in plugins/ under the working folder, then runs the console lines and 20
     * ticks a second on this one thread until `stop` or the end of the input.
     */
    public static void main(String[] args) throws Exception {
        // Log lines go to the console's own stream, in order with the rest.
        System.setErr(System.out);
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars)
            server.enablePlugin(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == null) {
                server.scheduler.tick(1);
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            } else if (line.trim().equals("stop")) {
                break;
            } else if (!line.isBlank()) {
                try {
                    server.console(line);
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                }
            }
        }
        server.disablePlugins();
        System.exit(0);
    }
}

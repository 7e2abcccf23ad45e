package me.draderix.timeportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PluginTest extends ServerTestBase {

    @Test
    public void enablingWritesItsFilesAndListsThePortals() throws Exception {
        start();
        assertTrue(data("config.yml").isFile());
        assertTrue(data("languages/en_EN.yml").isFile());

        server.console("timeportals list");
        assertEquals("Included Worlds: world_nether, world_the_end\n", console());
    }
}

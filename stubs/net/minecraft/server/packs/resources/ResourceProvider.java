// Stand-in for Minecraft 1.20.1: opens resources by id.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    /** The resource's bytes, or null when there is none. */
    InputStream open(ResourceLocation id) throws IOException;

    /**
     * Turns the null into the FileNotFoundException the game's open() would already throw.
     */
    default BufferedReader m_215597_(ResourceLocation id) throws IOException {
        InputStream in = open(id);
        if (in == null) throw new FileNotFoundException(id.toString());
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}

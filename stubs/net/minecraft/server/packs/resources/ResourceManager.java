// Stand-in for Minecraft 1.20.1: the client's resources; CLASSPATH reads the assets of the mods on
// the class path, as the game reads a mod jar's.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
    ResourceManager CLASSPATH = id -> ResourceManager.class.getClassLoader()
            .getResourceAsStream("assets/" + id.m_135827_() + "/" + id.m_135815_());
}

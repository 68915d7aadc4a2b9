// Stand-in for Minecraft 1.20.1: a player's connection; it records what would go to the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public int teleports;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * xRot is ignored and no packet goes out, unlike the game's.
     */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.m_6034_(x, y, z);
        player.m_146922_(yRot);
        teleports++;
    }

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }
}

// Stand-in for Minecraft 1.20.1: tells a client where its vehicle is.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundMoveVehiclePacket(double x, double y, double z, float yRot, float xRot)
        implements Packet<Object> {
    public ClientboundMoveVehiclePacket(Entity vehicle) {
        this(vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_(), vehicle.m_146908_(), vehicle.m_146909_());
    }
}

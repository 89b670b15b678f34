// Stand-in for Minecraft's server player: its level, id and position.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public record ServerPlayer(ServerLevel level, UUID id, BlockPos position) {
    public ServerLevel serverLevel() {
        return level;
    }

    public UUID getUUID() {
        return id;
    }

    public BlockPos blockPosition() {
        return position;
    }
}

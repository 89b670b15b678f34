// Stand-in for Create's packager.
package com.simibubi.create.content.logistics.packager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PackagerBlockEntity extends BlockEntity {
    /**
     * Takes only a position, while Create's constructor also takes a block entity type and a block
     * state.
     */
    public PackagerBlockEntity(BlockPos pos) {
        super(pos);
    }
}

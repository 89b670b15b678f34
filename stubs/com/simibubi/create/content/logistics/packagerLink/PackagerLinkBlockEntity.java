// Stand-in for Create's packager link: attached to one block, known to Create's logistics.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.Create;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PackagerLinkBlockEntity extends BlockEntity {
    public final LogisticallyLinkedBehaviour behaviour = new LogisticallyLinkedBehaviour();
    private final BlockPos target;

    public PackagerLinkBlockEntity(BlockPos pos, BlockPos target, UUID freqId, int redstonePower) {
        super(pos);
        this.target = target;
        behaviour.freqId = freqId;
        behaviour.redstonePower = redstonePower;
        Create.LOGISTICS.links.add(this);
    }

    /**
     * The packager is looked up at a target given to the constructor, which need not be adjacent,
     * while Create uses the block that the link is attached to.
     */
    public PackagerBlockEntity getPackager() {
        return level.getBlockEntity(target) instanceof PackagerBlockEntity packager ? packager : null;
    }
}

// Stand-in for Create's stock-checking block entity, such as the stock ticker.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class StockCheckingBlockEntity extends BlockEntity {
    public final LogisticallyLinkedBehaviour behaviour = new LogisticallyLinkedBehaviour();

    /**
     * Takes a position and a frequency, where Create's takes a block entity type, position and
     * block state.
     */
    public StockCheckingBlockEntity(BlockPos pos, UUID freqId) {
        super(pos);
        behaviour.freqId = freqId;
    }
}

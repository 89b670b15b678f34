// Stand-in for Create's mod class: its logistics data per frequency.
package com.simibubi.create;

import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class Create {
    public static Logistics LOGISTICS = new Logistics();

    public static class Logistics {
        public final List<PackagerLinkBlockEntity> links = new ArrayList<>();
        public final Set<UUID> locked = new HashSet<>();
        public final Set<UUID> promised = new HashSet<>();

        public int getUnloadedLinkCount(UUID freqId) {
            return (int) links.stream().filter(link -> {
                BlockPos pos = link.getBlockPos();
                return freqId.equals(link.behaviour.freqId) && !link.level.hasChunk(
                        SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
            }).count();
        }

        public boolean isLocked(UUID freqId) {
            return locked.contains(freqId);
        }

        public boolean hasQueuedPromises(UUID freqId) {
            return promised.contains(freqId);
        }
    }
}

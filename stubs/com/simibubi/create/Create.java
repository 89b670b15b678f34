// Stand-in for Create's mod class: its logistics data per frequency.
package com.simibubi.create;

import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Create {
    /**
     * Assignable here, unlike Create's final field, so Main can start each run from empty data.
     */
    public static Logistics LOGISTICS = new Logistics();

    public static class Logistics {
        public final List<PackagerLinkBlockEntity> links = new ArrayList<>();
        public final Set<UUID> locked = new HashSet<>();
        public final Set<UUID> promised = new HashSet<>();

        public int getUnloadedLinkCount(UUID freqId) {
            return (int) links.stream()
                    .filter(link -> freqId.equals(link.behaviour.freqId) && !link.level.isLoaded(link.getBlockPos()))
                    .count();
        }

        public boolean isLocked(UUID freqId) {
            return locked.contains(freqId);
        }

        public boolean hasQueuedPromises(UUID freqId) {
            return promised.contains(freqId);
        }
    }
}

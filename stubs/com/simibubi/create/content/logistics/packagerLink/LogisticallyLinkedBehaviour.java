// Stand-in for Create's logistics link data: the frequency (null until set) and the redstone power.
package com.simibubi.create.content.logistics.packagerLink;

import java.util.UUID;

public class LogisticallyLinkedBehaviour {
    public UUID freqId;
    public int redstonePower;
}

// Stand-in for Minecraft's section position: 16 blocks a chunk.
package net.minecraft.core;

public class SectionPos {
    public static int blockToSectionCoord(int block) {
        return block >> 4;
    }
}

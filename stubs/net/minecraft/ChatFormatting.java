// Stand-in for Minecraft's chat colours.
package net.minecraft;

public enum ChatFormatting {
    GOLD, WHITE, GRAY, DARK_GRAY, GREEN, YELLOW, RED, AQUA
}

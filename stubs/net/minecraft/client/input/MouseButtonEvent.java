package net.minecraft.client.input;

/** Stand-in for Minecraft's mouse click: position in GUI pixels and the button (0 = left). */
public record MouseButtonEvent(double x, double y, int button) {
}

// Stand-in for Minecraft's registry key (intermediary class_5321), holding the identifier that method_29177 gives.
package net.minecraft;

public record class_5321(class_2960 method_29177) {
}

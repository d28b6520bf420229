// Stand-in for com.mojang.brigadier.ImmutableStringReader (Brigadier): read-only view of a command reader.
package com.mojang.brigadier;

/**
 * Lacks the real interface's getRemaining, getRead and length methods.
 */
public interface ImmutableStringReader {
    String getString();
    int getCursor();
    boolean canRead(int length);
    boolean canRead();
    char peek();
    char peek(int offset);
}

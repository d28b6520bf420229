package com.jaltanor.stalker;

import java.util.UUID;

import net.minecraft.class_2338;

/**
 * A chase spawn queued for a player at a position, counting down in ticks.
 */
record PendingChaseSpawn(class_2338 pos, UUID playerUuid, int ticksLeft) {
}

/*
 * Registers two blocks in class_7923.field_41175 under the "jaltanor_stalker" namespace, as static
 * field initializers that run when the class is initialized. Their settings chains are identical,
 * including (-1.0f, 3600000.0f) to method_9629, except that the corrupted block adds a method_9634
 * call.
 */
package com.jaltanor.stalker.registration;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class ModBlocks {

    public static final class_2248 ESCAPE_BLOCK = class_2378.method_10230(class_7923.field_41175,
            class_2960.method_60655("jaltanor_stalker", "escape_block"),
            new class_2248(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009)
                    .method_9629(-1.0f, 3600000.0f)
                    .method_29292()));

    public static final class_2248 CORRUPTED_BLOCK = class_2378.method_10230(class_7923.field_41175,
            class_2960.method_60655("jaltanor_stalker", "corrupted_block"),
            new class_2248(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16009)
                    .method_9629(-1.0f, 3600000.0f)
                    .method_9634()
                    .method_29292()));

    /**
     * Calling this empty method initializes the class, which runs both field initializers above.
     */
    public static void register() {}
}

// Stand-in for net.minecraft.block.entity.SignText (Minecraft 1.21.1, intermediary class_8242): the four immutable lines of one sign side.
package net.minecraft;

import java.util.Arrays;

/**
 * Keeps no dye colour, unlike Minecraft's SignText, which holds one, black by default, beside the
 * glow flag.
 */
public class class_8242 {
    private final class_2561[] messages;
    private final class_2561[] filteredMessages;
    private final boolean glowing;

    public class_8242() {
        this(emptyMessages(), emptyMessages(), false);
    }

    public class_8242(class_2561[] messages, class_2561[] filteredMessages, boolean glowing) {
        this.messages = messages;
        this.filteredMessages = filteredMessages;
        this.glowing = glowing;
    }

    private static class_2561[] emptyMessages() {
        return new class_2561[]{class_2561.empty(), class_2561.empty(), class_2561.empty(), class_2561.empty()};
    }

    public boolean isGlowing() { return glowing; }

    public class_2561 method_49859(int line, boolean filtered) { // getMessage
        return (filtered ? filteredMessages : messages)[line];
    }

    public class_8242 method_49857(int line, class_2561 message) { // withMessage
        return withMessage(line, message, message);
    }

    public class_8242 withMessage(int line, class_2561 message, class_2561 filteredMessage) {
        class_2561[] m = Arrays.copyOf(messages, messages.length);
        class_2561[] f = Arrays.copyOf(filteredMessages, filteredMessages.length);
        m[line] = message;
        f[line] = filteredMessage;
        return new class_8242(m, f, glowing);
    }

    public class_2561[] getMessages(boolean filtered) {
        return (filtered ? filteredMessages : messages).clone();
    }
}

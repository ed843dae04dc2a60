// Stand-in for Minecraft's CommandSourceStack, as the console.
package net.minecraft.commands;

import net.minecraft.network.chat.TextComponent;

public class CommandSourceStack {
    /**
     * Ignores allowLogging; Minecraft uses it to also inform operators.
     */
    public void m_81354_(TextComponent message, boolean allowLogging) { System.out.println(message.getString()); }
}

// Stand-in for Minecraft's dedicated server main, with the world its arguments name.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.welsalin.tickinfo.TickInfo;
import cpw.mods.modlauncher.MixinService;

import java.util.Scanner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    public static void main(String[] args) throws Exception {
        if (Main.class.getClassLoader() != MixinService.LOADER) {
            // Restarts itself inside the Mixin loader so its classes are transformed; the real
            // server main does not.
            MixinService.start().loadClass(Main.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        MinecraftServer server = new MinecraftServer();
        // Each argument reads dimension/kind/name/micros, with no name for chunks; the real server
        // loads its world from disk instead.
        for (String arg : args) {
            String[] part = arg.split("/");
            ServerLevel level = server.levels.computeIfAbsent(part[0], ServerLevel::new);
            long micros = Long.parseLong(part[part.length - 1]);
            if (part[1].equals("entity")) {
                level.entities.add(new Entity(part[2], micros));
            } else if (part[1].equals("block")) {
                Object type = new Object();
                if (!part[2].equals("-")) ForgeRegistries.BLOCK_ENTITIES.put(type, new ResourceLocation(part[2]));
                level.blockEntities.add(new LevelChunk.BoundTickingBlockEntity<>(new BlockEntity(type, micros)));
            } else {
                level.chunks.add(new LevelChunk(micros));
            }
        }
        ServerLifecycleHooks.currentServer = server;
        new TickInfo();
        RegisterCommandsEvent commands = new RegisterCommandsEvent(new CommandDispatcher<>());
        MinecraftForge.EVENT_BUS.post(commands);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent());
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                commands.getDispatcher().execute(in.nextLine(), new CommandSourceStack());
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            server.tick();
            server.tick();
        }
    }
}

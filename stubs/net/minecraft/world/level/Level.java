// Stand-in for Minecraft's Level; its dimension keys are interned names.
package net.minecraft.world.level;

public class Level {
    public static final String f_46428_ = "overworld";
    public static final String f_46429_ = "the_nether";
    public static final String f_46430_ = "the_end";
    private final String dimension;

    public Level(String dimension) { this.dimension = dimension.intern(); }

    public String m_46472_() { return dimension; }
}

// Stand-in for Minecraft's AbstractBlock (block.AbstractBlock): block behaviour from its settings (shapes, collision, fluid, luminance, sounds); states delegate to it.
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final boolean field_23159; // collidable
    protected final float field_23160; // resistance
    protected final class_2498 field_23162; // soundGroup
    final boolean isAir;
    final float hardness;
    final ToIntFunction<class_2680> luminance;
    final boolean dropsNothing;
    final class_3619 pistonBehavior;
    final boolean replaceable;
    final boolean liquid;
    final boolean opaque;
    final boolean forceSolid;
    final boolean forceNotSolid;
    protected final class_4970.class_2251 field_23155; // settings

    public class_4970(class_4970.class_2251 settings) {
        this.field_23155 = settings;
        this.field_23159 = settings.collidable;
        this.field_23160 = settings.resistance;
        this.field_23162 = settings.soundGroup;
        this.isAir = settings.isAir;
        this.hardness = settings.hardness;
        this.luminance = settings.luminance;
        this.dropsNothing = settings.dropsNothing;
        this.pistonBehavior = settings.pistonBehavior;
        this.replaceable = settings.replaceable;
        this.liquid = settings.liquid;
        this.opaque = settings.opaque;
        this.forceSolid = settings.forceSolid;
        this.forceNotSolid = settings.forceNotSolid;
    }

    protected boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) { return false; } // isSideInvisible

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); } // getOutlineShape

    /** Collidable blocks collide with their outline shape, the others not at all. */
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getCollisionShape
        return field_23159 ? method_9530(state, world, pos, class_3726.method_16194()) : class_259.method_1073();
    }

    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {} // onEntityCollision

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; } // onUse

    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) { // isTransparent
        return !method_9530(state, world, pos, class_3726.method_16194()).hostIsFullCube() && state.method_26227().method_15769();
    }

    protected class_3610 method_9545(class_2680 state) { return class_3610.EMPTY; } // getFluidState

    protected class_2498 method_9573(class_2680 state) { return field_23162; } // getSoundGroup

    public float method_36555() { return hardness; } // getHardness
    public float method_9520() { return field_23160; } // getBlastResistance
    public boolean hostDropsNothing() { return dropsNothing; }

    // Stand-in for AbstractBlock.Settings: the builder of a block's properties.
    public static class class_2251 {
        boolean collidable = true;
        float hardness;
        float resistance;
        class_2498 soundGroup = class_2498.field_11544;
        ToIntFunction<class_2680> luminance = state -> 0;
        boolean dropsNothing;
        class_3619 pistonBehavior = class_3619.field_15974;
        boolean isAir;
        boolean replaceable;
        boolean liquid;
        boolean opaque = true;
        boolean forceSolid;
        boolean forceNotSolid;

        private class_2251() {}

        public static class_4970.class_2251 method_9637() { return new class_2251(); } // create

        public class_4970.class_2251 method_9634() { collidable = false; opaque = false; return this; } // noCollision
        public class_4970.class_2251 method_22488() { opaque = false; return this; } // nonOpaque
        public class_4970.class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; } // luminance
        public class_4970.class_2251 method_9629(float hardness, float resistance) { // strength
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }
        public class_4970.class_2251 method_9632(float strength) { return method_9629(strength, strength); } // strength
        public class_4970.class_2251 method_42327() { dropsNothing = true; return this; } // dropsNothing
        public class_4970.class_2251 method_50012(class_3619 behavior) { pistonBehavior = behavior; return this; } // pistonBehavior
        public class_4970.class_2251 method_9626(class_2498 group) { soundGroup = group; return this; } // sounds
        public class_4970.class_2251 method_26250() { isAir = true; return this; } // air
        public class_4970.class_2251 method_51371() { replaceable = true; return this; } // replaceable
        public class_4970.class_2251 method_51177() { liquid = true; return this; } // liquid
        public class_4970.class_2251 method_51369() { forceSolid = true; return this; } // solid
        public class_4970.class_2251 method_51370() { forceNotSolid = true; return this; } // notSolid
    }

    // Stand-in for AbstractBlock.AbstractBlockState: a block with property values; shape and collision questions go to the block.
    public static abstract class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        @Override protected class_2680 hostStateFor(Map<class_2769<?>, Comparable<?>> entries) { return field_24739.hostState(entries); }

        public class_2248 method_26204() { return field_24739; } // getBlock
        protected abstract class_2680 method_26233(); // asBlockState

        public boolean method_27852(class_2248 block) { return field_24739 == block; } // isOf
        public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(field_24739); } // isIn
        public boolean method_26215() { return field_24739.isAir; } // isAir
        public boolean method_45474() { return field_24739.replaceable; } // isReplaceable
        public boolean method_31709() { return field_24739 instanceof class_2343; } // hasBlockEntity
        public class_3610 method_26227() { return field_24739.method_9545(method_26233()); } // getFluidState
        public int method_26213() { return field_24739.luminance.applyAsInt(method_26233()); } // getLuminance
        public class_3619 method_26223() { return field_24739.pistonBehavior; } // getPistonBehavior
        public float method_26214(class_1922 world, class_2338 pos) { return field_24739.hardness; } // getHardness
        public class_2498 method_26231() { return field_24739.method_9573(method_26233()); } // getSoundGroup
        public boolean method_26225() { return field_24739.opaque; } // isOpaque

        public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
            return field_24739.method_9530(method_26233(), world, pos, context);
        }

        public class_265 method_26218(class_1922 world, class_2338 pos) { return method_26172(world, pos, class_3726.method_16194()); } // getOutlineShape

        public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) { // getCollisionShape
            return field_24739.method_9549(method_26233(), world, pos, context);
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()); } // getCollisionShape

        public void method_26178(class_1937 world, class_2338 pos, class_1297 entity) { // onEntityCollision
            field_24739.method_9548(method_26233(), world, pos, entity);
        }

        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) { // onUse
            return field_24739.method_55766(method_26233(), world, hit.method_17777(), player, hit);
        }

        public boolean method_26187(class_2680 stateFrom, class_2350 direction) { // isSideInvisible
            return field_24739.method_9522(method_26233(), stateFrom, direction);
        }

        public boolean method_26167(class_1922 world, class_2338 pos) { return field_24739.method_9579(method_26233(), world, pos); } // isTransparent

        /** Forced by the settings, else a collision box that fills most of the block or reaches its top. */
        public boolean method_51367() { // isSolid
            if (field_24739.forceSolid) return true;
            if (field_24739.forceNotSolid) return false;
            // The collision shape is asked for here on every call, with a null world at the
            // origin, while Minecraft computes it once per state with an empty block view at the
            // origin and caches it, so a block whose collision shape reads the world behaves
            // differently here.
            class_265 shape = field_24739.method_9549(method_26233(), null, new class_2338(0, 0, 0), class_3726.method_16194());
            double[] b = shape.hostBounds();
            if (b == null) return false;
            // This stub compares the product of the box's three side lengths with
            // 0.7291666666666666, while Minecraft compares their average; a 1 by 0.5 by 1 slab has
            // product 0.5 and height 0.5, so it is not solid here, but its average of about 0.83
            // makes it solid in Minecraft.
            double volume = (b[3] - b[0]) * (b[4] - b[1]) * (b[5] - b[2]);
            return volume >= 0.7291666666666666 || b[4] - b[1] >= 1.0;
        }

        /** An opaque block whose collision shape is the full cube. */
        public boolean method_26212(class_1922 world, class_2338 pos) { // isSolidBlock
            return field_24739.opaque && method_26194(world, pos, class_3726.method_16194()).hostIsFullCube();
        }

        public boolean method_26234(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()).hostIsFullCube(); } // isFullCube
    }
}

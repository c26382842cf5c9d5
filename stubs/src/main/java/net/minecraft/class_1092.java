// Stand-in for Minecraft's BakedModelManager (client.render.model.BakedModelManager): no baked models here; only handed to the renderers that ask for it.
package net.minecraft;

public class class_1092 {
}

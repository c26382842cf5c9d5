// Stand-in for Minecraft's DamageType (entity.damage.DamageType): a damage kind's message id and the exhaustion it causes.
package net.minecraft;

public record class_8110(String comp_1242, float exhaustion) { // msgId, exhaustion
}

/*
 * Movement control for the sculk dragon that falls back to the normal ground logic unless the
 * dragon is flying. While flying with a pending move, it sets speed from the movement-speed
 * attribute, vertical input in proportion to the height gap, and yaw toward the target, turning at
 * most 6 degrees per call. Without a pending move, it zeroes vertical and forward input.
 */
package com.dalnenex.sculk.dragon;

import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_1335;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

public class DragonMoveController extends class_1335 {
	
	// Stores owning entity reference, so we don't have to cast constantly.
	private final SculkDragonEntity dragon;
	
	public DragonMoveController(SculkDragonEntity entity) {
		super(entity);
		
		this.dragon = entity;
	}
	
	@Override
	public void method_6240() {
		// Don't mess with ground controller when not flying.
		if(!this.dragon.isFlying()) {
			super.method_6240();
			return;
		}
		
		if(this.field_6374 == class_1335.class_1336.field_6378) {
			// Consumes the pending move, so the next call stops the dragon unless a new move
			// target has been set.
			this.field_6374 = class_1335.class_1336.field_6377;
			
			double diffX = this.field_6370 - this.field_6371.method_23317();
			double diffY = this.field_6369 - this.field_6371.method_23318();
			double diffZ = this.field_6367 - this.field_6371.method_23321();
			
			double diffSquared = diffX * diffX + diffY * diffY + diffZ * diffZ;
			
			// Within about 0.0005 blocks of the target, the dragon stops instead of moving.
			if(diffSquared < 2.5E-7F) {
				this.field_6371.method_5976(0.0F);
				this.field_6371.method_5930(0.0F);
				return;
			}
			
			float speed = (float)(this.field_6372 * this.field_6371.method_45325(class_5134.field_23720));
			double horizontalDistance = Math.sqrt(diffX * diffX + diffZ * diffZ);
			
			this.field_6371.method_6125(speed);
			
			// Vertical input is the height gap times speed: 2 blocks up at speed 0.3 gives 0.6.
			if(Math.abs(diffY) > 1.0E-5F || Math.abs(horizontalDistance) > 1.0E-5F)
				this.field_6371.method_5976((float)diffY * speed);
			
			// atan2 in radians converted to degrees, minus 90 so yaw 0 faces +Z.
			float yaw = (float)(class_3532.method_15349(diffZ, diffX) * 57.2957763671875D) - 90.0F;
			
			// Use some smoothing on yaw rotation.
			this.field_6371.method_36456(this.method_6238(this.field_6371.method_36454(), yaw, 6.0F));
		} else {
			this.field_6371.method_5976(0.0F);
			this.field_6371.method_5930(0.0F);
		}
	}
	
	
}

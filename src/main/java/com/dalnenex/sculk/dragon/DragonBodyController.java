package com.dalnenex.sculk.dragon;

import com.dalnenex.sculk.SculkDragonEntity;

import net.minecraft.class_1330;
import net.minecraft.class_3532;

public class DragonBodyController extends class_1330 {
	
	private final SculkDragonEntity dragon;
	
	public DragonBodyController(SculkDragonEntity mob) {
		super(mob);
		
		this.dragon = mob;
	}
	
	// Body always faces the look yaw; the head turns toward the body.
	@Override
	public void method_6224() {
		// Body yaw is set to the entity yaw each tick; head yaw turns toward the body, limited by
		// the maximum head rotation.
		this.dragon.field_6283 = this.dragon.method_36454();
		this.dragon.field_6241 = class_3532.method_20306(this.dragon.field_6241, this.dragon.field_6283, this.dragon.method_5986());
	}
}

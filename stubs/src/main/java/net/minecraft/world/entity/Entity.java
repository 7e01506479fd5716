// Stand-in for the game's entity: position, motion, rotation, block collisions, riding and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, motion, rotation and riding in plain fields; tick and move skip the game's
 * fluid, fire and fall-distance handling.
 */
public abstract class Entity {
	private static int nextId;
	private final int id = ++nextId;
	private final EntityType<?> type;
	private final Level level;
	protected final SynchedEntityData entityData;
	private final InterpolationHandler interpolation;
	private final List<Entity> passengers = new ArrayList<>();
	private Entity vehicle;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	public float yRotO;
	public float xRotO;
	public double fallDistance;
	public int tickCount;
	private boolean onGround;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean removed;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		entityData = builder.build();
		interpolation = createInterpolationHandler();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {}

	protected InterpolationHandler createInterpolationHandler() {
		return LinearInterpolationHandler.create(this, 3);
	}

	public InterpolationHandler getInterpolation() { return interpolation; }
	public EntityType<?> getType() { return type; }
	public int getId() { return id; }
	public Level level() { return level; }

	public void tick() {
		yRotO = yRot;
		xRotO = xRot;
		tickCount++;
	}

	public Vec3 position() { return position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public BlockPos blockPosition() { return BlockPos.containing(position); }
	public void setPos(Vec3 position) { this.position = position; }
	public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }

	public AABB getBoundingBox() {
		double half = type.getWidth() / 2.0;
		return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.getHeight(), getZ() + half);
	}

	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }

	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
	public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

	public boolean onGround() { return onGround; }
	public boolean isNoGravity() { return noGravity; }
	public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

	public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

	/** Moves by the given motion as far as the level's blocks allow; blocked axes lose their motion. */
	public void move(MoverType mover, Vec3 motion) {
		// Does no step-up onto ledges and leaves fallDistance untouched, unlike the game's move.
		Vec3 allowed = collideBoundingBox(this, motion, getBoundingBox(), level, List.of());
		setPos(position.add(allowed));
		onGround = motion.y < 0.0 && allowed.y != motion.y;
		setDeltaMovement(allowed.x != motion.x ? 0.0 : deltaMovement.x, allowed.y != motion.y ? 0.0 : deltaMovement.y,
			allowed.z != motion.z ? 0.0 : deltaMovement.z);
	}

	/** Clips the motion of the box against the level's blocks, y first, then x, then z. */
	public static Vec3 collideBoundingBox(Entity entity, Vec3 motion, AABB box, Level level, List<AABB> extra) {
		// Always clips x before z; the game's version clips the larger of x and z first.
		List<AABB> blocks = new ArrayList<>(extra);
		blocks.addAll(level.getBlockCollisions(entity, box.expandTowards(motion.x, motion.y, motion.z)));
		double dy = motion.y;
		for (AABB block : blocks) if (overlaps(block.minX, block.maxX, box.minX, box.maxX) && overlaps(block.minZ, block.maxZ, box.minZ, box.maxZ))
			dy = clip(dy, box.minY, box.maxY, block.minY, block.maxY);
		box = box.move(0.0, dy, 0.0);
		double dx = motion.x;
		for (AABB block : blocks) if (overlaps(block.minY, block.maxY, box.minY, box.maxY) && overlaps(block.minZ, block.maxZ, box.minZ, box.maxZ))
			dx = clip(dx, box.minX, box.maxX, block.minX, block.maxX);
		box = box.move(dx, 0.0, 0.0);
		double dz = motion.z;
		for (AABB block : blocks) if (overlaps(block.minX, block.maxX, box.minX, box.maxX) && overlaps(block.minY, block.maxY, box.minY, box.maxY))
			dz = clip(dz, box.minZ, box.maxZ, block.minZ, block.maxZ);
		return new Vec3(dx, dy, dz);
	}

	private static boolean overlaps(double min1, double max1, double min2, double max2) {
		return min1 < max2 - 1.0E-7 && max1 > min2 + 1.0E-7;
	}

	private static double clip(double motion, double min, double max, double blockMin, double blockMax) {
		if (motion > 0.0 && blockMin >= max - 1.0E-7) return Math.min(motion, blockMin - max);
		if (motion < 0.0 && blockMax <= min + 1.0E-7) return Math.max(motion, blockMax - min);
		return motion;
	}

	public boolean isVehicle() { return !passengers.isEmpty(); }
	public boolean isPassenger() { return vehicle != null; }
	public Entity getVehicle() { return vehicle; }
	public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
	public List<Entity> getPassengers() { return List.copyOf(passengers); }
	public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }

	public boolean startRiding(Entity vehicle) {
		if (isPassenger() || !vehicle.canAddPassenger(this)) return false;
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		vehicle.positionRider(this);
		return true;
	}

	/** Leaves the vehicle, standing on top of it. */
	public void stopRiding() {
		// The game's living entities instead take a dismount spot from the vehicle.
		if (vehicle == null) return;
		Entity left = vehicle;
		vehicle = null;
		left.removePassenger(this);
		setPos(left.getX(), left.getBoundingBox().maxY, left.getZ());
	}

	protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
	protected void removePassenger(Entity passenger) { passengers.remove(passenger); }

	/** Seats the passenger at the type's attachment height, less the passenger's own attachment point. */
	public void positionRider(Entity passenger) {
		double seat = passenger instanceof Avatar ? Avatar.DEFAULT_VEHICLE_ATTACHMENT.y : 0.0;
		passenger.setPos(position.add(0.0, type.getPassengerAttachment() - seat, 0.0));
	}

	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }
	public boolean isPickable() { return false; }
	public boolean isPushable() { return false; }
	public boolean isPushedByFluid() { return true; }
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
	public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
	public boolean isInvulnerableToBase(DamageSource source) { return invulnerable; }
	public ItemStack getPickResult() { return null; }

	/**
	 * Spawns even an empty stack and sets no pickup delay; the game's version returns null for an
	 * empty stack.
	 */
	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
		level.addFreshEntity(item);
		return item;
	}

	public boolean isRemoved() { return removed; }

	public void discard() {
		removed = true;
		for (Entity passenger : getPassengers()) passenger.stopRiding();
	}

	/**
	 * Writes and reads only the subclass data, not the position, motion, rotation and UUID the
	 * game's methods also save.
	 */
	public void saveWithoutId(ValueOutput out) { addAdditionalSaveData(out); }
	public void load(ValueInput in) { readAdditionalSaveData(in); }
	protected void addAdditionalSaveData(ValueOutput out) {}
	protected void readAdditionalSaveData(ValueInput in) {}
}

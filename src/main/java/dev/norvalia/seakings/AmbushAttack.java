/*
 * Runs a sea king's lunge at a living target as a timed sequence, driven by calling tick once per
 * update with that target. While launchAt is 0, the king steers toward the target until the
 * cooldown in readyAt has passed, the target is in range and it can be seen. It then sets launchAt
 * 16 counts of field_70173_aa ahead and spends that windup in prepare. At frame 0, launch gives
 * the king a burst toward the target. It bites once in reach, or gives up at frame 18. Either
 * ending goes through finish, which sets the cooldown and clears launchAt through reset.
 */
package dev.norvalia.seakings;

import dev.norvalia.seakings.common.Species;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;

final class AmbushAttack {
    private final SeaKing king;
    private int launchAt;
    private int readyAt;
    private int side = 1;

    AmbushAttack(SeaKing king) {
        this.king = king;
    }

    void reset() {
        launchAt = 0;
        king.attackPose(0);
    }

    void leaveWater() {
        // GOOGLY_EYED keeps its attack through this call until 18 counts after launchAt, which is
        // the same limit as the frame-18 timeout in tick.
        if (king.species != Species.GOOGLY_EYED || king.field_70173_aa > launchAt + 18) {
            reset();
        }
    }

    void tick(LivingEntity target) {
        Vector3d noseTarget = target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() * 0.5D, 0.0D);
        Vector3d toTarget = noseTarget.func_178788_d(king.mouth());
        // Bite reach in blocks from both widths, for example a king of width 4 and a target of
        // width 0.6 gives 2.4 + 0.3 + 1.1 = 3.8.
        double launchReach = king.func_213311_cf() * 0.6D + target.func_213311_cf() * 0.5D + 1.1D;
        if (launchAt == 0) {
            // With that 3.8 reach, the windup starts within 15.8 blocks, or 17.8 for LONG_RING;
            // squared lengths are compared, so no square root is needed.
            double trigger = launchReach + (king.species == Species.LONG_RING ? 14.0D : 12.0D);
            if (king.field_70173_aa < readyAt || toTarget.func_189985_c() > trigger * trigger || !king.func_70635_at().func_75522_a(target)) {
                // Aims half the king's own height below the target's middle.
                king.steer(noseTarget.func_72441_c(0.0D, -king.func_213302_cg() * 0.5D, 0.0D), true);
                return;
            }
            // Flips on every launch; only LONG_RING's sideways drift in prepare reads it.
            side = -side;
            launchAt = king.field_70173_aa + 16;
            king.attackPose(1);
        }
        Vector3d forward = noseTarget.func_178788_d(king.func_213303_ch());
        Vector3d aim = new Vector3d(forward.field_72450_a, 0.0D, forward.field_72449_c).func_72432_b();
        float facing = (float) Math.toDegrees(Math.atan2(-aim.field_72450_a, aim.field_72449_c));
        king.field_70177_z = MathHelper.func_203303_c(king.field_70177_z, facing, 12.0F);
        king.field_70761_aq = king.field_70759_as = king.field_70177_z;

        // Runs -16 to -1 during the windup, is 0 on the launch update, and is positive afterwards.
        int frame = king.field_70173_aa - launchAt;
        if (frame < 0) {
            prepare(aim, target);
            return;
        }
        if (frame == 0) {
            launch(noseTarget);
        }
        if (king.mouth().func_72436_e(noseTarget) <= launchReach * launchReach && king.func_70635_at().func_75522_a(target)) {
            // When the target's func_184208_bv is a boat, the boat gets the lift instead of the
            // target.
            Entity hit = target.func_184208_bv() instanceof BoatEntity ? target.func_184208_bv() : target;
            if (king.func_70652_k(target) && king.species == Species.UNDERBITE) {
                Vector3d lift = hit.func_213322_ci();
                // Pushes 0.25 along the aim horizontally and upward to at least 1.12.
                hit.func_213293_j(lift.field_72450_a + aim.field_72450_a * 0.25D, Math.max(1.12D, lift.field_72448_b + 0.94D), lift.field_72449_c + aim.field_72449_c * 0.25D);
                hit.field_70133_I = true;
                splash(23, 0.45D);
            }
            king.func_184185_a(SoundEvents.field_205205_aV, 1.3F, king.species == Species.UNDERBITE ? 0.48F : 0.82F);
            finish();
        } else if (frame >= 18) {
            finish();
        }
    }

    private void prepare(Vector3d aim, LivingEntity target) {
        Vector3d velocity = king.func_213322_ci();
        if (king.species == Species.LONG_RING) {
            double range = target.func_213303_ch().func_178788_d(king.func_213303_ch()).func_72433_c();
            // Forward speed needed to hold a standoff of length * 0.13 + 5: at length 20 that is
            // 7.6, so a range of 10 gives 0.156, and a range of 3 gives -0.299, which is clamped
            // to -0.14.
            double desired = MathHelper.func_151237_a((range - (king.length() * 0.13D + 5.0D)) * 0.065D, -0.14D, 0.29D);
            double cross = 0.46D * side;
            // Damps velocity to 48%, then adds the forward term along aim and the cross term along
            // the perpendicular (aim.z, -aim.x), both scaled by 0.52.
            king.func_213317_d(velocity.func_186678_a(0.48D).func_72441_c((aim.field_72450_a * desired + aim.field_72449_c * cross) * 0.52D, 0.0D, (aim.field_72449_c * desired - aim.field_72450_a * cross) * 0.52D));
        } else {
            king.func_213317_d(velocity.func_186678_a(0.62D).func_72441_c(0.0D, king.species == Species.UNDERBITE ? -0.065D : -0.018D, 0.0D));
        }
    }

    private void launch(Vector3d target) {
        king.attackPose(2);
        Vector3d burst = target.func_178788_d(king.mouth()).func_72432_b();
        if (king.species == Species.GOOGLY_EYED) {
            burst = burst.func_186678_a(0.93D).func_72441_c(0.0D, 0.52D, 0.0D);
            splash(30, 0.5D);
            king.func_184185_a(SoundEvents.field_205209_aZ, 1.3F, 0.65F);
        } else if (king.species == Species.UNDERBITE) {
            burst = burst.func_186678_a(0.8D).func_72441_c(0.0D, 0.25D, 0.0D);
        } else {
            burst = burst.func_186678_a(1.23D);
            splash(12, 0.22D);
        }
        // Keeps a quarter of the current velocity and adds the species burst.
        king.func_213317_d(king.func_213322_ci().func_186678_a(0.25D).func_178787_e(burst));
        king.field_70160_al = true;
        king.field_70170_p.func_72960_a(king, (byte) 64);
    }

    /**
     * Casts the world to ServerWorld, so it works only on the server side.
     */
    private void splash(int amount, double speed) {
        ((ServerWorld) king.field_70170_p).func_195598_a(ParticleTypes.field_218422_X, king.func_226277_ct_(), king.func_226278_cu_() + king.func_213302_cg() * 0.5D, king.func_226281_cx_(), amount, king.func_213311_cf() * 0.25D, 0.5D, king.func_213311_cf() * 0.25D, speed);
    }

    private void finish() {
        // Cooldown before the next windup: 85 counts for UNDERBITE and 56 for the others.
        readyAt = king.field_70173_aa + (king.species == Species.UNDERBITE ? 85 : 56);
        reset();
    }
}

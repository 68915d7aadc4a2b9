/*
 * Runs a sea king's close-range bite each tick as a state machine driven by the king's attack
 * pose. Pose 0 closes in, and pose 1 winds up until phaseUntil. After a bite, a hatchling flees in
 * pose 3, a topknot shoves the victim sideways and recovers in pose 2, and other species tow the
 * victim or its boat in pose 3. Every return to pose 0 goes through finish, which clears prey and
 * towed and arms the readyAt cooldown. tick returns false only when there is no target.
 */
package dev.norvalia.seakings;

import dev.norvalia.seakings.common.Species;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SMoveVehiclePacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;

final class ContactAttack {

    /**
     * Horizontal blocks the towed entity may be dragged from anchor before the tow completes.
     */
    private static final double TOW_DISTANCE = 6.0;

    private final SeaKing king;
    /**
     * Tick at which the current timed phase ends; wind-up, flee, topknot recovery and tow all
     * reuse it.
     */
    private int phaseUntil;
    /**
     * Earliest tick a new approach may turn into a wind-up; only finish sets it.
     */
    private int readyAt;
    /**
     * Target locked in when the wind-up starts; if the target changes later, the attack ends.
     */
    private LivingEntity prey;
    /**
     * Entity being dragged, either the bitten target or its boat.
     */
    private Entity towed;
    /**
     * Unit horizontal heading shared by the flee and tow phases.
     */
    private Vector3d direction = Vector3d.field_186680_a;
    /**
     * Position of the towed entity when the tow began; tow measures its distance from here.
     */
    private Vector3d anchor = Vector3d.field_186680_a;

    ContactAttack(SeaKing king) {
        this.king = king;
    }

    void interrupt() {
        // Skipped when already idle, so calling this every tick does not keep pushing readyAt
        // back.
        if (king.attackPose() != 0) finish();
    }

    boolean tick(LivingEntity target) {
        int now = king.field_70173_aa;

        // Hatchlings flee after biting instead of towing
        if (king.species == Species.COAST_HATCHLING && king.attackPose() == 3) {
            // This branch comes before the target check, so a fleeing hatchling keeps fleeing
            // without a target. Each tick its velocity keeps 48% and gains 0.23 along direction.
            if (now < phaseUntil) {
                face(direction);
                Vector3d vel = king.func_213322_ci();
                king.func_213317_d(vel.func_186678_a(.48).func_178787_e(direction.func_186678_a(.23)));
            } else finish();
            return true;
        }
        // Spectators and creative-mode players are not valid prey, so the king also drops them as
        // its target.
        if (target == null || target.func_175149_v()
                || (target instanceof PlayerEntity && ((PlayerEntity) target).func_184812_l_())) {
            interrupt();
            if (target != null) king.func_70624_b(null);
            return target != null;
        }
        if (prey != null && prey != target) finish();

        if (king.attackPose() == 3) {
            tow(target);
            return true;
        }
        // A topknot in pose 2 only waits out its short recovery.
        if (king.attackPose() == 2 && king.species == Species.TOPKNOT) {
            if (now >= phaseUntil) finish();
            return true;
        }

        // Aims at 52% of the target's height. With king width 4 and target width 0.6, a
        // non-hatchling's reach is 2.4 + 0.3 + 1.15 = 3.85.
        Vector3d center = target.func_213303_ch().func_72441_c(0, target.func_213302_cg() * .52, 0);
        Vector3d delta = center.func_178788_d(king.mouth());
        boolean hatchling = king.species == Species.COAST_HATCHLING;
        double reach = king.func_213311_cf() * .6 + target.func_213311_cf() * .5 + (hatchling ? .42 : 1.15);

        if (king.attackPose() == 0) {
            double approach = reach + (hatchling ? 1.3 : 2);
            // The wind-up starts only after the cooldown, within reach plus 2 (5.85 in the
            // example), and with line of sight. Until then the king steers toward a point half its
            // own height below center.
            if (now < readyAt || delta.func_189985_c() > approach * approach
                    || !king.func_70635_at().func_75522_a(target)) {
                king.steer(center.func_72441_c(0, -king.func_213302_cg() * .5, 0), true);
                return true;
            }
            prey = target;
            king.attackPose(1);
            // Wind-up lasts 4 ticks for hatchlings, 16 for topknots and 10 for the rest.
            phaseUntil = now + (hatchling ? 4 : king.species == Species.TOPKNOT ? 16 : 10);
        }

        Vector3d forward = flat(center.func_178788_d(king.func_213303_ch()));
        face(forward);
        // Wind-up: slow down while turning towards the target
        if (now < phaseUntil) {
            king.func_213317_d(king.func_213322_ci().func_186678_a(.72)
                    .func_178787_e(forward.func_186678_a(hatchling ? .034 : .015)));
            return true;
        }
        // After the wind-up, the mouth must be within reach and have sight. The king gets 8 more
        // ticks of steering before it gives up.
        if (king.mouth().func_72436_e(center) > reach * reach || !king.func_70635_at().func_75522_a(target)) {
            if (now < phaseUntil + 8) king.steer(center.func_72441_c(0, -king.func_213302_cg() * .5, 0), true);
            else finish();
            return true;
        }

        Entity receiver = receiver(target);
        // Scales deal a fixed 30% of attack damage. Other species use the king's normal melee hit.
        // A rejected hit ends the attack.
        boolean struck = (king.species == Species.SCALES ? jawDamage(target, .30) : king.func_70652_k(target));
        if (!struck) {
            finish();
            return true;
        }
        king.field_70170_p.func_72960_a(king, (byte) 64);

        if (hatchling) {
            // Flee heading is the reverse of forward, bent sideways by the entity id's parity.
            // With forward (0,0,1) and side .28, it is (0.28,0,-1) normalized.
            double side = (king.func_145782_y() & 1) == 0 ? .28 : -.28;
            direction = new Vector3d(
                    -forward.field_72450_a + side * forward.field_72449_c, 0,
                    -forward.field_72449_c - side * forward.field_72450_a).func_72432_b();
            king.func_213317_d(direction.func_186678_a(.58));
            king.attackPose(3);
            phaseUntil = now + 22;
            king.func_184185_a(SoundEvents.field_205205_aV, .75F, 1.35F);
        } else if (king.species == Species.TOPKNOT) {
            double sign = (king.func_145782_y() & 1) == 0 ? 1 : -1;
            // Pushes perpendicular to forward, to the left or right by id parity. Setting the flag
            // makes the changed velocity get sent out.
            receiver.func_70024_g(forward.field_72449_c * 1.1 * sign, .1, -forward.field_72450_a * 1.1 * sign);
            receiver.field_70133_I = true;
            king.attackPose(2);
            phaseUntil = now + 6;
            splash();
        } else if (target.func_70089_S() && receiver.func_70089_S()) {
            // The tow starts only if both target and receiver are alive. tow runs at once, so
            // dragging begins this tick.
            towed = receiver;
            anchor = towed.func_213303_ch();
            direction = forward;
            king.attackPose(3);
            phaseUntil = now + 14;
            king.func_184185_a(SoundEvents.field_187675_cd, 1.15F, .62F);
            tow(target);
        } else finish();
        return true;
    }

    // Drags the bitten entity (or its boat) up to TOW_DISTANCE blocks along the attack direction
    private void tow(LivingEntity target) {
        // The tow ends if the dragged entity dies, the target leaves that boat or dies, the worlds
        // differ, or sight is lost.
        if (towed == null || !towed.func_70089_S() || receiver(target) != towed || !target.func_70089_S()
                || towed.field_70170_p != king.field_70170_p || !king.func_70635_at().func_75522_a(target)) {
            finish();
            return;
        }
        Vector3d traveled = towed.func_213303_ch().func_178788_d(anchor);
        // Only horizontal travel counts toward TOW_DISTANCE.
        double distance = Math.sqrt(traveled.field_72450_a * traveled.field_72450_a
                + traveled.field_72449_c * traveled.field_72449_c);
        double remaining = TOW_DISTANCE - distance;
        Vector3d gap = towed.func_213303_ch().func_178788_d(king.mouth());
        // The tow also breaks if the victim drifts more than the king's width plus 5.5 from the
        // mouth, or hits a wall.
        if (gap.func_189985_c() > Math.pow(king.func_213311_cf() + 5.5, 2) || towed.field_70123_F) {
            finish();
            return;
        }
        // On completion or timeout, a bonus bite of 70% attack damage lands only if the victim
        // moved at least 1.5 blocks.
        if (remaining <= .04 || king.field_70173_aa >= phaseUntil) {
            if (distance >= 1.5) jawDamage(target, .70);
            finish();
            return;
        }
        // Capping at remaining prevents overshoot. For example, 0.2 blocks left gives a step of
        // 0.2 instead of 0.43.
        double speed = Math.min(.43, remaining);
        double x = towed.func_226277_ct_(), z = towed.func_226281_cx_();
        towed.func_213315_a(MoverType.SELF, direction.func_186678_a(speed));
        // Server-side moves do not reach the client on their own. A towed player is teleported
        // through their connection, and a boat's controlling player is sent a vehicle move.
        if (towed instanceof ServerPlayerEntity && ((ServerPlayerEntity) towed).field_71135_a != null) {
            ((ServerPlayerEntity) towed).field_71135_a.func_147364_a(
                    towed.func_226277_ct_(), towed.func_226278_cu_(), towed.func_226281_cx_(),
                    towed.field_70177_z, towed.field_70125_A);
        } else if (towed.func_184179_bs() instanceof ServerPlayerEntity
                && ((ServerPlayerEntity) towed.func_184179_bs()).field_71135_a != null) {
            ((ServerPlayerEntity) towed.func_184179_bs()).field_71135_a.func_147359_a(new SMoveVehiclePacket(towed));
        }
        // Stuck against something: stop towing
        if (Math.abs(towed.func_226277_ct_() - x) + Math.abs(towed.func_226281_cx_() - z) < .005) {
            finish();
            return;
        }
        // The king moves at the tow speed alongside its victim and keeps 60% of its vertical
        // velocity.
        king.func_213293_j(direction.field_72450_a * speed,
                king.func_213322_ci().field_72448_b * .6,
                direction.field_72449_c * speed);
    }

    private boolean jawDamage(LivingEntity target, double fraction) {
        float damage = (float) (king.func_233637_b_(Attributes.field_233823_f_) * fraction);
        return target.func_70097_a(DamageSource.func_76358_a(king), damage);
    }

    private void finish() {
        towed = null;
        prey = null;
        // Cooldown is 18 ticks for hatchlings and 80 for the rest.
        readyAt = king.field_70173_aa + (king.species == Species.COAST_HATCHLING ? 18 : 80);
        king.attackPose(0);
    }

    private Entity receiver(LivingEntity target) {
        Entity vehicle = target.func_184208_bv();
        // Only a boat at the root of the riding chain is dragged or shoved. Otherwise the target
        // itself is.
        return vehicle instanceof BoatEntity ? vehicle : target;
    }

    private Vector3d flat(Vector3d offset) {
        Vector3d heading = new Vector3d(offset.field_72450_a, 0, offset.field_72449_c);
        // If the offset is nearly vertical, the heading falls back to the king's current facing.
        if (heading.func_189985_c() > 1.0E-6) return heading.func_72432_b();
        double yaw = Math.toRadians(king.field_70177_z);
        return new Vector3d(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    private void face(Vector3d heading) {
        float yaw = (float) Math.toDegrees(Math.atan2(-heading.field_72450_a, heading.field_72449_c));
        // The king turns at most 20 degrees per tick, and head and body are snapped to the new
        // yaw.
        king.field_70177_z = MathHelper.func_203303_c(king.field_70177_z, yaw, 20);
        king.field_70759_as = king.field_70761_aq = king.field_70177_z;
    }

    private void splash() {
        Vector3d mouth = king.mouth();
        ((ServerWorld) king.field_70170_p).func_195598_a(ParticleTypes.field_218422_X,
                mouth.field_72450_a, mouth.field_72448_b, mouth.field_72449_c,
                27, king.func_213311_cf() * .40, .55, king.func_213311_cf() * .40, .42);
        king.func_184185_a(SoundEvents.field_205212_bc, 1.65F, .54F);
    }
}

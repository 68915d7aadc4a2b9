package dev.norvalia.seakings.modern;

import dev.norvalia.seakings.common.Species;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A seaking in the water: cruising between random points and, when it has a target, charging it with its jaws open. */
final class SwimAndHunt extends Goal {

    private final SeaKing king;
    /**
     * Owned by this goal and cancelled whenever the goal stops or the king cruises with no target.
     */
    private final CloseQuartersAttack closeQuarters;
    /**
     * Current cruising point; null until the first course is chosen and again after the goal
     * stops.
     */
    private Vec3 destination;
    /**
     * Tick at which cruising picks a new course even if the destination was not reached.
     */
    private int chooseCourseAt;
    /**
     * Tick at which the current charge ends; 0 means no charge is in progress, which is why every
     * reset writes 0.
     */
    private int chargeEnds;
    /**
     * Earliest tick a new charge may start; set only by finishAttack.
     */
    private int recoversAt;
    /**
     * +1 or -1, drawn once per charge, choosing which side long-ring swings out to.
     */
    private int flankSide;

    SwimAndHunt(SeaKing king) {
        this.king = king;
        this.closeQuarters = new CloseQuartersAttack(king, this);
        // MOVE and LOOK flags keep other goals claiming those flags from running alongside this
        // one.
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        // The googly-eyed clause keeps the goal running while a charge deadline is still ahead, so
        // a leap that leaves the water can finish.
        return king.m_20069_() || (king.species == Species.GOOGLY_EYED && chargeEnds > king.f_19797_);
    }

    @Override public boolean m_183429_() {
        return true;
    }

    @Override public void m_8041_() {
        // Resets display, course and charge so the next start begins neutral.
        king.display(0);
        destination = null;
        chargeEnds = 0;
        closeQuarters.cancel();
    }

    @Override public void m_8037_() {
        LivingEntity prey = king.m_5448_();
        // The target is dropped when atSea or m_6084_ fails, or when it is more than 72 blocks
        // off; 72 * 72 = 5184 is compared against a squared distance.
        if (prey != null && (!SeaKing.atSea(prey) || !prey.m_6084_()
                || king.m_20280_(prey) > 72 * 72)) {
            king.m_6710_(null);
            prey = null;
        }
        // closeQuarters gets first say; while it reports an effect still running, this tick does
        // nothing else.
        if (closeQuarters.continueEffect(prey)) return;

        if (prey != null) {
            chase(prey);
            return;
        }
        // Idle cruising.
        king.display(0);
        // Clearing the charge here means a target that reappears starts fresh rather than
        // mid-lunge.
        chargeEnds = 0;
        closeQuarters.cancel();
        // A new course is chosen when none exists, the timer lapsed, the king is within 3 blocks
        // (squared distance under 9), or f_19862_ is set.
        if (destination == null || king.f_19797_ >= chooseCourseAt
                || destination.m_82557_(king.m_20182_()) < 9 || king.f_19862_) {
            chooseCourse();
        }
        if (destination != null) steer(destination, 0.17);
    }

    private void chooseCourse() {
        // The next forced re-course comes 38 ticks plus a random offset later.
        chooseCourseAt = king.f_19797_ + 38 + king.m_217043_().m_188503_(72);
        // Fallback if none of the 8 samples is water: the destination is the king itself, so the
        // under-3-blocks check forces another try next tick.
        destination = king.m_20182_();
        for (int attempt = 0; attempt < 8; attempt++) {
            // Current yaw plus a random swing of up to ±80 degrees, or ±170 when f_19862_ is set,
            // converted to radians.
            double heading = (king.m_146908_() + (king.m_217043_().m_188501_() - 0.5)
                    * (king.f_19862_ ? 340 : 160)) * 0.017453292F;
            // Reach is 8 to 26 blocks from the mouth, with a vertical offset within ±4.5.
            double reach = 8.0F + king.m_217043_().m_188501_() * 18.0F;
            Vec3 next = king.mouth().m_82520_(-Math.sin(heading) * reach,
                    (king.m_217043_().m_188501_() - 0.5) * 9,
                    Math.cos(heading) * reach);
            BlockPos block = BlockPos.m_274446_(next);
            // A sample is accepted only if m_46805_ holds for its block and the fluid there is in
            // FluidTags.f_13131_.
            if (king.m_9236_().m_46805_(block)
                    && king.m_9236_().m_6425_(block).m_205070_(FluidTags.f_13131_)) {
                destination = next;
                break;
            }
        }
    }

    private void steer(Vec3 target, double thrust) {
        // Mottled turns more slowly than the rest.
        steer(target, thrust, king.species == Species.MOTTLED ? 3.5F : 7.0F);
    }

    /** Turn toward a point and thrust along that heading. Turning is capped per tick and
     * the velocity blends gently, so even the most agile species carves arcs. */
    void steer(Vec3 target, double thrust, float turnCapDegrees) {
        // Aims from 55% of the king's height rather than from its feet.
        Vec3 toTarget = target.m_82546_(king.m_20182_().m_82520_(0, king.m_20206_() * 0.55, 0));
        // Within 0.2 blocks (squared length 0.04) nothing happens, which keeps the normalize below
        // away from a near-zero vector.
        if (toTarget.m_82556_() < 0.04) return;
        Vec3 toward = toTarget.m_82541_();
        // atan2(-x, z) in degrees gives the yaw; a target along +x yields -90.
        float heading = (float) Mth.m_14136_(-toward.f_82479_, toward.f_82481_) * 57.295776F;
        // The yaw moves at most turnCapDegrees per call, then is copied to m_5616_ and m_5618_ so
        // all rotations agree.
        king.m_146922_(Mth.m_14148_(king.m_146908_(), heading, turnCapDegrees));
        king.m_5616_(king.m_146908_());
        king.m_5618_(king.m_146908_());
        double yaw = king.m_146908_() * 0.017453292F;
        // The horizontal share is sqrt(1 - y²), floored at sqrt(0.05), about 0.22, so even a steep
        // climb keeps moving forward.
        double flat = Math.sqrt(Math.max(0.05, 1 - toward.f_82480_ * toward.f_82480_));
        Vec3 thrustDir = new Vec3(-Math.sin(yaw) * flat, Mth.m_14008_(toward.f_82480_, -0.7, 0.7), Math.cos(yaw) * flat);
        // Each call moves velocity 28% of the way toward thrust times species.speed; from rest
        // with thrust 0.32 and speed 1 that is about 0.09.
        king.m_20256_(king.m_20184_().m_165921_(
                thrustDir.m_82490_(thrust * king.species.speed), 0.28));
    }

    private void chase(LivingEntity prey) {
        // Aims at 40% of the prey's height, or at the boat it rides.
        Vec3 aimAt = prey.m_20182_().m_82520_(0, prey.m_20206_() * 0.4, 0);
        if (prey.m_20201_() instanceof Boat boat) aimAt = boat.m_20182_();
        double gap = king.mouth().m_82554_(aimAt);
        // A king of width 10 against small prey gets 4.2 + 1.5 = 5.7.
        double biteRange = king.m_20205_() * 0.42 + Math.max(1.5, prey.m_20205_());

        if (king.species == Species.COAST_HATCHLING
                || king.species == Species.TOPKNOT || king.species == Species.SCALES) {
            // These three species hand the whole pursuit to closeQuarters.
            closeQuarters.chase(prey, aimAt, gap, biteRange);
            return;
        }
        if (king.species == Species.LONG_RING || king.species == Species.GOOGLY_EYED
                || king.species == Species.UNDERBITE) {
            specialtyAttack(prey, aimAt, gap, biteRange);
            return;
        }

        // Extra distance beyond bite range at which a charge may start.
        double chargeMargin = king.species == Species.BIRDY ? 10.0
                : king.species == Species.MOTTLED ? 13.0 : 3.5;
        if (chargeEnds == 0 && king.f_19797_ >= recoversAt
                && gap <= biteRange + chargeMargin && king.m_142582_(prey)) {
            // With a 20-tick charge, remaining runs 20 to 11 in the wind-up and 10 down to 0 in
            // the lunge.
            chargeEnds = king.f_19797_ + (king.species == Species.MOTTLED ? 32 : 20);
            king.display(1);
        }

        if (chargeEnds == 0) {
            steer(aimAt, 0.32);
            return;
        }
        int remaining = chargeEnds - king.f_19797_;
        // Slow wind-up before the lunge.
        int lungeTicks = king.species == Species.MOTTLED ? 16 : 10;
        if (remaining > lungeTicks) {
            steer(aimAt, 0.12);
            return;
        }
        king.display(2);
        // remaining equals lungeTicks only on the first lunge tick, so the blow fires once per
        // charge.
        if (king.species == Species.MOTTLED && remaining == lungeTicks) blow();
        steer(aimAt, king.species == Species.BIRDY ? 0.97
                : king.species == Species.COAST ? 0.66 : 0.48);
        // A bite ends the charge early; otherwise it ends once remaining reaches 0.
        if (gap <= biteRange && king.m_142582_(prey)) {
            king.m_7327_(prey);
            finishAttack();
        } else if (remaining <= 0) {
            finishAttack();
        }
    }

    /** After a bite lands or the charge runs out: set the delay before the next attempt,
     * longer for some species. */
    private void finishAttack() {
        chargeEnds = 0;
        int rest = switch (king.species) {
            case MOTTLED -> 90;
            case UNDERBITE -> 66;
            case GOOGLY_EYED -> 49;
            default -> 35;
        };
        // For example, mottled finishing at tick 1000 may charge again from tick 1090.
        recoversAt = king.f_19797_ + rest;
        king.display(0);
    }

    /** Species with their own attack. Long-ring swings out to one side of the target
     * before lunging; underbite approaches from below and tosses what it bites upward;
     * googly-eyed leaps at the target. */
    private void specialtyAttack(LivingEntity prey, Vec3 aimAt, double gap, double biteRange) {
        if (chargeEnds == 0) {
            // The start margin is a fixed 10 blocks beyond bite range for all three species.
            if (king.f_19797_ < recoversAt || gap > biteRange + 10 || !king.m_142582_(prey)) {
                steer(aimAt, 0.34);
                return;
            }
            // 34 ticks: setup while remaining is above 18, then the strike phase from 18 down to
            // 0.
            chargeEnds = king.f_19797_ + 34;
            flankSide = king.m_217043_().m_188499_() ? 1 : -1;
            king.display(1);
        }
        int remaining = chargeEnds - king.f_19797_;
        if (remaining > 18) {
            switch (king.species) {
                case UNDERBITE -> {
                    // Aim a little below the target.
                    steer(aimAt.m_82520_(0, -Math.min(4.0, king.length() * 0.06), 0), 0.35);
                }
                case GOOGLY_EYED -> steer(aimAt, 0.09);
                case LONG_RING -> {
                    // Flat unit vector from the target toward the king; when that flat offset is
                    // near zero, the reverse of forward is used instead.
                    Vec3 inbound = king.m_20182_().m_82546_(aimAt).m_82542_(1, 0, 1).m_82541_();
                    if (inbound.m_82556_() < 0.01) inbound = king.forward().m_82548_();
                    // inbound turned 90 degrees in the horizontal plane, with flankSide choosing
                    // the side.
                    Vec3 across = new Vec3(-inbound.f_82481_ * flankSide, 0, inbound.f_82479_ * flankSide);
                    // The waypoint lies bite range + 2.5 out on the king's side of the target and
                    // 7 blocks to the flank; the 18-degree cap lets it swing wide fast.
                    steer(aimAt.m_82549_(inbound.m_82490_(biteRange + 2.5)).m_82549_(across.m_82490_(7.0)), 0.6, 18.0F);
                }
                default -> throw new IllegalStateException();
            }
            return;
        }
        king.display(2);
        // Googly-eyed launches itself at the target once; the others lunge.
        if (king.species == Species.GOOGLY_EYED && remaining == 18) {
            Vec3 leap = aimAt.m_82546_(king.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            // 0.49 plus 0.05 per block the target sits above the mouth, clamped to 0.32 through
            // 0.8; a target 4 blocks higher gives 0.69.
            double drive = Mth.m_14008_(0.49 + (aimAt.f_82480_ - king.mouth().f_82480_) * 0.05, 0.32, 0.8);
            king.m_20334_(leap.f_82479_ * 0.99, drive, leap.f_82481_ * 0.99);
            king.f_19812_ = true;
            king.m_5496_(SoundEvents.f_11917_, 1.3F, 0.8F);
        } else if (king.species != Species.GOOGLY_EYED || remaining < 14) {
            steer(aimAt, king.species == Species.UNDERBITE ? 0.79 : 1.05, 22.0F);
        }
        if (gap <= biteRange && king.m_142582_(prey)) {
            boolean landed = king.m_7327_(prey);
            // The toss needs m_7327_ to report that the hit landed.
            if (king.species == Species.UNDERBITE && landed) {
                // Toss the target, or the boat it rides, upward.
                Entity struck = prey.m_20201_() instanceof Boat boat ? boat : prey;
                Vec3 heave = king.forward().m_82490_(0.27);
                struck.m_5997_(heave.f_82479_, 1.1, heave.f_82481_);
                struck.f_19864_ = true;
            }
            finishAttack();
        } else if (remaining <= 0) {
            finishAttack();
        }
    }

    /** The blow: pushes nearby living entities and boats away from the mouth, with bubbles,
     * splashes and a loud sound. */
    private void blow() {
        if (king.m_9236_() instanceof ServerLevel world) {
            // A length of 50 gives a reach of 7 + 6 = 13.
            double reach = 7 + king.length() * 0.12;
            Vec3 throat = king.mouth();
            Vec3 nose = king.forward();
            for (Entity caught : world.m_6249_(king, new AABB(throat, throat).m_82400_(reach),
                    e -> e instanceof LivingEntity || e instanceof Boat)) {
                // Skips other sea kings and anything for which m_20159_ or m_5833_ holds.
                if (caught.m_20159_() || caught instanceof SeaKing || caught.m_5833_()) continue;
                Vec3 offset = caught.m_20191_().m_82399_().m_82546_(throat);
                double distance = offset.m_82553_();
                // The box is trimmed to a sphere of the reach, and entities whose offset has a dot
                // product with forward below -1 are skipped.
                if (distance >= reach || offset.m_82526_(nose) < -1.0) continue;
                if (!king.m_142582_(caught)) continue;
                // Strength runs from 0.65 at the edge to 2.15 at the mouth; halfway out gives 0.65
                // + 0.75 = 1.4.
                Vec3 push = offset.m_82541_().m_82490_(0.65 + 1.5 * (1 - distance / reach));
                caught.m_5997_(push.f_82479_, 0.28, push.f_82481_);
                caught.f_19864_ = true;
            }
            world.m_8767_(ParticleTypes.f_123769_, throat.f_82479_, throat.f_82480_, throat.f_82481_, 42,
                    2.2, 1.5, 2.2, 0.42);
            world.m_8767_(ParticleTypes.f_123795_, throat.f_82479_, throat.f_82480_, throat.f_82481_, 32,
                    1.4, 1.2, 1.4, 0.3);
            king.m_5496_(SoundEvents.f_11807_, 2.4F, 0.52F);
        }
    }
}

/*
 * Runs one melee cycle for a SeaKing through SwimAndHunt steering: approach, wind-up, strike, a
 * species after-effect, then cooldown, all timed by comparing the king's f_19797_ counter with
 * stored deadlines. A strikesAt of 0 means no strike is pending, and an effectEnds of 0 means no
 * after-effect. chase advances the cycle; continueEffect plays the hatchling retreat or the SCALES
 * tow and returns true while it runs.
 */
package dev.norvalia.seakings.modern;

import dev.norvalia.seakings.common.Species;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundMoveVehiclePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.Vec3;

final class CloseQuartersAttack {
    private final SeaKing king;
    private final SwimAndHunt swim;
    private int strikesAt;
    private int cooldownEnds;
    private int displayEnds;
    private int effectEnds;
    private int side;
    private Vec3 direction = Vec3.f_82478_;
    private Vec3 towStart = Vec3.f_82478_;
    /**
     * towed is what gets moved (a boat the caught target rides, or the target itself); caught is
     * the creature bitten.
     */
    private Entity towed;
    private LivingEntity caught;

    CloseQuartersAttack(SeaKing king, SwimAndHunt swim) {
        this.king = king;
        this.swim = swim;
    }

    void cancel() {
        // cooldownEnds is kept, so a cancelled king still waits out its cooldown.
        strikesAt = 0;
        endEffect();
    }

    void chase(LivingEntity target, Vec3 to, double distance, double reach) {
        Species kind = king.species;
        boolean hatchling = kind == Species.COAST_HATCHLING;
        if (strikesAt == 0) {
            if (king.f_19797_ >= displayEnds) king.display(0);
            // Engage only after cooldown, within reach plus 8 (2.8 for hatchlings) and with sight
            // of the target; otherwise just steer toward it.
            if (king.f_19797_ < cooldownEnds
                    || distance > reach + (hatchling ? 2.8 : 8.0) || !king.m_142582_(target)) {
                swim.steer(to, hatchling ? 0.27 : 0.34, hatchling ? 15 : 7);
                return;
            }
            // Wind-up lasts 16 counter steps, 5 for hatchlings; side picks which way TOPKNOT
            // flings.
            strikesAt = king.f_19797_ + (hatchling ? 5 : 16);
            side = king.m_217043_().m_188499_() ? 1 : -1;
            king.display(1);
        }
        if (king.f_19797_ < strikesAt) {
            swim.steer(to, hatchling ? 0.11 : 0.2, 12);
            return;
        }
        king.display(2);
        swim.steer(to, hatchling ? 0.64 : 0.69, hatchling ? 24 : 16);
        // TOPKNOT reaches 2 further; a strike that never connects gives up 18 steps after
        // strikesAt and still enters cooldown.
        if (distance <= (kind == Species.TOPKNOT ? reach + 2.0 : reach) && king.m_142582_(target)) {
            var struck = target.m_20201_() instanceof Boat boat ? boat : target;
            // SCALES bites for 0.3 of its attack damage; the others use the normal melee hit.
            boolean hit = kind == Species.SCALES ? bite(target, 0.3f) : king.m_7327_(target);
            if (hit) {
                switch (kind) {
                    case COAST_HATCHLING -> {
                        direction = horizontalAwayFrom(to);
                        effectEnds = king.f_19797_ + 22;
                        king.m_20256_(direction.m_82490_(0.34));
                        king.display(3);
                    }
                    case TOPKNOT -> {
                        Vec3 facing = king.forward();
                        struck.m_5997_(facing.f_82481_ * side * 1.12, 0.10, -facing.f_82479_ * side * 1.12);
                        struck.f_19864_ = true;
                    }
                    case SCALES -> {
                        if (!target.m_6084_() || !struck.m_6084_()) break;
                        caught = target;
                        towed = struck;
                        towStart = towed.m_20182_();
                        direction = horizontalAwayFrom(towStart);
                        effectEnds = king.f_19797_ + 14;
                        king.display(3);
                    }
                    // Only these three species may land a hit here; any other species that hits
                    // throws.
                    default -> throw new IllegalStateException();
                }
            }
            finishStrike();
        } else if (king.f_19797_ - strikesAt >= 18) finishStrike();
    }

    private Vec3 horizontalAwayFrom(Vec3 point) {
        Vec3 away = king.m_20182_().m_82546_(point).m_82542_(1.0, 0.0, 1.0);
        // Offset from the point to the king with height dropped; a near-zero offset falls back to
        // forward() instead of being normalized.
        return away.m_165925_() < 0.001 ? king.forward().m_82548_() : away.m_82541_();
    }

    private boolean bite(LivingEntity target, float scale) {
        float damage = (float) king.m_21133_(Attributes.f_22281_) * scale;
        return target.m_6469_(king.m_269291_().m_269333_(king), damage);
    }

    private void finishStrike() {
        strikesAt = 0;
        // e.g. a SCALES strike finishing at step 200 can engage again at 280.
        cooldownEnds = king.f_19797_ + (king.species == Species.SCALES ? 80
                : king.species == Species.TOPKNOT ? 63 : 43);
        // While an after-effect runs, the display stays as set until endEffect resets it.
        if (effectEnds == 0) {
            displayEnds = king.f_19797_ + 4;
        }
    }

    boolean continueEffect(LivingEntity target) {
        if (effectEnds == 0) return false;
        if (!king.m_20069_()) {
            endEffect();
            return false;
        }
        if (king.species == Species.COAST_HATCHLING) {
            if (king.f_19797_ >= effectEnds) {
                endEffect();
                return false;
            }
            swim.steer(king.m_20182_().m_82549_(direction.m_82490_(8.0)), 0.41, 48);
            return true;
        }
        if (target != caught || caught == null || !caught.m_6084_()) {
            endEffect();
            return false;
        }
        // Any broken condition ends the tow: another level, the boat no longer ridden by caught
        // (or caught riding something when towed directly), king f_19862_, mouth too far, no
        // sight, or towed failing m_20072_ with no f_13131_ fluid below.
        if (towed == null || !towed.m_6084_() || caught.m_9236_() != king.m_9236_()
                || towed.m_9236_() != king.m_9236_() || (towed instanceof Boat ? caught.m_20201_() != towed : caught.m_20159_())
                || king.f_19862_ || king.mouth().m_82557_(towed.m_20182_()) > 121.0
                || !king.m_142582_(caught) || (!towed.m_20072_() && !towed.m_9236_().m_6425_(towed.m_20183_().m_7495_()).m_205070_(FluidTags.f_13131_))) {
            endEffect();
            return false;
        }
        // The tow aims for 6 blocks of horizontal travel; e.g. after 5.7 only 0.3 remains, capping
        // the step below at 0.3.
        double travelled = towed.m_20182_().m_82546_(towStart).m_165924_();
        double targetDistance = 6.0 - travelled;
        if (king.f_19797_ >= effectEnds || targetDistance <= 0.1) {
            // A tow shorter than 1.5 ends without the closing bite.
            if (travelled >= 1.5) {
                bite(caught, 0.7f);
            }
            endEffect();
            return false;
        }
        Vec3 pull = direction.m_82490_(0.44);
        king.m_20334_(pull.f_82479_, king.m_20184_().f_82480_ * 0.65, pull.f_82481_);
        // Drag is the 0.44 pull plus 6% of the horizontal gap from towed to mouth.
        Vec3 drag = pull.m_82549_(king.mouth().m_82546_(towed.m_20182_()).m_82542_(0.06, 0.0, 0.06));
        double distance = Math.min(targetDistance, Math.min(0.54, drag.m_165924_()));
        Vec3 motion = drag.m_82541_().m_82490_(distance);
        if (!king.m_9236_().m_46805_(BlockPos.m_274446_(towed.m_20182_().m_82549_(motion)))) {
            endEffect();
            return false;
        }
        Vec3 from = towed.m_20182_();
        towed.m_6478_(MoverType.SELF, motion);
        // If the actual move differs from the requested step by more than 0.01, the tow ends.
        if (towed.m_20182_().m_82546_(from).m_82546_(motion).m_165924_() > 0.01) {
            endEffect();
            return false;
        }
        towed.m_20334_(0.0, towed.m_20184_().f_82480_, 0.0);
        // A boat's driver gets the vehicle position; a towed player is resynced every third step.
        if (towed instanceof Boat && towed.m_6688_() instanceof ServerPlayer player) {
            player.f_8906_.m_9829_(new ClientboundMoveVehiclePacket(towed));
        } else if (towed instanceof ServerPlayer player && (effectEnds - king.f_19797_) % 3 == 0) {
            syncSwimmer(player);
        }
        return true;
    }

    private static void syncSwimmer(ServerPlayer player) {
        player.f_8906_.m_9774_(
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_());
    }

    private void endEffect() {
        // Does nothing when no effect runs, so cancel can call it at any time.
        if (effectEnds == 0) return;
        if (towed instanceof ServerPlayer player && player.m_6084_()
                && player.m_9236_() == king.m_9236_() && !player.m_20159_()) {
            syncSwimmer(player);
        }
        effectEnds = 0;
        caught = null;
        towed = null;
        king.display(0);
    }
}

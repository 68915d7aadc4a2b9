/*
 * Collision parts that track a SeaKing body. create builds them from per-species ring profiles,
 * and frogSections builds a trunk and mirrored legs for GOOGLY_EYED. Each update, follow places
 * every part from the parent's position, body yaw and length(), adding tail sway and leg rotation.
 * All dimensions are stored as fractions of length(), so one table serves any size. Damage and
 * pickability go to the parent, and these parts save no NBT.
 */
package dev.norvalia.seakings;

import dev.norvalia.seakings.common.Species;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.Pose;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.entity.PartEntity;

final class BodySection extends PartEntity<SeaKing> {
    /**
     * Offset along the body as a fraction of length; larger values end up further behind the
     * parent's centre through the -forward * x term in follow.
     */
    private final double along;
    /**
     * Downward offset from the parent's mid-height, as a fraction of length.
     */
    private final double drop;
    /**
     * Width across the body, while span is the extent along it.
     */
    private final double beam;
    private final double height;
    private final double span;
    /**
     * Sideways offset for leg parts; its sign picks the side whose pivots are used.
     */
    private final double lateral;
    /**
     * 0 means a fixed part, 1 rotates about the hip, and 2 rotates about the knee and then the
     * hip.
     */
    private final int hinges;

    private BodySection(SeaKing parent, double along, double drop, double beam, double height, double span) {
        this(parent, along, drop, beam, height, span, 0.0D, 0);
    }

    private BodySection(SeaKing parent, double along, double drop, double beam, double height, double span, double lateral, int hinges) {
        super(parent);
        this.along = along;
        this.drop = drop;
        this.beam = beam;
        this.height = height;
        this.span = span;
        this.lateral = lateral;
        this.hinges = hinges;
        this.field_70145_X = true;
    }

    static BodySection[] create(SeaKing king, Species species) {
        double[][] profile;
        switch (species) {
            case COAST_HATCHLING:
                profile = new double[][]{{-0.178,0.015,0.09,.075},{-.065,0,.242,.17},{.156,.017,.185,.15},{.266,.023,.153,.127},{.376,.036,.112,.095},{.471,.046,.083,.07},{.567,.048,.065,.052},{.649,.045,.039,.042},{.822,.035,.009,.014}};
                break;
            case TOPKNOT:
                profile = new double[][]{{-.085,-.045,.12,.18},{0,-.04,.23,.31},{.07,.07,.16,.21},{.15,.13,.146,.165},{.255,.147,.154,.13},{.368,.147,.138,.11},{.482,.147,.104,.09},{.586,.149,.084,.073},{.682,.149,.061,.054},{.77,.146,.04,.04},{.915,.146,.012,.014}};
                break;
            case SCALES:
                profile = new double[][]{{-.132,.008,.09,.075},{-.03,0,.172,.14},{.147,.011,.17,.13},{.263,.015,.16,.12},{.38,.023,.132,.1},{.496,.029,.099,.078},{.613,.031,.079,.062},{.722,.031,.054,.046},{.868,.031,.013,.016}};
                break;
            case GOOGLY_EYED:
                return frogSections(king);
            case LONG_RING:
                profile = new double[][]{{-.153,.008,.031,.033},{-.05,0,.135,.098},{.105,.007,.108,.102},{.222,.013,.1,.092},{.347,.022,.086,.08},{.472,.026,.071,.064},{.59,.024,.049,.045},{.699,.024,.029,.026},{.847,.024,.009,.012}};
                break;
            case UNDERBITE:
                profile = new double[][]{{-.166,.035,.08,.073},{-.08,.017,.18,.125},{.03,0,.21,.159},{.154,.004,.18,.14},{.273,.01,.16,.13},{.391,.019,.138,.109},{.51,.023,.104,.084},{.615,.023,.08,.061},{.72,.023,.054,.043},{.834,.023,.014,.016}};
                break;
            case BIRDY:
                profile = new double[][]{{-.146,0,.021,.022},{-.065,0,.09,.061},{.037,.007,.081,.069},{.164,.045,.126,.1},{.27,.05,.139,.108},{.358,.049,.115,.096},{.528,.028,.082,.07},{.674,-.006,.048,.045},{.854,-.015,.014,.016}};
                break;
            case MOTTLED:
                profile = new double[][]{{-.137,.01,.068,.054},{-.05,0,.148,.128},{.124,.015,.159,.132},{.237,.019,.158,.128},{.357,.027,.134,.11},{.477,.034,.105,.084},{.59,.036,.074,.062},{.697,.032,.049,.039},{.863,.03,.013,.014}};
                break;
            default:
                profile = new double[][]{{-.194,.012,.061,.045},{-.075,0,.145,.11},{.06,.006,.171,.129},{.151,.009,.148,.114},{.265,.013,.128,.105},{.377,.022,.105,.084},{.49,.032,.084,.066},{.593,.036,.063,.05},{.695,.032,.04,.036},{.806,.031,.013,.013}};
                break;
        }
        // Each section spans two neighbouring profile rings: {along, drop, beam, height}.
        List<BodySection> sections = new ArrayList<>();
        // With n rings there are n - 1 sections; for COAST_HATCHLING the first pair (-0.178 and
        // -0.065) gives along -0.1215, drop 0.0075, beam 0.166, height 0.1225 and span 0.113.
        for (int i = 1; i < profile.length; i++) {
            double[] r = profile[i - 1];
            double[] f = profile[i];
            sections.add(new BodySection(king, (r[0] + f[0]) * .5, (r[1] + f[1]) * .5, (r[2] + f[2]) * .5, (r[3] + f[3]) * .5, f[0] - r[0]));
        }
        return sections.toArray(new BodySection[0]);
    }

    /**
     * Builds three trunk parts plus six parts on each side, 15 in all, mirrored by negating
     * lateral.
     */
    private static BodySection[] frogSections(SeaKing king) {
        List<BodySection> sections = new ArrayList<>();
        sections.add(new BodySection(king, -.080, .000, .450, .220, .283));
        sections.add(new BodySection(king, .170, .045, .380, .230, .250));
        sections.add(new BodySection(king, .370, .068, .330, .210, .220));
        for (int side : new int[]{-1, 1}) {
            sections.add(new BodySection(king, .190, .082, .150, .090, .160, side * .223, 0));
            sections.add(new BodySection(king, .175, .134, .110, .070, .150, side * .320, 0));
            sections.add(new BodySection(king, .100, .160, .180, .055, .150, side * .386, 0));
            sections.add(new BodySection(king, .432, .061, .180, .140, .220, side * .210, 1));
            sections.add(new BodySection(king, .483, .095, .100, .090, .270, side * .277, 2));
            sections.add(new BodySection(king, .697, .128, .130, .060, .164, side * .266, 2));
        }
        return sections.toArray(new BodySection[0]);
    }

    void follow(SeaKing king) {
        // Saves the position from before this move in the previous-position fields.
        field_70169_q = func_226277_ct_();
        field_70167_r = func_226278_cu_();
        field_70166_s = func_226281_cx_();
        double scale = king.length();
        double yaw = Math.toRadians(king.field_70761_aq);
        double right = Math.sin(yaw);
        double forward = Math.cos(yaw);
        // The wave lags by 9 radians per unit of along, so parts further back sway later.
        double phase = king.field_70173_aa * .1 - along * 9.0;
        double z = lateral;
        double x = along;
        // Only frog leg parts have hinges, so all other parts skip this rotation.
        if (hinges > 0) {
            int side = lateral < 0 ? -1 : 1;
            double strike;
            // Strike angle in radians: -0.48 in pose 1, 0.75 in pose 2, otherwise an idle swing of
            // amplitude 0.26.
            if (king.attackPose() == 1) strike = -.48;
            else if (king.attackPose() == 2) strike = .75;
            else strike = Math.sin(king.field_70173_aa * 0.14 * 0.78) * .26;
            // Outer leg segments first rotate about the knee, then everything rotates about the hip.
            if (hinges == 2) {
                double cos = Math.cos(side * strike * .82);
                double sin = Math.sin(side * strike * .82);
                double dx = z - side * .291;
                double dz = x - .351;
                z = side * .291 + dx * cos + dz * sin;
                x = .351 - dx * sin + dz * cos;
            }
            // Hip pivot at lateral side * 0.130 and along 0.514; using -side * strike makes the
            // two legs swing as mirror images.
            double cos = Math.cos(-side * strike);
            double sin = Math.sin(-side * strike);
            double dx = z - side * .130;
            double dz = x - .514;
            z = side * .130 + dx * cos + dz * sin;
            x = .514 - dx * sin + dz * cos;
        }
        // Sway grows linearly behind along 0.12, for example along 0.5 moves by up to 0.38 * 0.095
        // = 0.0361 of length.
        if (king.species != Species.GOOGLY_EYED && along > .12) z += Math.sin(phase) * (along - .12) * .095;
        // Rotates the local (along, lateral) offset by body yaw, then scales it to blocks.
        double worldX = king.func_226277_ct_() + (right * x + forward * z) * scale;
        double worldZ = king.func_226281_cx_() + (-forward * x + right * z) * scale;
        double worldY = king.func_226278_cu_() + king.func_213302_cg() * .5 - drop * scale;
        // The box stays axis aligned, so the extents blend beam and span by yaw: at yaw 0, halfX
        // uses beam and halfZ uses span; at 90 degrees they swap.
        double halfX = (Math.abs(forward) * beam + Math.abs(right) * span) * scale * .5;
        double halfZ = (Math.abs(right) * beam + Math.abs(forward) * span) * scale * .5;
        double halfY = height * scale * .5;
        // Places the entity at the bottom of its box, with worldY as the box centre.
        func_70107_b(worldX, worldY - halfY, worldZ);
        func_174826_a(new AxisAlignedBB(worldX - halfX, worldY - halfY, worldZ - halfZ, worldX + halfX, worldY + halfY, worldZ + halfZ));
    }

    public EntitySize func_213305_a(Pose pose) {
        // Gives a fixed 0.25 size when there is no parent to scale from.
        if (getParent() == null) return EntitySize.func_220314_b(.25f, .25f);
        return EntitySize.func_220314_b((float) (beam * ((SeaKing) getParent()).length()), (float) (height * ((SeaKing) getParent()).length()));
    }

    protected void func_70088_a() {}
    protected void func_70037_a(CompoundNBT nbt) {}
    protected void func_213281_b(CompoundNBT nbt) {}
    /**
     * Pickable only while the parent's func_70089_S returns true.
     */
    public boolean func_70067_L() { return ((SeaKing) getParent()).func_70089_S(); }
    /**
     * Damage taken by any part is applied to the parent.
     */
    public boolean func_70097_a(DamageSource source, float amount) { return ((SeaKing) getParent()).func_70097_a(source, amount); }
    /**
     * The part counts as the same entity as itself and as its parent.
     */
    public boolean func_70028_i(Entity entity) { return entity == this || entity == getParent(); }
}

// Stand-in for Minecraft 1.20.1: runs goals by priority; a goal holds its flags while it runs, and a
// goal of higher priority (lower number) takes them over.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
    }

    public void m_25373_() {
        for (Entry entry : entries)
            if (entry.running && !entry.goal.m_8045_()) stop(entry);
        for (Entry entry : entries) {
            // Any holder with a larger priority number can be displaced here; Minecraft also
            // requires the holder to be interruptable and allows flags to be disabled.
            if (entry.running || !entry.goal.getFlags().stream().allMatch(flag -> holders.get(flag) == null
                    || holders.get(flag).priority > entry.priority) || !entry.goal.m_8036_()) continue;
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = holders.get(flag);
                if (holder != null) stop(holder);
                holders.put(flag, entry);
            }
            entry.running = true;
            entry.goal.m_8056_();
        }
        m_186081_(true);
    }

    public void m_186081_(boolean all) {
        for (Entry entry : entries)
            if (entry.running && (all || entry.goal.m_183429_())) entry.goal.m_8037_();
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.m_8041_();
        holders.values().removeIf(holder -> holder == entry);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}

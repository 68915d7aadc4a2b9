// Stand-in for Forge 47: an event.
package net.minecraftforge.eventbus.api;

public class Event {
}

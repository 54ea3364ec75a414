package root.event.impl;

import root.event.Event;

public class TickEvent extends Event {
}

/*
 * Empty event posted once per world frame; it carries no data.
 */
package root.event.impl;

import root.event.Event;

public class EventRender3D extends Event {
}

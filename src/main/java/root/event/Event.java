/*
 * Empty base class that the render events posted on the client's event bus extend.
 */
package root.event;

public class Event {
}

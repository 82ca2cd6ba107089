/*
 * Marker interface that declares no methods of its own.
 */
package app.webbridge;

public interface RootLongClickListener {
}

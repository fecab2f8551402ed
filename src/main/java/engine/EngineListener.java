/*
 * An empty marker interface that declares no methods to implement.
 */
package engine;

public interface EngineListener {
}

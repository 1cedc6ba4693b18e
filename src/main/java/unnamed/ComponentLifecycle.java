/*
 * Contract for objects that can be resumed, paused and destroyed.
 */
package unnamed;

/**
 * 具有生命周期的对象
 *
 */
public interface ComponentLifecycle {

    void resume();

    void pause();

    void destroy();
}

// Stand-in for android.arch.lifecycle (a dependency of the support library that ARouter names),
// which no registry here serves: the type only has to exist for ARouter's fragment check to load
// android.support.v4.app.Fragment (see the README).
package android.arch.lifecycle;

/**
 * Declares no getLifecycle(), unlike the library interface.
 */
public interface LifecycleOwner {
}

/*
 * What LoaderList needs from a loader: its priority for ordering and its current state.
 */
package MD.NJavaBase;

public interface ILoader
{
    int getPriority();
    AdState getState();
}

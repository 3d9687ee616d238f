/*
 * Lifecycle states of a loader: idle, loading, ready to show, showing.
 */
package MD.NJavaBase;

public enum AdState
{
    None,
    Loading,
    Ready,
    Showing
}

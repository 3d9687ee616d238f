/*
 * Listener passed to NJavaBase.addEventListener; it receives dispatched QWEvent objects.
 */
package MD.NJavaBase;

public interface ICallbackQWEvent
{
    void reCall(QWEvent evt);
}

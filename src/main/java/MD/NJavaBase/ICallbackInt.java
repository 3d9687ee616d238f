/*
 * Single-int callback that loaders and managers use to pass result codes.
 */
package MD.NJavaBase;

public interface ICallbackInt
{
    void reCall(int result);
}

/*
 * Immutable event with a type string and an optional payload that defaults to an empty string.
 */
package MD.NJavaBase;

public class QWEvent {
    public final String Type; //事件类型
    public final Object Details; //事件详细信息, 可强转成自定义对象类型

    public QWEvent(String type, Object details)
    {
        Type = type;
        Details = details;
    }
    public QWEvent(String type)
    {
        Type = type;
        Details = "";
    }
};

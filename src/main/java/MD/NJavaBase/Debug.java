/*
 * Two constant flags, both false; interface fields are implicitly static final.
 */
package MD.NJavaBase;

public interface Debug
{
    //是否生效和显示log --- 外部不能覆盖
    boolean ENABLE = false;
    boolean SHOW_LOG = false;
}

/*
 * Keeps a list of listeners for each event type and calls them in registration order when an event
 * of that type is dispatched. dispatchEvent works on a snapshot of the list, so listeners added or
 * removed during a dispatch only take effect on the next dispatch. An exception thrown by one
 * listener is logged, and the remaining listeners still run.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class QWEventDispatcher {
    static String Tag = "QWEventDispatcher";
    private HashMap<String, ArrayList<ICallbackQWEvent>> m_Evts = new HashMap<>();
    //注册事件侦听器对象以使用 EventDispatcher 对象。
    public void addEventListener(String type, ICallbackQWEvent listener) {
        ArrayList<ICallbackQWEvent> evtList = m_Evts.get(type);
        if(evtList == null){
            m_Evts.put(type, new ArrayList<ICallbackQWEvent>());
            // The new list is read back from the map so that evtList is the stored instance. A
            // listener added twice is stored twice and is called twice per dispatch.
            evtList = m_Evts.get(type);
        }
        evtList.add(listener);
    }

    //从 EventDispatcher 对象中删除侦听器。
    public void removeEventListener(String type, ICallbackQWEvent listener) {
        ArrayList<ICallbackQWEvent> evtList = m_Evts.get(type);
        if(evtList != null){
            // Iterating backwards lets remove(i) shift later elements without skipping any, so
            // every identical (==) entry is removed. An emptied list stays in the map.
            for(int i = evtList.size()-1; i>=0; i--){
                if(evtList.get(i) == listener){
                    evtList.remove(i);
                }
            }
        }
    }

    //将事件调度到事件流中。
    //QWEvent: 包括事件类型和事件自定义细节信息
    public void dispatchEvent(QWEvent evt){
        ArrayList<ICallbackQWEvent> evtList = m_Evts.get(evt.Type);
        if(evtList != null){
            //copy一份响应者列表
            ArrayList<ICallbackQWEvent> cpList = new ArrayList<>();
            for(int i=0; i<evtList.size(); i++){
                cpList.add(evtList.get(i));
            }
            for(int i=0; i<cpList.size(); i++){
                ICallbackQWEvent o = cpList.get(i);
                try {
                    Log.d(Tag, "dispatchEvent " + evt.Type);
                    o.reCall(evt);
                } catch (Exception e) {
                    Log.e(Tag, String.valueOf(e.getMessage()));
                }
            }
        }
    }
}

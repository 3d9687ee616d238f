/*
 * Tests QWEventDispatcher with listeners that record "name:Details" in calls. The first test
 * checks that only listeners for the dispatched type run, in the order they were added, and that
 * one listener throwing does not stop the others. The second checks that removing a listener
 * removes every registration of it.
 */
package MD.NJavaBase;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QWEventDispatcherTest
{
    final List<String> calls = new ArrayList<>();

    ICallbackQWEvent listener(final String name)
    {
        return new ICallbackQWEvent()
        {
            public void reCall(QWEvent evt)
            {
                calls.add(name + ":" + evt.Details);
            }
        };
    }

    @Test
    public void callsListenersInOrderAndOneThatThrowsDoesNotStopTheOthers()
    {
        QWEventDispatcher dispatcher = new QWEventDispatcher();
        dispatcher.addEventListener("E", listener("a"));
        dispatcher.addEventListener("E", new ICallbackQWEvent()
        {
            public void reCall(QWEvent evt)
            {
                throw new IllegalStateException("broken listener");
            }
        });
        dispatcher.addEventListener("E", listener("b"));
        dispatcher.addEventListener("Other", listener("c"));
        // a runs, the throwing listener is passed over, b still runs, and c on "Other" is not
        // called. Each entry carries the details 7.
        dispatcher.dispatchEvent(new QWEvent("E", 7));
        assertEquals("[a:7, b:7]", calls.toString());
    }

    @Test
    public void removeEventListenerRemovesEveryRegistration()
    {
        QWEventDispatcher dispatcher = new QWEventDispatcher();
        ICallbackQWEvent twice = listener("twice");
        dispatcher.addEventListener("E", twice);
        dispatcher.addEventListener("E", listener("kept"));
        dispatcher.addEventListener("E", twice);
        // twice was added twice, and one removal takes out both, so only kept runs.
        dispatcher.removeEventListener("E", twice);
        dispatcher.dispatchEvent(new QWEvent("E"));
        assertEquals("[kept:]", calls.toString());
    }
}

/*
 * Tests LoaderList with a minimal Loader that has a fixed priority and a state the test can set.
 * One test checks the order in which registration places loaders. The other checks how getLoader
 * searches from the cursor that moveIdx sets.
 */
package MD.NJavaBase;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderListTest
{
    static class Loader implements ILoader
    {
        final int priority;
        AdState state = AdState.None;
        Loader(int priority)
        {
            this.priority = priority;
        }
        public int getPriority()
        {
            return priority;
        }
        public AdState getState()
        {
            return state;
        }
    }

    @Test
    public void keepsHighestPriorityFirstAndEqualOnesAfterThoseAlreadyThere()
    {
        LoaderList list = new LoaderList();
        Loader p5 = new Loader(5), p9 = new Loader(9), p3 = new Loader(3), p5b = new Loader(5);
        // Registering 5, 9, 3 and then a second 5 gives the order 9, 5, 5b, 3. An equal priority
        // goes after the loaders already holding it.
        list.RegAD(p5);
        list.RegAD(p9);
        list.RegAD(p3);
        list.RegAD(p5b);
        assertSame(p9, list.get(0));
        assertSame(p5, list.get(1));
        assertSame(p5b, list.get(2));
        assertSame(p3, list.get(3));
    }

    @Test
    public void getLoaderScansFromTheCursorAndWraps()
    {
        LoaderList list = new LoaderList();
        Loader a = new Loader(3), b = new Loader(2), c = new Loader(1);
        list.RegAD(a);
        list.RegAD(b);
        list.RegAD(c);
        a.state = AdState.Ready;
        c.state = AdState.Ready;
        // The loaders sit at indexes 0 to 2 as a, b and c. With the cursor at 0, the scan starts
        // at index 1, skips b (None) and returns c rather than a. With the cursor at 2, it wraps
        // to index 0 and returns a.
        list.moveIdx(0);
        assertSame(c, list.getLoader(AdState.Ready));
        list.moveIdx(2);
        assertSame(a, list.getLoader(AdState.Ready));
        // When no loader is in the asked state, the result is null.
        assertNull(list.getLoader(AdState.Showing));
    }
}

/*
 * Keeps loaders sorted by descending priority and hands them out in turn through a cursor, m_idx.
 * getLoader searches from the cursor for a given state. Callers then move the cursor past the
 * loader they used with moveIdx, so loaders in the same state take turns.
 */
package MD.NJavaBase;

import java.util.ArrayList;

public class LoaderList
{
    ArrayList m_LoaderList = new ArrayList();
    int m_idx = 0;
    /**
     * Inserts after every loader of equal or higher priority, which keeps the order descending and
     * keeps ties in registration order. For example, adding 3 to priorities [5,3,1]: the last
     * entry, 1, is not higher, so the scan stops at index 1 and the new loader goes in at index 2,
     * giving [5,3,3,1]. A priority below the last one is appended directly, and one above all
     * others lands at index 0.
     */
    public void RegAD(ILoader loader)
    {
        int priority = loader.getPriority();
        if(this.m_LoaderList.size()==0 || ((ILoader)this.m_LoaderList.get(this.m_LoaderList.size()-1)).getPriority()>priority)
        {
            this.m_LoaderList.add(loader);
            return;
        }
        int i;
        for(i=this.m_LoaderList.size()-1;i>=0;i--)
        {
            ILoader curr = (ILoader)this.m_LoaderList.get(i);
            if(curr.getPriority()>=priority)
                break;
        }
        this.m_LoaderList.add(i+1,loader);
    }
    public int getLoaderCount(AdState st)
    {
        int count = 0;
        for(int i=0;i<this.m_LoaderList.size();i++)
        {
            ILoader curr = (ILoader)this.m_LoaderList.get(i);
            if(curr.getState()==st)
            {
                count++;
            }
        }
        return count;
    }
    /**
     * Looks at each entry at most once, starting at the cursor and wrapping around. Returns null
     * for an empty list or when no loader has state st. It never moves the cursor.
     */
    public ILoader getLoader(AdState st)
    {
        if(this.m_LoaderList.size()==0) return null;
        int idx = this.m_idx;
        int count = 0;
        while(true)
        {
            ILoader curr = (ILoader)this.m_LoaderList.get(idx);
            if(curr.getState()==st)
            {
                return curr;
            }
            idx = this.nextIdx(idx);
            count++;
            if(count>=this.m_LoaderList.size())
                return null;
        }
    }
    /**
     * Returns 0 when loader is not in the list, the same value as for the first entry.
     */
    public int getLoaderIdx(ILoader loader)
    {
        int i;
        for(i=0;i<this.m_LoaderList.size();i++)
        {
            ILoader curr = (ILoader)this.m_LoaderList.get(i);
            if(curr==loader)
            {
                return i;
            }
        }
        return 0;
    }
    /**
     * Puts the cursor on the slot after idx, wrapping to the start: in a list of 3, moveIdx(2)
     * sets m_idx to 0.
     */
    public void moveIdx(int idx)
    {
        this.m_idx = this.nextIdx(idx);
    }
    public int nextIdx(int idx)
    {
        idx++;
        if(idx>=this.m_LoaderList.size()) idx = 0;
        return idx;
    }
    public int size()
    {
        return this.m_LoaderList.size();
    }
    public ILoader get(int i)
    {
        return (ILoader)this.m_LoaderList.get(i);
    }
    public int getIdx()
    {
        return this.m_idx;
    }
}

/*
 * Abstract AdTracker that also keeps a loaded flag and a slot index, which starts at -1.
 */
package ads.track;

public abstract class StatefulAdTracker extends AdTracker {
    public boolean loaded = false;
    public int slotIndex = -1;

}

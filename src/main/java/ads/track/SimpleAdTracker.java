/*
 * Abstract AdTracker subtype that adds no members of its own.
 */
package ads.track;

public abstract class SimpleAdTracker extends AdTracker {

}

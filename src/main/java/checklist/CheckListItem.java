/*
 * Holds one checklist entry's text, finished flag and position, with equality over all three
 * fields.
 */
package checklist;

import kotlin.jvm.internal.Intrinsics;

public final class CheckListItem {
    /**
     * Only this field has a setter, and it takes part in equals and hashCode, so toggling an item
     * kept in a hash set changes its hash.
     */
    private boolean isFinish;
    private String content;
    private int listPosition;


    public CheckListItem(String content, boolean isFinish, int listPosition) {
        // A null content is rejected with an exception from the Kotlin runtime.
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.isFinish = isFinish;
        this.listPosition = listPosition;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getListPosition() {
        return this.listPosition;
    }

    public final boolean isFinished() {
        return this.isFinish;
    }

    public final void setFinished(boolean z) {
        this.isFinish = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckListItem)) {
            return false;
        }
        CheckListItem checkListItem = (CheckListItem) obj;
        return Intrinsics.areEqual(this.content, checkListItem.content) && this.isFinish == checkListItem.isFinish && this.listPosition == checkListItem.listPosition;
    }

    @Override
    public int hashCode() {
        // The hash is ((content hash * 31) + 1 if finished, else 0) * 31 + position. For example,
        // a finished item at position 2 gives (h * 31 + 1) * 31 + 2.
        int hashCode = this.content.hashCode() * 31;
        boolean z = this.isFinish;
        int i = z ? 1 : 0;
        return ((hashCode + i) * 31) + this.listPosition;
    }

    @Override
    public String toString() {
        return "CheckListItem(content=" + this.content + ", isFinish=" + this.isFinish + ", listPosition=" + this.listPosition + ")";
    }
}

/*
 * Holds one sync record: a backup id, its last modify and sync times, and a delete flag, all fixed
 * at construction. equals and hashCode both use all four fields, so equal records give equal
 * hashes, and toString prints every field.
 */
package app.note;

import java.util.Objects;

public final class UpdateEntity {
    private final String backupId;
    private final long lastModifyTime;
    private final long lastSyncTime;
    private final boolean isDelete;
			// Constructor
			public UpdateEntity(String backupId, long lastModifyTime, long lastSyncTime, boolean isDelete) {

							this.backupId = backupId;
							this.lastModifyTime = lastModifyTime;
							this.lastSyncTime = lastSyncTime;
							this.isDelete = isDelete;
			}

			public final String getBackupId() {
							return this.backupId;
			}

			public final long getLastModifyTime() {
							return this.lastModifyTime;
			}

			public final long getLastSyncTime() {
							return this.lastSyncTime;
			}

			public final boolean isDelete() {
							return this.isDelete;
			}

			// equals()

			public boolean equals(Object object) {
							if (this == object) {
											return true;
							} else if (!(object instanceof UpdateEntity)) {
											return false;
							} else {
											UpdateEntity other = (UpdateEntity)object;
											// Objects.equals makes two null ids compare as equal.
											if (!Objects.equals(this.backupId, other.backupId)) {
															return false;
											} else if (this.lastModifyTime != other.lastModifyTime) {
															return false;
											} else if (this.lastSyncTime != other.lastSyncTime) {
															return false;
											} else {
															return this.isDelete == other.isDelete;
											}
							}
			}

			// hashCode()
			public int hashCode() {
							// Each step multiplies by 31 before adding the next field's hash, so
							// the order of the fields affects the result.
							int result = this.backupId.hashCode();
							result = result * 31 + Long.hashCode(this.lastModifyTime);
							result = result * 31 + Long.hashCode(this.lastSyncTime);
							result = result * 31;
							boolean deleted = this.isDelete;
							// Adds 1 when isDelete is true and 0 when it is false. For a record
							// that is not deleted, the value stays at the previous result times
							// 31.
							result += (!deleted) ? (deleted ? 1 : 0) : 1;
							return result;
			}

			// toString()
			public String toString() {
							return "UpdateEntity(backupId=" + this.backupId + ", lastModifyTime=" + this.lastModifyTime + ", lastSyncTime=" + this.lastSyncTime + ", isDelete=" + this.isDelete + ")";
			}
}

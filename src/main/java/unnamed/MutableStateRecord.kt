/*
 * Snapshot record holding one value; assign and create copy it between records.
 */
package unnamed

class MutableStateRecord(var value: Any?) : SnapshotRecord() {
    override fun assign(record: SnapshotRecord) {
        value = (record as MutableStateRecord).value
    }

    override fun create(): SnapshotRecord = MutableStateRecord(value)
}

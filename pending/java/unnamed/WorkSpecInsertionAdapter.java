/*
 * Binds one WorkSpec to the 23 placeholders of an INSERT OR IGNORE into WorkSpec, so a row that
 * breaks a table constraint such as a duplicate key is skipped rather than failing. accept reads
 * each field in column order. Absent strings and blobs become NULL, enums are mapped by ordinal
 * and unknown ones throw, and booleans become 1 or 0. The constraint fields, including a
 * hand-serialized content URI trigger list, fill columns 16 to 23, or all of them are NULL when
 * there are no constraints.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class WorkSpecInsertionAdapter extends ValueHandler {

    public WorkSpecInsertionAdapter(WorkSpecDaoImpl database, RoomDb versionMigration) {
        super(versionMigration);
    }

    @Override
    public String createQuery() {
        // Placeholder positions 1 to 23 follow this column list and accept binds by these indexes,
        // so reordering columns here needs the same change there.
        return "INSERT OR IGNORE INTO `WorkSpec`(`id`,`state`,`worker_class_name`,`input_merger_class_name`,`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,`backoff_policy`,`backoff_delay_duration`,`period_start_time`,`minimum_retention_duration`,`schedule_requested_at`,`required_network_type`,`requires_charging`,`requires_device_idle`,`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,`trigger_max_content_delay`,`content_uri_triggers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void accept(SqlStatement statement, Object outObject) {
        byte[] output;
        WorkSpec workSpec = (WorkSpec) outObject;
        String type = workSpec.id;
        if (type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, type);
        }
        statement.bindLong(2, WorkTypeConverter.stateToInt(workSpec.state));
        String defaultWorkerClassName = workSpec.workerClassName;
        if (defaultWorkerClassName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, defaultWorkerClassName);
        }
        String defaultInputMergerClassName = workSpec.inputMergerClassName;
        if (defaultInputMergerClassName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, defaultInputMergerClassName);
        }
        // Input and output data are serialized by WorkData.toByteArray, and a null result is
        // stored as NULL rather than as an empty blob.
        byte[] output2 = WorkData.toByteArray(workSpec.input);
        if (output2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindBlob(5, output2);
        }
        byte[] output22 = WorkData.toByteArray(workSpec.output);
        if (output22 == null) {
            statement.bindNull(6);
        } else {
            statement.bindBlob(6, output22);
        }
        statement.bindLong(7, workSpec.initialDelay);
        statement.bindLong(8, workSpec.intervalDuration);
        statement.bindLong(9, workSpec.flexDuration);
        statement.bindLong(10, workSpec.runAttemptCount);
        BackoffType backoffPolicy = workSpec.backoffPolicy;
        // Only ordinals 0 and 1 are accepted, and they are stored as the same numbers; any further
        // constant throws IllegalArgumentException before column 11 is bound.
        int backoffOrdinal = backoffPolicy.ordinal();
        int backoffValue;
        if (backoffOrdinal == 0) {
            backoffValue = 0;
        } else if (backoffOrdinal == 1) {
            backoffValue = 1;
        } else {
            throw new IllegalArgumentException(StringHelper.concat("Could not convert ", backoffPolicy, " to int"));
        }
        statement.bindLong(11, backoffValue);
        statement.bindLong(12, workSpec.backoffDelayDuration);
        statement.bindLong(13, workSpec.periodStartTime);
        statement.bindLong(14, workSpec.minimumRetentionDuration);
        statement.bindLong(15, workSpec.scheduleRequestedAt);
        WorkConstraints constraint = workSpec.constraints;
        // When constraints is null, the else branch binds NULL to every column from 16 to 23.
        if (constraint != null) {
            NetworkRequirement networkType = constraint.requiredNetworkType;
            int networkOrdinal = networkType.ordinal();
            int networkValue;
            // Network ordinals 0 to 4 are stored unchanged; e.g. ordinal 3 binds 3, while ordinal
            // 5 or higher throws.
            if (networkOrdinal == 0) {
                networkValue = 0;
            } else if (networkOrdinal == 1) {
                networkValue = 1;
            } else if (networkOrdinal == 2) {
                networkValue = 2;
            } else if (networkOrdinal == 3) {
                networkValue = 3;
            } else if (networkOrdinal == 4) {
                networkValue = 4;
            } else {
                throw new IllegalArgumentException(StringHelper.concat("Could not convert ", networkType, " to int"));
            }
            statement.bindLong(16, networkValue);
            // Booleans are stored as 1 for true and 0 for false.
            statement.bindLong(17, constraint.requiresCharging ? 1 : 0);
            statement.bindLong(18, constraint.requiresDeviceIdle ? 1 : 0);
            statement.bindLong(19, constraint.requiresBatteryNotLow ? 1 : 0);
            statement.bindLong(20, constraint.requiresStorageNotLow ? 1 : 0);
            statement.bindLong(21, constraint.getTriggerContentUpdateDelay());
            statement.bindLong(22, constraint.getTriggerMaxContentDelay());
            ContentUriTriggerSet triggers = constraint.getContentUriTriggers();
            output = null;
            // An empty trigger set is stored as NULL.
            if (triggers.size() != 0) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                ObjectOutputStream output3 = null;
                try {
                    // Layout after the stream header is an int count, then for each trigger its
                    // URI string in modified UTF-8 and a boolean descendants flag; two triggers
                    // give int 2, uri, flag, uri, flag.
                    output3 = new ObjectOutputStream(os);
                    output3.writeInt(triggers.size());
                    for (ContentUriTriggerSet.Trigger trigger : triggers.getTriggers()) {
                        output3.writeUTF(trigger.getUri().toString());
                        output3.writeBoolean(trigger.shouldTriggerForDescendants());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (output3 != null) {
                        try {
                            // Closing the object stream flushes its buffered block data into os,
                            // so toByteArray has to come after this or trailing bytes may be
                            // missing.
                            output3.close();
                        } catch (IOException exception2) {
                            exception2.printStackTrace();
                        }
                    }
                    try {
                        // Closing a ByteArrayOutputStream does not discard its contents, so
                        // toByteArray below still returns every byte written.
                        os.close();
                    } catch (IOException exception3) {
                        exception3.printStackTrace();
                    }
                }
                output = os.toByteArray();
            }
            if (output == null) {
                statement.bindNull(23);
            } else {
                statement.bindBlob(23, output);
            }
        } else {
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
        }
    }
}

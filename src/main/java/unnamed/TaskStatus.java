package unnamed;

/**
 * Declaration order fixes ordinal(), so reordering changes those values.
 */
public enum TaskStatus {
    /**
     * This task is pending
     */
    PENDING,
    /**
     * This task is currently running.
     */
    RUNNING,
    /**
     * This task has completed.
     */
    COMPLETED,
    /**
     * This task is idle
     */
    IDLE,
    /**
     * unknown
     */
    UNKNOWN,
}

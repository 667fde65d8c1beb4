package unnamed;

/**
 * 下载状态
 */
public enum DownloadStatus {

    /**
     *任务已完成
     */
    COMPLETED,
    /**
     * 由于各种原因导致的错误
     */
    ERROR,
    /**
     * 任务取消
     */
    CANCELED,
    /**
     * 当前文件正在被其他任务占用
     */
    FILE_BUSY,
    /**
     * 相同任务正在下载
     */
    SAME_TASK_BUSY,
    /**
     * 预分配失败
     */
    PRE_ALLOCATE_FAILED,

}

/*
 * Thread factory that has the platform's default factory create each thread and then renames it
 * with the given prefix and a running number.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Starts at 0; getAndIncrement gives each call a distinct number, even when threads are
     * created concurrently.
     */
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory delegate;
    public final String name;

    /**
     * 构造一个以指定名称作为线程名称前缀的线程工厂。
     *
     * @param name 线程名称前缀，不允许null
     */
    public NamedThreadFactory(String name) {
        this.delegate = Executors.defaultThreadFactory();
        DeviceUtils.checkNotNull(name,
                "Name must not be null");
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = this.delegate.newThread(new PrioritizedRunnable(runnable, 0));
        String name = this.name;
        int threadNumber = this.threadCount.getAndIncrement();
        StringBuilder stringBuilder = new StringBuilder(StringHelper.sizeHint(name, 13));
        stringBuilder.append(name);
        stringBuilder.append("[");
        stringBuilder.append(threadNumber);
        stringBuilder.append("]");
        // Replaces the name the default factory assigned. With the prefix io, the third thread
        // created is named io[2].
        result.setName(stringBuilder.toString());
        return result;
    }
}

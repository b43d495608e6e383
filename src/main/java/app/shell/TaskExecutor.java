package app.shell;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared pool for background work: a thread for each task that finds none idle, so long
 * tasks (speed tests, uploads) never queue behind others.
 */
public class TaskExecutor implements Executor {

    public static final TaskExecutor instance = new TaskExecutor();

    public final AtomicInteger threadCount = new AtomicInteger(1);

    public final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TaskExecutor-" + threadCount.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable r) {
        pool.execute(r);
    }
}

package vision;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs work on the wrapped executor until shutdown is set; work queued before then that has not
 * started yet is dropped too.
 */
public final class TaskExecutor implements Executor {
    public final Executor executor;
    public final AtomicBoolean shutdown = new AtomicBoolean();

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        if (shutdown.get()) {
            return;
        }
        executor.execute(() -> {
            if (!shutdown.get()) {
                command.run();
            }
        });
    }
}

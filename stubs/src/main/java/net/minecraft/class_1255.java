// Stand-in for Minecraft's ThreadExecutor (util.thread.ThreadExecutor): queued tasks run on the owner's side of the single host thread.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /** True while the host runs this side's tick (the session runs client and server on one thread). */
    protected boolean onThread;

    public boolean method_18854() { return onThread; } // isOnThread

    @Override
    public void execute(Runnable task) {
        if (onThread) task.run();
        else tasks.add(task);
    }

    /** Runs the queued tasks on this side. */
    public void runTasks() {
        boolean was = onThread;
        onThread = true;
        try {
            Runnable task;
            while ((task = tasks.poll()) != null) task.run();
        } finally {
            onThread = was;
        }
    }
}

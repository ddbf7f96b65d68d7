/*
 * Lets at most one live thread per name run doRun across all instances, using a static map guarded
 * by the class lock.
 */
package com.branelia.fruit.uc.thread;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonRunnable implements Runnable {

    private static Map<String, Thread> threadHolder = new HashMap<String, Thread>();

    public abstract String getThreadName();

    public abstract void doRun();

    public void run() {

        String threadName = getThreadName();

        Thread cur = Thread.currentThread();
        synchronized (SingletonRunnable.class) {
            // A second run under a name whose thread is still alive returns at once without
            // running doRun.
            if (threadHolder.containsKey(threadName)
                    && threadHolder.get(threadName).isAlive())
                return;
            cur.setName(threadName);
            threadHolder.put(threadName, cur);
        }
        // Runs outside the lock; if it throws, the entry stays, but isAlive turns false once that
        // thread dies, so later runs proceed.
        doRun();
        synchronized (SingletonRunnable.class) {
            threadHolder.remove(threadName);
        }
    }
}

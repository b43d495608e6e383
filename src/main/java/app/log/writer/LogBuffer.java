package app.log.writer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Items live in a lock-free queue with a separate counter so size() is constant-time; add() and
 * decrement() must keep the counter equal to the queue length.
 */
public class LogBuffer {

    public final Queue items = new ConcurrentLinkedQueue();
    public final AtomicInteger count = new AtomicInteger(0);

    public int size() {
        return this.count.get();
    }

    public void add(Object item) {
        this.items.add(item);
        this.count.incrementAndGet();
    }

    // Only the counter is decremented; callers remove the item through the queue's iterator.
    public void decrement() {
        this.count.decrementAndGet();
    }

    public Queue getItems() {
        return this.items;
    }
}

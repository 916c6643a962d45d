/*
 * Wraps a CompletableFuture so that its result or its failure is handed to a consumer later on the
 * Swing event thread; each method returns this for chaining.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public final class SwingFuture<T> {
    private final CompletableFuture<T> future;

    SwingFuture(final CompletableFuture<T> future) {
        this.future = future;
    }

    SwingFuture<T> swingExceptionally(final Consumer<Throwable> consumer) {
        this.future.exceptionally(error -> {
            SwingUtilities.invokeLater(() -> consumer.accept(error));
            // The null only completes the derived future; the wrapped one keeps its failure.
            return null;
        });
        return this;
    }

    SwingFuture<T> swingAccept(final Consumer<T> consumer) {
        this.future.thenAccept(value -> SwingUtilities.invokeLater(() -> consumer.accept(value)));
        return this;
    }
}

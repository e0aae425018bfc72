/*
 * Captures a message, an error and a two-argument callback, so the call can be deferred and made
 * later by whoever runs this Runnable.
 */
package app.callback;

public final class ErrorNotifier implements Runnable {
    public final String message;
    public final Throwable error;

    public final kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> reporter;

    public ErrorNotifier(kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> errorReporter, String message, Throwable error) {
        this.reporter = errorReporter;
        this.message = message;
        this.error = error;
    }

    @Override
    public final void run() {
        // Forwards the result and error to the callback.
        this.reporter.invoke(this.message, this.error);
    }
}

package app.callback;

/**
 * Runnable that holds a message and throwable and forwards both, unchanged, to the reporter's
 * onError callback when run.
 */
public final class ErrorNotifierTask implements Runnable {
    public final String message;
    public final Throwable error;

    public final app.callback.ErrorReporter reporter;

    public ErrorNotifierTask(app.callback.ErrorReporter errorReporter, String message, Throwable error) {
        this.reporter = errorReporter;
        this.message = message;
        this.error = error;
    }

    @Override
    public final void run() {
        // Forwards the error to the callback held by the reporter's enclosing instance.
        this.reporter.this$0.onError.invoke(this.message, this.error);
    }
}

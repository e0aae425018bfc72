package app.callback;

/**
 * Runnable that carries one error report so it can be run later, for example posted to another
 * thread, instead of invoking the callback directly.
 */
public final class ErrorNotifier implements Runnable {
    public final String message;
    public final Throwable error;

    public final app.callback.ErrorReporter reporter;

    public ErrorNotifier(app.callback.ErrorReporter errorReporter, String message, Throwable error) {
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

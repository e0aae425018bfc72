/*
 * Defers one callback call: the constructor stores a reporter with a message and an error, and
 * run() passes both to the reporter exactly as stored, nulls included.
 */
package app.callback;

public final class ErrorNotifierTask implements Runnable {
    public final String message;
    public final Throwable error;

    public final kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> reporter;

    public ErrorNotifierTask(kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> errorReporter, String message, Throwable error) {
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

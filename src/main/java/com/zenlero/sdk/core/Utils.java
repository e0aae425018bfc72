package com.zenlero.sdk.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.zenlero.sdk.ZenleroActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Utility classes
 *
 */
class Utils {

	static class Reflection {
		static class MethodBuilder {

			private final Object mInstance;
			private final String mMethodName;
			private Class<?> mClass;
			private List<Class<?>> mParameterClasses;
			private List<Object> mParameters;

			private boolean mIsAccessible;
			private boolean mIsStatic;


			/**
			 *  Create a new MethodBuilder
			 */
			public MethodBuilder(Object instance, String methodName) {
				mInstance = instance;
				mMethodName = methodName;
				mParameterClasses = new ArrayList<>();
				mParameters = new ArrayList<>();
				// With a null instance and no setStatic call, mClass stays null. The lookup then
				// finds nothing and execute throws NoSuchMethodException.
				mClass = (mInstance != null ? mInstance.getClass() : null);
			}

			/**
			 * Add an argument to the parameter list
			 */
			public <T> MethodBuilder addParam(Class<T> paramClass, T param) {
				mParameterClasses.add(paramClass);
				mParameters.add(param);
				return this;
			}

			/**
			 * Sets the accessible flag for the method
			 */
			public MethodBuilder setAccessible() {
				mIsAccessible = true;
				return this;
			}

			/**
			 * Sets this method to be a static method on the instance class
			 */
			public MethodBuilder setStatic(Class<?> theClass) {
				mIsStatic = true;
				mClass = theClass;
				return this;
			}

			/*
             * Call the method and return the resulting result object
             */
			public Object execute() throws Exception {
				// get list of declared parameter classes
				final Class[] paramClassArray = new Class[mParameterClasses.size()];
				// getDeclaredMethod matches parameter types exactly. Each class passed to addParam
				// must equal the declared type, with no boxing or subtype matching, and must be
				// added in declaration order.
				final Class[] delcaredParams = mParameterClasses.toArray(paramClassArray);
				final Method method = getDeclaredMethodWithTraversal(
						mClass,
						mMethodName,
						delcaredParams);

				if (mIsAccessible) {
					method.setAccessible(true);
				}
				final Object[] params = mParameters.toArray();

				if (mIsStatic) {
					return method.invoke(null, params);
				}
				return method.invoke(mInstance, params);

			}

		}
		static class AsyncTasks {

			private static Executor sExecutor;

			static {
				init();
			}

			private static void init() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					sExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
				} else {
					sExecutor = Executors.newSingleThreadExecutor();
				}
			}

			public static <P> void safeExecuteOnExecutor(AsyncTask<P, ?, ?> asyncTask, P... params) {
				Preconditions.checkNotNull(asyncTask, "Unable to execute null AsyncTask.");
				Preconditions.checkUiThread("AsyncTask must be executed on the main thread");
				// Below HONEYCOMB, execute() is used instead of the executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncTask.executeOnExecutor(sExecutor, params);
				} else {
					asyncTask.execute(params);
				}
			}
		}

		static class Preconditions {
			public static void checkArgument(boolean expression) {
				if (!expression) {
					throw new IllegalArgumentException();
				}
			}

			public static <T> T checkNotNull(T value, Object errorMessage) {
				if (value == null) {
					throw new NullPointerException(String.valueOf(errorMessage));
				}
				return value;
			}

			public static <T> T checkNotNull(T value) {
				if (value == null) {
					throw new NullPointerException();
				}
				return value;
			}

			public static void checkUiThread() {
				checkUiThreadInternal(true, "This method must be called from the UI thread.");
			}

			public static void checkUiThread(final String exceptionMessage) {
				checkUiThreadInternal(true, exceptionMessage);
			}

			private static boolean checkUiThreadInternal(final boolean throwOnFailure, final String message) {
				// A thread without a Looper has a null myLooper, which never equals the main
				// looper.
				if (Looper.getMainLooper().equals(Looper.myLooper())) {
					return true;
				}
				if (throwOnFailure) {
					throw new IllegalStateException(message);
				} else {
					VLog.e(message);
					return false;
				}
			}

			public static void checkState(boolean expression) {
				if (!expression) {
					throw new IllegalStateException();
				}
			}

			public static void checkFlagsArgument(int requestedFlags, int allowedFlags) {
				// Every requested bit must be in the allowed set. Example: requested 0x5 with
				// allowed 0x4 gives 0x5 & 0x4 = 0x4, which differs from 0x5, so it throws.
				if ((requestedFlags & allowedFlags) != requestedFlags) {
					throw new IllegalArgumentException("Requested flags 0x"
							+ Integer.toHexString(requestedFlags)
							+ ", but only 0x" + Integer.toHexString(allowedFlags)
							+ " are allowed");
				}
			}

			public static int checkArgumentNonnegative(int value, String errorMessage) {
				if (value < 0) {
					throw new IllegalArgumentException(errorMessage);
				}
				return value;
			}

			public static long checkArgumentNonnegative(long value, String errorMessage) {
				if (value < 0) {
					throw new IllegalArgumentException(errorMessage);
				}
				return value;
			}

			public static int checkArgumentPositive(int value, String errorMessage) {
				if (value <= 0) {
					throw new IllegalArgumentException(errorMessage);
				}
				return value;
			}

			public static float checkArgumentFinite(float value, String argumentName) {
				if (Float.isNaN(value)) {
					throw new IllegalArgumentException(argumentName + " must not be NaN");
				} else if (Float.isInfinite(value)) {
					throw new IllegalArgumentException(argumentName + " must not be infinite");
				}

				return value;
			}

			public static float checkArgumentInRange(float value, float lower, float upper, String argumentName) {
				// NaN is checked first because every comparison with NaN is false, so NaN would
				// otherwise pass both bounds. Both bounds are inclusive.
				if (Float.isNaN(value)) {
					throw new IllegalArgumentException(argumentName + " must not be NaN");
				} else if (value < lower) {
					throw new IllegalArgumentException(String.format(Locale.ENGLISH,
							"%1$s is out of range of [%2$f, %3$f] (too low)",
							argumentName,
							lower,
							upper));
				} else if (value > upper) {
					throw new IllegalArgumentException(String.format(Locale.ENGLISH,
							"%s is out of range of [%f, %f] (too high)",
							argumentName,
							lower,
							upper));
				}

				return value;
			}

			public static int checkArgumentInRange(int value, int lower, int upper, String argumentName) {
				if (value < lower) {
					throw new IllegalArgumentException(String.format(Locale.ENGLISH,
							"%s is out of range of [%d, %d] (too low)",
							argumentName,
							lower,
							upper));
				} else if (value > upper) {
					throw new IllegalArgumentException(String.format(Locale.ENGLISH,
							"%s is out of range of [%d, %d] (too high)",
							argumentName,
							lower,
							upper));
				}

				return value;
			}

			public static <T> T[] checkArrayElementsNotNull(T[] value, String valueName) {
				if (value == null) {
					throw new NullPointerException(valueName + " must not be null");
				}

				for (int i = 0; i < value.length; i++) {
					T t = value[i];
					if (t == null) {
						throw new NullPointerException(String.format(Locale.ENGLISH,
								"%s[%d] must not be null",
								valueName,
								i));
					}
				}

				return value;
			}

			public static <T> Collection<T> checkCollectionElementsNotNull(Collection<T> value, String valueName) {
				if (value == null) {
					throw new NullPointerException(valueName + " must not be null");
				}

				long ctr = 0;
				// The reported index follows the collection's iteration order.
				for (T t : value) {
					if (t == null) {
						throw new NullPointerException(String.format(Locale.ENGLISH,
								"%s[%d] must not be null",
								valueName,
								ctr));
					}

					++ctr;
				}

				return value;
			}

			public static <T> Collection<T> checkCollectionNotEmpty(Collection<T> value, String valueName) {
				if (value == null) {
					throw new NullPointerException(valueName + " must not be null");
				} else if (value.isEmpty()) {
					throw new IllegalArgumentException(valueName + " is empty");
				}

				return value;
			}

			public static float[] checkArrayElementsInRange(float[] value,
															float lower, float upper,
															String valueName) {
				Preconditions.checkNotNull(value, valueName + " must not be null");

				for (int i = 0; i < value.length; ++i) {
					float v = value[i];

					if (Float.isNaN(v)) {
						throw new IllegalArgumentException(valueName + "[" + i + "] must not be NaN");
					} else if (v < lower) {
						throw new IllegalArgumentException(String.format(Locale.ENGLISH,
								"%s[%d] is out of range of [%f, %f] (too low)",
								valueName, i, lower, upper));
					} else if (v > upper) {
						throw new IllegalArgumentException(String.format(Locale.ENGLISH,
								"%s[%d] is out of range of [%f, %f] (too high)",
								valueName, i, lower, upper));
					}
				}

				return value;
			}

			/**
			 * Non-throwing counterparts of the checks above; they return false instead.
			 */
			public static final class Check {
				/**
				 * Logs the message and returns false if the value is null; never throws.
				 */
				public static <T> boolean checkNotNull(T value, Object errorMessage) {
					if (value == null) {
						VLog.e(String.valueOf(errorMessage));
						return false;
					}

					return true;
				}

				public static <T> boolean checkNotNull(T value) {
					return value != null;
				}
			}
		}

		/**
		 * Returns the <tt>Method</tt> object corresponding to the given class and either public or declared method with the specified
		 * name and parameter types. In the event that no such method can be found, walks up the super class chain to find a match.
		 *
		 * @param clazz The Class object that declares the method
		 * @param name The Method's name
		 * @param parameterTypes The Method's parameter types
		 *
		 * @return The matched Method object
		 *
		 * @throws NoSuchMethodException The Method object could not be found
		 */
		public static Method getDeclaredMethodWithTraversal(Class<?> clazz, String name, Class<?>... parameterTypes)
				throws NoSuchMethodException {
			// getDeclaredMethod sees only methods declared on that exact class, including private
			// ones. Walking up the superclasses finds inherited methods, and the most-derived
			// declaration wins. Interfaces are never searched.
			while (clazz != null) {
				try {
					return clazz.getDeclaredMethod(name, parameterTypes);
				} catch (NoSuchMethodException e) {
					clazz = clazz.getSuperclass();
				}
			}
			// Reached when clazz is null on entry or the chain is exhausted. The exception carries
			// no message.
			throw new NoSuchMethodException();
		}

		/**
		 * Returns <tt>true</tt> if the given class can be found on the classpath.
		 *
		 * @param className The full name of the class, possibly including package
		 *
		 * @return <tt>true</tt> if found
		 */
		public static boolean classFound(String className) {
			try {
				// Class.forName also initializes the class, so its static initializers run as a
				// side effect.
				Class.forName(className);
				return true;
			} catch (ClassNotFoundException e) {
				return false;
			}
		}

		/**
		 * Instantiates the class indicated by the fullName String, optionally cast via generics as class of type T; returns created instance.
		 *
		 * @param fullName The thing to instantiate
		 * @param expectedClass A superclass or interface, as an optimization to require fewer casts (can be same as type of class)
		 *
		 * @return a new instance
		 *
		 * @throws ClassNotFoundException If the class cannot be found
		 * @throws NoSuchMethodException If the method cannot be found
		 * @throws IllegalAccessException If access to the method is denied
		 * @throws InvocationTargetException If an exception thrown by the called method
		 * @throws InstantiationException If the class is abstract or an interface
		 * @throws NullPointerException If the input parameter is null
		 */
		public static <T> T instantiateClassWithEmptyConstructor(String fullName, Class<? extends T> expectedClass)
				throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, NullPointerException{
			Preconditions.checkNotNull(fullName);
			// asSubclass throws ClassCastException if the class does not extend or implement
			// expectedClass.
			final Class<? extends T> someClass = Class.forName(fullName).asSubclass(expectedClass);
			final Constructor<? extends T> emptyConstructor = someClass.getDeclaredConstructor((Class[]) null);
			// Lets a private no-argument constructor be used.
			emptyConstructor.setAccessible(true);
			return emptyConstructor.newInstance();
		}
	}

	/**
	 * Utility class for Activity intents.
	 *
	 */
	static class IntentUtils {
		/**
		 * Returns whether or not the current device has an Activity available that can handle the given Intent, based on the given package manager.
		 *
		 * @param context used to look up the package manager
		 * @param intent to query
		 *
		 * @return true if there is an activity that can handle the intent, false otherwise
		 */
		public static boolean deviceCanHandleIntent(Context context, Intent intent) {
			try {
				final PackageManager pm = context.getPackageManager();
				final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
				return !activities.isEmpty();
			} catch (NullPointerException e) {
				return false;
			}
		}
	}

	/**
	 * Utility class for AdvertisingId.
	 *
	 */
	static class AdvertisingUtils {
		public static final int GOOGLE_PLAY_SUCCESS_CODE = 0;

		private static String sAdvertisingIdClientClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

		private static String sPlayServicesUtilClassName = "com.google.android.gms.common.GooglePlayServicesUtil";

		public static interface AdvertisingListener {
			public void onFetchAdInfoCompleted();
		}

		public static class AdvertisingInfo {
			/** The Google Play Services Id. */
			public final String advertisingId;
			/** The Google Play Services limit ad tracking setting. */
			public final boolean limitAdTracking;

			public AdvertisingInfo(String advertisingId, boolean isLimitAdTrackingEnabled) {
				this.advertisingId = advertisingId;
				this.limitAdTracking = isLimitAdTrackingEnabled;
			}
		}

		/* Google Play Services Utilities */
		/**
		 * Check if Google Play Services is available to use.
		 *
		 * @param context used for reflection
		 *
		 * @return true if available, false if not
		 */
		public static boolean isPlayServicesAvailable(Context context) {
			boolean isPlayServicesAvailable;

			try {
				Class<?> googlePlayServicesUtilClass = Class.forName(sPlayServicesUtilClassName);
				Object result = new Reflection.MethodBuilder(null, "isGooglePlayServicesAvailable")
						.setStatic(googlePlayServicesUtilClass)
						.addParam(Context.class, context)
						.execute();
				// GOOGLE_PLAY_SUCCESS_CODE is the only result treated as available. A missing
				// class or any reflection failure also yields false.
				isPlayServicesAvailable = (result != null && (Integer) result == GOOGLE_PLAY_SUCCESS_CODE);
			} catch (Exception e) {
				isPlayServicesAvailable = false;
			}

			return isPlayServicesAvailable;
		}

		/* Google Advertising Id Utilities */

		/**
		 * Blocking call to fetch the advertising data.
		 *
		 * @param context The application context
		 *
		 * @return An {@link AdvertisingInfo} object with the relevant data
		 */
		public static AdvertisingInfo fetchAdvertisingInfoSync(final Context context) {
			// Returns null for a null context or when the client info can't be obtained.
			// advertisingId inside the result is null if getId fails.
			if (context == null) {
				return null;
			}

			/* look up the advertising client through reflection */
			Object clientInfoObject;
			try {
				Class<?> advertisingClientClass = Class.forName(sAdvertisingIdClientClassName);

				clientInfoObject = new Reflection.MethodBuilder(null, "getAdvertisingIdInfo")
				.setStatic(advertisingClientClass)
				.addParam(Context.class, context)
				.execute();
			} catch (Exception e) {
				VLog.d("Unable to obtain Google AdvertisingIdClient.Info via reflection.");
				return null;
			}

			// The SDK singleton is updated before the result is returned, so callers see both the
			// stored values and the returned ones.
			updateClientMetadata(context, clientInfoObject);

			String advertisingId = reflectedGetAdvertisingId(clientInfoObject, null);
			boolean isLimitAdTrackingEnabled = reflectedIsLimitAdTrackingEnabled(clientInfoObject, false);

			return new AdvertisingInfo(advertisingId, isLimitAdTrackingEnabled);
		}

		/**
		 * Non-blocking call to fetch Google advertising id; will always call the completion callback.
		 *
		 * @param context The application context
		 * @param completion the listener to be called when completed
		 */
		static void internalFetchAdvertisingInfoAsync(Context context, AdvertisingListener completion) {
			// Without the advertising client on the classpath, the listener is called at once,
			// synchronously on the caller's thread.
			if (!Reflection.classFound(sAdvertisingIdClientClassName)) {
				if (completion != null) {
					completion.onFetchAdInfoCompleted();
				}
				return;
			}

			try {
				// safeExecuteOnExecutor throws off the main thread. The catch then calls the
				// listener directly, so it is still notified.
				Reflection.AsyncTasks.safeExecuteOnExecutor(new FetchAdvertisingInfoTask(context, completion));
			} catch (Exception e) {
				VLog.d("zenlero", "Error executing FetchAdvertisingInfoTask", e);
				if (completion != null) {
					completion.onFetchAdInfoCompleted();
				}
			}
		}

		static void updateClientMetadata(Context context, Object clientInfo) {
			String advertisingId = reflectedGetAdvertisingId(clientInfo, null);
			boolean isLimitAdTrackingEnabled = reflectedIsLimitAdTrackingEnabled(clientInfo, false);
			__zenlero_sdk viewlink = __zenlero_sdk.getInstance();
			viewlink.setAdvertisingInfo(advertisingId, isLimitAdTrackingEnabled);
		}

		static String reflectedGetAdvertisingId(Object clientInfoObject, String defaultId) {
			String advertisingId;
			try {
				advertisingId = (String) new Reflection.MethodBuilder(clientInfoObject, "getId").execute();
			} catch (Exception e) {
				advertisingId = defaultId;
			}
			return advertisingId;
		}

		static boolean reflectedIsLimitAdTrackingEnabled(Object clientInfoObject, boolean defaultValue) {
			boolean isLimitAdTrackingEnabled;
			try {
				Boolean result = (Boolean) new Reflection.MethodBuilder(clientInfoObject, "isLimitAdTrackingEnabled").execute();
				// A null Boolean result falls back to defaultValue, and so does a wrong return
				// type, through the ClassCastException catch.
				isLimitAdTrackingEnabled = (result != null ? result : defaultValue);
			} catch (Exception e) {
				isLimitAdTrackingEnabled = defaultValue;
			}

			return isLimitAdTrackingEnabled;
		}

		/**
		 * AsyncTask implementation to fetch the advertising info
		 */
		private static class FetchAdvertisingInfoTask extends AsyncTask<Void, Void, Void> {
			/**
			 * Weak references keep the task from holding the context or listener alive. If the
			 * listener is collected before onPostExecute, no callback happens.
			 */
			private WeakReference<Context> mContextWeakReference;
			private WeakReference<AdvertisingListener> mGpsHelperListenerWeakReference;

			public FetchAdvertisingInfoTask(Context context, AdvertisingListener listener) {
				mContextWeakReference = new WeakReference<>(context);
				mGpsHelperListenerWeakReference = new WeakReference<>(listener);
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Context context = mContextWeakReference.get();
					// A collected context skips the lookup, but onPostExecute still runs and
					// notifies the listener.
					if (context == null) {
						return null;
					}

					Class<?> advertisingClientClass = Class.forName(sAdvertisingIdClientClassName);

					Object clientInfoObject = new Reflection.MethodBuilder(null, "getAdvertisingIdInfo")
					.setStatic(advertisingClientClass)
					.addParam(Context.class, context)
					.execute();

					if(clientInfoObject != null) {
						AdvertisingUtils.updateClientMetadata(context, clientInfoObject);
					}
				} catch (Exception e) {
					VLog.d("Unable to obtain Google AdvertisingIdClient.Info via reflection.");
				}

				/* Ignore exceptions -  the call may block momentarily
	             * and will conditionally update the instance-level Advertising Id.
	             */
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				AdvertisingListener completionListener = mGpsHelperListenerWeakReference.get();
				if (completionListener != null) {
					completionListener.onFetchAdInfoCompleted();
				}
			}
		}
	}

	/**
	 * Utility class for Managing Stack Traces.
	 *
	 */

	static class ExceptionHandler {
		public static String TAG = "ExceptionsHandler";

		private static boolean isInit = false;

		private static String TRACE_PATH = null;
		private static String[] stackTraceFileList = null;

		/**
		 * Registers the SDK handler for uncaught exceptions, wrapping the current default handler,
		 * and submits stored stack traces. Does nothing after the first call.
		 *
		 * @return true if stored stack traces were found, false otherwise or if already registered
		 */
		public static boolean register(final Context context) {
			// Only the first call does any work. Later calls return false even if traces exist.
			if( isInit == true )
				return false;
			isInit = true;

			VLog.i(TAG, "Registering default exceptions handler");
			TRACE_PATH = zenlero_file.getTracePath(context);

			boolean stacktraceExists = false;
			try {
				// This reports whether trace files existed at registration time. It does not wait
				// for them to be submitted.
				stacktraceExists = searchForStackTraces().length > 0;

				// Stored traces are submitted first, and the handler is installed only after that,
				// on the same background thread. A crash during that window is not recorded by
				// this handler.
				new Thread() {
					@Override
					public void run() {
						ExceptionHandler.submitStackTraces(context);
						Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler(); //current default handler
						if (currentHandler != null) {
							Log.d(TAG, "current handler class=" + currentHandler.getClass().getName());
						}
						// not trying to re-override default exception handler if already done
						if (!(currentHandler instanceof DefaultExceptionHandler)) {
							DefaultExceptionHandler ueh = new DefaultExceptionHandler(context, currentHandler);
							Thread.setDefaultUncaughtExceptionHandler(ueh); //set customized (handling exceptions) as default handler
						}
					}
				}.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return stacktraceExists;
		}

		/** search the trace directory for stack traces */
		private static String[] searchForStackTraces() {

			// The file list is cached after the first search. Traces written later in this process
			// are not seen until the next process start, and the cleanup in submitStackTraces
			// deletes exactly this cached list.
			if (stackTraceFileList != null)
				return stackTraceFileList;

			File dir = new File(TRACE_PATH + "/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			//filter for ".stacktrace"
			stackTraceFileList = dir.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					//returns true if stack trace file found
					return name.endsWith(".stacktrace");
				}
			});

			// File.list returns null when the directory can't be read. An empty array keeps
			// callers from having to check for null.
			if (stackTraceFileList == null) {// search for stack traces returned nothing
				stackTraceFileList = new String[0];
			}

			return stackTraceFileList;
		}

		/** send the stored stack traces, then delete their files */
		public static void submitStackTraces(final Context context) {
			try {
				Log.d(TAG, "Looking for exceptions in: " + TRACE_PATH);

				String[] list = searchForStackTraces();

				if (list != null && list.length > 0) {

					Log.d(TAG, "Found " + list.length + " stacktrace(s)");

					for (int i = 0; i < list.length; i++) {

						String filePath = TRACE_PATH + "/" + list[i];
						String versionName = list[i].split("-")[0];
						Log.d(TAG, "Stacktrace in file '" + filePath + "' belongs to version " + versionName);

						// Extract the stacktrace from the file.
						StringBuilder contents = new StringBuilder();
						BufferedReader input = new BufferedReader(new FileReader(filePath));
						String line = null;

						while ((line = input.readLine()) != null) {
							contents.append(line + System.getProperty("line.separator"));
						}

						input.close();

						String stacktrace = contents.toString();

						Log.d(TAG, "Transmitting stack trace: " + stacktrace);
						// transmit stack trace.
						Api.RequestTraceReposting.execute(context, stacktrace);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Finally, remove all found stacktrace files
				try {
					String[] list = searchForStackTraces();
					if (list != null) {
						for (int i = 0; i < list.length; i++) {
							File file = new File(TRACE_PATH + "/" + list[i]);
							file.delete();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * SDK에서 발생한 처리되지 않은 Exception을 파일로 저장하기 위해 구현한 Class 입니다.
		 */
		private static class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
			private static final String TAG = "UNHANDLED_EXCEPTION";

			private Thread.UncaughtExceptionHandler defaultExceptionHandler;
			private static final String TRACE_PACKAGE = "com.zenlero.sdk";
			private static String TRACE_PATH = null;

			/**
			 * Constructs a new handler that passes exceptions on to the given handler.
			 */
			public DefaultExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
				defaultExceptionHandler = defaultHandler;
				// TRACE_PATH is static, so each new handler overwrites the path for all instances.
				TRACE_PATH = zenlero_file.getTracePath(context);
			}

			/**
			 * uncaught exception handler function.
			 */
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				final Writer result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				e.printStackTrace(printWriter);

				String stacktrace = result.toString();

				try {
					// Only traces that mention the SDK package are written to disk. Other traces
					// reach the previous handler through the finally block.
					if (stacktrace.contains(TRACE_PACKAGE)) {
						// The name is a random number from 0 to 99998 with no dash, so a later
						// crash can reuse a name and overwrite an unsent trace. When such a name
						// is submitted, split("-") yields the whole file name as the version.
						String filename = Integer.toString(new Random().nextInt(99999));
						filename += ".stacktrace";

						Log.d(TAG, "Writing unhandled exception to: " + TRACE_PATH + "/" + filename);

						// Write the stacktrace to disk.
						File dir = new File(TRACE_PATH);
						if( !dir.exists() )
							dir.mkdir();

						BufferedWriter write = new BufferedWriter(new FileWriter(TRACE_PATH + "/" + filename));
						// include common version logging data
						String report = stacktrace;
						__zenlero_sdk viewlink = __zenlero_sdk.getInstance();
						if( viewlink != null && viewlink.getZenleroMain() != null && viewlink.getZenleroMain().vap != null)
							report = viewlink.getZenleroMain().vap.getReportingParams() + "&trace=" + stacktrace;

						write.write(report);
						write.flush();
						write.close();
					} else {
						// traces from outside the SDK are only passed on
						return;
					}

				} catch (Exception nestedException) { // just catch here
					nestedException.printStackTrace();
				} finally {
					// This runs on every path, including the early return for traces from outside
					// the SDK, so the previous default handler always gets the exception.
					defaultExceptionHandler.uncaughtException(t, e);	// pass on to the previous default handler
				}

				Log.d(TAG, stacktrace);
			}
		}
	}

	/**
	 * Utility class for Managing Flags and Permissions.
	 *
	 */
	static class ManifestUtils {
		private ManifestUtils() {}

		/**
		 * The required video sdk activities.
		 *
		 */

		private static final List<Class<? extends Activity>> REQUIRED_VIDEO_SDK_ACTIVITIES = new ArrayList<>(4);
		static {
			REQUIRED_VIDEO_SDK_ACTIVITIES.add(ZenleroActivity.class);
		}

		private static FlagCheckUtil sFlagCheckUtil = new FlagCheckUtil();

		/**
		 * Walks through the list of required video sdk activities and warns about missing ones.
		 *
		 * @param context The Activity context
		 */
		public static void checkVideoActivitiesDeclared(final Context context) {
			displayWarningForMissingActivities(context, REQUIRED_VIDEO_SDK_ACTIVITIES);
		}

		/**
		 * Shows a warning for activities of the list that are not declared in the manifest.
		 */
		static void displayWarningForMissingActivities(final Context context, final List<Class<? extends Activity>> activities) {
			final List<Class<? extends Activity>> missingActivities = filterDeclaredActivities(context, activities, false);
			if (missingActivities.isEmpty()) {
				return;
			}

			logWarningToast(context);
			logMissingActivities(missingActivities);
		}

		/**
		 * Shows a warning for declared activities of the list whose configChanges are incomplete.
		 */
		static void displayWarningForMisconfiguredActivities(final Context context, final List<Class<? extends Activity>> activities) {
			final List<Class<? extends Activity>> declaredActivities = filterDeclaredActivities(context, activities, true);

			final List<Class<? extends Activity>> misconfiguredActivities = getMisconfiguredActivities(context, declaredActivities);

			if (misconfiguredActivities.isEmpty()) {
				return;
			}

			logWarningToast(context);
			logMisconfiguredActivities(context, misconfiguredActivities);
		}

		/**
		 * Checks if the apk was built in DEBUG mode.
		 *
		 * @param context Application context to check
		 *
		 * @return true if the application is a debug build, false otherwise
		 */
		public static boolean isDebuggable(final Context context) {
			final int flags = context.getApplicationInfo().flags;
			return bitMaskContainsFlag(flags, ApplicationInfo.FLAG_DEBUGGABLE);
		}

		private static List<Class<? extends Activity>> filterDeclaredActivities(final Context context,
				final List<Class<? extends Activity>> activities, final boolean expectedIsDeclared) {
			final List<Class<? extends Activity>> filteredActivities = new ArrayList<>();
			for (Class<? extends Activity> activityClass : activities) {
				// An activity counts as declared when the explicit intent for its class resolves,
				// which needs a manifest entry.
				boolean isActuallyDeclared = IntentUtils.deviceCanHandleIntent(context, new Intent(context, activityClass));
				// A true expectedIsDeclared keeps declared activities, and false keeps missing
				// ones.
				if (isActuallyDeclared == expectedIsDeclared) {
					filteredActivities.add(activityClass);
				}
			}
			return filteredActivities;
		}

		private static List<Class<? extends Activity>> getMisconfiguredActivities(final Context context,
				final List<Class<? extends Activity>> activities) {
			final List<Class<? extends Activity>> misconfiguredActivities = new ArrayList<>();

			for (Class<? extends Activity> activityClass : activities) {
				ActivityConfigChanges activityConfigChanges;
				try {
					activityConfigChanges = getActivityConfigChanges(context, activityClass);
				} catch (NameNotFoundException e) {
					continue;
				}

				if (!activityConfigChanges.hasKeyboardHidden
						|| !activityConfigChanges.hasOrientation
						|| !activityConfigChanges.hasScreenSize) {
					misconfiguredActivities.add(activityClass);
				}
			}

			return misconfiguredActivities;
		}

		private static void logMissingActivities(final List<Class<? extends Activity>> missingActivities) {
			final StringBuilder builder = new StringBuilder("AndroidManifest permissions for the following required Alink activities are missing:\n");
			for (Class<? extends Activity> activityClass : missingActivities) {
				builder.append("\n\t");
				builder.append(activityClass.getName());
			}
			builder.append("\n\nPlease update your manifest to include them.");
			final String exceptionMessage = builder.toString();
			VLog.w(exceptionMessage);
		}

		private static void logMisconfiguredActivities(final Context context,
				final List<Class<? extends Activity>> misconfiguredActivities) {
			final StringBuilder builder = new StringBuilder("In AndroidManifest, the android:configChanges param is missing " +
					"values for the following Alink activities:\n");
			for (Class<? extends Activity> activityClass : misconfiguredActivities) {
				ActivityConfigChanges activityConfigChanges;
				try {
					activityConfigChanges = getActivityConfigChanges(context, activityClass);
				} catch (NameNotFoundException e) {
					continue;
				}
				if (!activityConfigChanges.hasKeyboardHidden) {
					builder.append("\n\t");
					builder.append("The android:configChanges param for activity " + activityClass.getName() + " must include keyboardHidden.");
				}
				if (!activityConfigChanges.hasOrientation) {
					builder.append("\n\t");
					builder.append("The android:configChanges param for activity " + activityClass.getName() + " must include orientation.");
				}
				if (!activityConfigChanges.hasScreenSize) {
					builder.append("\n\t");
					builder.append("The android:configChanges param for activity " + activityClass.getName() + " must include screenSize.");
				}

			}
			builder.append("\n\nPlease update your manifest to include them.");
			String exceptionMessage = builder.toString();
			VLog.w(exceptionMessage);
		}

		private static ActivityConfigChanges getActivityConfigChanges(final Context context,
				Class<? extends Activity> activityClass) throws NameNotFoundException {
			ActivityInfo activityInfo;
			activityInfo = context.getPackageManager()
					.getActivityInfo(new ComponentName(context, activityClass.getName()), 0);

			ActivityConfigChanges activityConfigChanges = new ActivityConfigChanges();
			activityConfigChanges.hasKeyboardHidden = sFlagCheckUtil.hasFlag(activityClass, activityInfo.configChanges,
					ActivityInfo.CONFIG_KEYBOARD_HIDDEN);
			activityConfigChanges.hasOrientation = sFlagCheckUtil.hasFlag(activityClass, activityInfo.configChanges,
					ActivityInfo.CONFIG_ORIENTATION);

			// screenSize is required only when both the device and the app's targetSdkVersion are
			// at least HONEYCOMB_MR2. Otherwise it counts as present.
			activityConfigChanges.hasScreenSize = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 &&
					context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				activityConfigChanges.hasScreenSize = sFlagCheckUtil.hasFlag(activityClass, activityInfo.configChanges,
						ActivityInfo.CONFIG_SCREEN_SIZE);
			}
			return activityConfigChanges;
		}

		private static void logWarningToast(final Context context) {
			// The toast appears only in debuggable builds. Toast.makeText needs a thread with a
			// Looper.
			if (isDebuggable(context)) {
				Toast activityWarningToast = Toast.makeText(context, "AndroidManifest.xml에 Activity를 찾을수 없습니다.", Toast.LENGTH_LONG);
				activityWarningToast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
				activityWarningToast.show();
			}
		}

		private static class ActivityConfigChanges {
			public boolean hasKeyboardHidden;
			public boolean hasOrientation;
			public boolean hasScreenSize;
		}

		/**
		 * Returns whether the bit mask contains any bit of the given flag.
		 */
		public static boolean bitMaskContainsFlag(int bitMask, int flag) {
			// Any shared bit counts. Example: mask 0x1 with flag 0x3 gives 0x1, which is non-zero,
			// so this returns true.
			return (bitMask & flag) != 0;
		}


		/**
		 * Small wrapper class around the flag check.
		 *
		 */
		static class FlagCheckUtil {
			public boolean hasFlag(Class activityClass, int configChanges, int flag) {
				return bitMaskContainsFlag(configChanges, flag);
			}
		}
	}
	/**
	 * Utility class for ImageUtils.
	 *
	 */
	static class ImageUtils
	{
		public static final int PIC_COMPRESS_PERCENT 	= 80;
		public static final int MAX_DEFUALT_WIDTH	 	= 400;
		public static final int MAX_DEFULAT_HEIGHT 		= 400;

		/**
		 * Save Image to [path]
		 *
		 * @param context	application context
		 * @param path		image save path
		 * @param image		Bitmap to be saved
		 *
		 * @return	If image save is successful, return true
		 */
		public static boolean ImageSave(Context context, String path, Bitmap image)
		{
			if( image == null )
				return false;

			boolean success = false;
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
				// Output is JPEG at quality PIC_COMPRESS_PERCENT, and any existing file at path is
				// overwritten.
				image.compress(Bitmap.CompressFormat.JPEG, PIC_COMPRESS_PERCENT, out);
			} catch (FileNotFoundException e) {
				// false is returned only for a null image or a path that can't be opened for
				// writing.
				return false;
			} finally {
				try {
					if( out != null ) {
						out.flush();
						out.close();
					}
				} catch (IOException e) {			// swallow the exception
				}
				success = true;
			}

			return success;
		}

		public static Bitmap getImageFromPath(Context context, String imagePath)
		{
			return  getImageResizeBitmap(context, imagePath, MAX_DEFUALT_WIDTH, MAX_DEFULAT_HEIGHT);
		}

		/**
		 * Get Image down-sampled Bitmap to save memory.
		 * @param context
		 * @param imagePath	Image file path
		 * @param max_width	maximum width before down-sampling
		 * @param max_height	maximum height before down-sampling
		 * @return return Bitmap image, or null if the file can't be decoded.
		 */
		public static Bitmap	getImageResizeBitmap(Context context, String imagePath, int max_width, int max_height)
		{
			Options		option = new Options();
			// The first pass reads only the dimensions, without allocating pixels. Non-positive
			// sizes mean the file could not be decoded.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, option);

			if( option.outWidth <= 0 || option.outHeight <= 0 )
				return null;

			Bitmap origin = null;
			if( option.outWidth <= max_width && option.outHeight <= max_height ) {
				origin = BitmapFactory.decodeFile(imagePath);
			}
			else
			{
				// The ratio is truncated to an int, so an image up to just under twice the limit
				// gets scale 1 and is decoded at full size. Example: 1000x600 against 400x400
				// gives max(2.5, 1.5) = 2.5, truncated to 2, so it is sampled by 2 to 500x300.
				int scale = (int) Math.max((float)option.outWidth / max_width, (float)option.outHeight / max_height);

				int	sample_ratio = 1;

				// BitmapFactory works best with power-of-two sample sizes, so the scale is rounded
				// up to 2, 4, 8 or 16. Anything above 8 is capped at 16.
				if( scale > 1 )	{
					if( scale <= 2 ) { sample_ratio = 2; }
					else if( scale <= 4 ) { sample_ratio = 4; }
					else if( scale <= 8 ) { sample_ratio = 8; }
					else { sample_ratio = 16; }
				}

				// A fresh Options resets inJustDecodeBounds, so this pass decodes pixels.
				option = new Options();
				option.inSampleSize = sample_ratio;
				origin = BitmapFactory.decodeFile(imagePath, option);
			}

			origin = rotateBitmap(imagePath, origin);

			return origin;
		}

		/**
		 * Rotate a image Bitmap file.
		 * @param src	Rotate target image file path.
		 * @param bmp	Rotate target bitmap.
		 * @return	Rotated bitmap file.
		 */
		public static Bitmap rotateBitmap(String src, Bitmap bmp) {
			Matrix matrix = new Matrix();
			try {
				ExifInterface exif = new ExifInterface(src);
				String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				// A missing orientation tag leaves the bitmap unchanged.
				if( TextUtils.isEmpty(orientString) )
					return bmp;

				int orientation = Integer.parseInt(orientString);

				switch (orientation)
				{
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(270);
					break;
				// Only the three pure rotations are applied. Flipped or transposed orientations
				// and the normal orientation return the input unchanged.
				default:
					return bmp;
				}

				Bitmap rotated_bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
				// The input bitmap is recycled once the rotated copy exists, so callers must use
				// only the returned bitmap.
				bmp.recycle();
				return rotated_bmp;
			}
			catch(IOException e) {
				e.printStackTrace();
			}
			catch(NumberFormatException e) {;}

			return bmp;
		}
	}
}

/*
 * Reacts to package-added broadcasts by reporting installs that have a stored click key. onReceive
 * passes the installed package name to checkInstallPackage on a background executor. complete
 * sends the postback for that click key. On success or a 4xx reply, it removes the stored package
 * entry; other failures leave the entry in place.
 */
package co.vellezo.offerwall.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.api.PostbackApi
import co.vellezo.offerwall.utils.VellezoLogger
import com.google.gson.GsonBuilder
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.Executors

class InstallReceiver : BroadcastReceiver() {
  /**
   * Single thread, so install events are handled one at a time and off the main thread.
   */
  private val mWorker = Executors.newSingleThreadExecutor()

  override fun onReceive(context: Context?, intent: Intent?) {
    if (intent == null) return

    when (intent.action) {
      Intent.ACTION_PACKAGE_ADDED -> {
        mWorker.execute {
          // For this action the data is "package:<name>", so schemeSpecificPart is the package
          // name.
          val data = intent.data
          checkInstallPackage(context, data?.schemeSpecificPart)
        }
      }
    }
  }

  companion object {


    private fun complete(context: Context, clickKey: String, packageName: String) {
      PostbackApi.postback(clickKey)
          .subscribe({
            // On success, a local "postback_complete" broadcast is sent as well.
            InstallPackages.deletePackageInfo(context, packageName)
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("postback_complete"))
          }, { throwable ->
            if (throwable is HttpException) {
              // Integer division groups 400–499 together, for example 404 / 100 = 4; 5xx and
              // network errors keep the entry.
              if (throwable.code() / 100 == 4) {
                val response = throwable.response()
                val gson = GsonBuilder().create()
                try {
                  InstallPackages.deletePackageInfo(context, packageName)
                  // A malformed or empty error body makes Gson throw, which this catch also
                  // covers.
                  VellezoLogger.i(gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java).message)
                } catch (ignore: Exception) {
                }
              }
            }
          }, {})
    }

    fun checkInstallPackage(context: Context?, packageName: String?) {
      VellezoLogger.e("@#@# check install packageName=%s", packageName)
      context ?: return
      packageName ?: return

      // Packages with no stored click key are ignored.
      val clickKey = InstallPackages.getClickKey(context, packageName) ?: return
      VellezoLogger.e("@#@# complete packageName=%s", packageName)
      complete(context, clickKey, packageName)
    }
  }
}

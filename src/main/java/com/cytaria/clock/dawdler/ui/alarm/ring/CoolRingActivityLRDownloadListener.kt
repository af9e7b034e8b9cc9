/*
 * Mirrors a ring download on the activity's download row. ll_download appears on start,
 * tv_load_percent follows the progress, and the row hides again on cancel, pause, error or
 * completion. A finished download, or a file already present, hands over to the activity's toRing.
 * An error also shows a toast chosen by the connectivity at that moment.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.util.LRLogUtils
import com.cytaria.clock.dawdler.util.isInternetAvailable
import com.filedownloader.library.core.task.DownloadTask
import com.filedownloader.library.core.task.DownloadListener

/**
 * Every view change is posted through runOnUiThread, so these callbacks may be invoked from any
 * thread.
 */
class CoolRingActivityLRDownloadListener(
    private val activity: CoolRingActivityLR,
) :
    DownloadListener {
    /**
     * The file is already present, so ringing starts without the download row being shown.
     */
    override fun onAlreadyDownload() {
        LRLogUtils.d("download onAlreadyDownload")
        activity.toRing()
    }

    /**
     * Cancel, pause and error only hide the row, and none of them calls toRing.
     */
    override fun onCancel(downloadTask: DownloadTask?) {
        LRLogUtils.d("download onCancel")
        activity.runOnUiThread {
            activity.findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
        }
    }

    override fun onCompleted(downloadTask: DownloadTask?) {
        LRLogUtils.d("download onCompleted")

        // The row is hidden before ringing starts.
        activity.runOnUiThread {
            activity.findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
            activity.toRing()
        }
    }

    override fun onDownloading(downloadTask: DownloadTask?) {
        LRLogUtils.d("download onDownloading")
        activity.runOnUiThread {
            // toInt drops the fraction, so 42.9 shows "42%". A null task or progress prints
            // "null%".
            activity.findViewById<TextView>(R.id.tv_load_percent).text =
                "${downloadTask?.progress?.toInt()}%"
        }
    }

    override fun onError(downloadTask: DownloadTask?, errorCode: Int) {
        LRLogUtils.d("download onError")
        activity.runOnUiThread {
            // Connectivity is checked when the failure happens, to choose between a network
            // message and a generic failure. errorCode is not used.
            if (!isInternetAvailable()) {
                Toast.makeText(activity, "网络连接异常！", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "音频下载失败！", Toast.LENGTH_SHORT).show()
            }
            // The row hides after either toast, so a failed download leaves no progress showing.
            activity.findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
        }
    }

    override fun onPause(downloadTask: DownloadTask?) {
        LRLogUtils.d("download onPause")
        activity.runOnUiThread {
            activity.findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
        }
    }

    /**
     * Only logged; the row appears on onStart.
     */
    override fun onPrepare(downloadTask: DownloadTask?) {
        LRLogUtils.d("download onPrepare")
    }

    /**
     * The row is made visible only here. Nothing in this listener resets tv_load_percent, so until
     * the first onDownloading it shows whatever text it already had.
     */
    override fun onStart(downloadTask: DownloadTask?) {
        LRLogUtils.d("download onStart")
        activity.runOnUiThread {
            activity.findViewById<LinearLayout>(R.id.ll_download).visibility = View.VISIBLE
        }
    }

}

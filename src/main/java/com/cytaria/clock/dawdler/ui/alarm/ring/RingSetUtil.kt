/*
 * Makes an audio file the device's default alarm sound through MediaStore and the system settings.
 * The caller passes an Activity, which supplies the ContentResolver, and a path, which an imported
 * helper converts first. An existing or newly inserted MediaStore row then becomes the alarm URI,
 * which is written to both RingtoneManager and Settings.System. Success is reported only through
 * the optional Listener, while a failure shows a toast or nothing at all.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.app.Activity
import android.content.ContentValues
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.cytaria.clock.dawdler.util.LRLogUtils
import java.io.File
import u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15

object RingSetUtil {

    /**
     * Only success is signalled, so a caller gets no callback when the attempt fails.
     */
    interface Listener {
        fun onSuccess()
    }

    /**
     * Makes path the default alarm sound, reusing its MediaStore row if DISPLAY_NAME (the file's
     * name) matches, else inserting one and writing the file's bytes into it. listener fires only
     * on success; exceptions are dropped silently, and the cursor is closed in any case.
     */
    fun setDefaultRing(activity: Activity?, path: String?, title: String?, artist: String?, listener: Listener?) {
        var cursor: Cursor? = null
        try {
            // All later steps use this converted path rather than the raw argument, so both the
            // name lookup and the copied bytes come from it.
            val filePath = u8836u9c45u9f15.貜齇蠶癵鼕蠶籲龘(path)
            val collectionUri = MediaStore.Audio.Media.getContentUriForPath(filePath)
            val file = File(filePath)
            //首先查询数据库是否已经插入过该文件
            cursor = activity!!.contentResolver.query(collectionUri!!, arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns.DISPLAY_NAME + "=? ",
                arrayOf(file.name), null)
            // When several rows share the file name, only the first row the query returns is used.
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                // The row id is appended as a path segment, so id 42 gives the collection URI
                // followed by /42.
                val newUri = Uri.withAppendedPath(collectionUri, "" + id)
                LRLogUtils.e("ring uri 111$newUri")
                if (newUri != null){
                    // If either this call or the Settings write throws, control goes to the empty
                    // catch and the listener is not called.
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, newUri)
                    Settings.System.putString(activity.contentResolver, Settings.System.ALARM_ALERT, newUri.toString())
                    listener?.onSuccess()
                }else{
                    Toast.makeText(activity, "设置铃声失败！", Toast.LENGTH_SHORT).show()
                }
            } else {
                //如果不存在就插入数据库
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name) //文件名
                values.put(MediaStore.MediaColumns.TITLE, title) //歌名
                values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "audio/*") //MIME类型
                values.put(MediaStore.Audio.Media.ARTIST, artist) //歌手名
                values.put(MediaStore.Audio.Media.IS_ALARM, true)
                val contentResolver = activity.contentResolver
                if (contentResolver == null) {
                    Toast.makeText(activity, "设置铃声失败！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The inserted row holds no audio data yet, and the copy below fills it.
                val newUri = activity.contentResolver.insert(collectionUri, values)
                LRLogUtils.e("ring uri 222$newUri")
                if (newUri != null){
                    // The use blocks close both streams even if the copy throws, but the inserted
                    // row stays in place after such a failure.
                    contentResolver.openOutputStream(newUri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, newUri)
                    Settings.System.putString(activity.contentResolver, Settings.System.ALARM_ALERT, newUri.toString())
                    listener?.onSuccess()
                }else{
                    Toast.makeText(activity, "设置铃声失败！", Toast.LENGTH_SHORT).show()
                }
            }
        }catch (e:Exception){
        }finally {
            // This also runs on the early return when the resolver is null.
            cursor?.close()
        }
    }

}

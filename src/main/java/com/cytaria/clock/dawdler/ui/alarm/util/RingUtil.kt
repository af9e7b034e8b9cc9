/*
 * Plays sounds through one shared MediaPlayer and lists the device's alarm ringtones. play resets
 * that player, sets a content URI or a path as its source and prepares it asynchronously.
 * isPreparing stays true until mPreparedListener starts playback. pause uses that flag to cancel a
 * pending start by detaching the listener rather than pausing. setVolume and destory act on the
 * same player, so they affect whatever is loaded.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import android.app.Activity
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.widget.Toast
import com.cytaria.clock.dawdler.lrapp.LRMyApplication
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.AlarmSound
import java.io.IOException

object RingUtil {

    private var mMideaPlayer = MediaPlayer()

    private var isPreparing = false

    fun destory(){
        mMideaPlayer.stop()
    }

    fun getAlarmSounds(activity: Activity, callback: (ArrayList<AlarmSound>) -> Unit){
        val alarmSounds = ArrayList<AlarmSound>()
        val manager = RingtoneManager(activity)
        manager.setType(RingtoneManager.TYPE_ALARM)
        try {
            val cursor = manager.cursor
            var index = 1
            // RingtoneManager's cursor holds the id, title and URI in columns 0, 1 and 2; sounds
            // are numbered from 1 in cursor order.
            while (cursor.moveToNext()){
                val title = cursor.getString(1)
                var uri = cursor.getString(2)
                val id = cursor.getString(0)
                // Append the id when the uri does not already identify the sound
                if(!uri.contains(id)){
                    uri = "$uri/$id"
                }

                alarmSounds.add(AlarmSound(index,title,uri))
                index += 1
            }
            callback.invoke(alarmSounds)
        }catch (e:Exception){
            // A SecurityException only shows a toast asking for storage permission, and callback
            // is never called; any other failure delivers an empty list.
            if(e is SecurityException){
                Toast.makeText(activity,"需要获取内存权限!",Toast.LENGTH_SHORT).show()
            }else{
                callback.invoke(ArrayList())
            }
        }
    }

    fun isPlaying():Boolean{
        return mMideaPlayer.isPlaying!!
    }

    fun isPreparing():Boolean{
        return isPreparing
    }

    fun pause(){
        // Pausing while still preparing keeps onPrepared from starting playback.
        if(isPreparing()){
            mMideaPlayer.setOnPreparedListener(null)
            isPreparing = false
        }else{
            if(isPlaying()){
                mMideaPlayer.pause()
            }
        }
    }

    fun play(uri:String?,onCompletion: MediaPlayer.OnCompletionListener? = null,usage: Int = AudioAttributes.USAGE_MEDIA){
        try {
            mMideaPlayer.reset()
            // The usage picks the route: media (earphones when plugged in) or alarm (aloud too)
            mMideaPlayer.setAudioAttributes(AudioAttributes.Builder().setUsage(usage).build())
            // A null uri throws NullPointerException here, which the IOException handler does not
            // catch.
            if(uri!!.startsWith("content://")){
                mMideaPlayer.setDataSource(LRMyApplication.getInstance(), Uri.parse(uri))
            }else{
                mMideaPlayer.setDataSource(uri)
            }
            mMideaPlayer.prepareAsync()
            // The flag is raised right after prepareAsync, so pause can tell a pending start from
            // a playing sound.
            isPreparing = true
            mMideaPlayer.setOnPreparedListener(mPreparedListener)
            mMideaPlayer.setOnCompletionListener(onCompletion)
        }catch (e:IOException){
            e.printStackTrace()
        }
    }

    private val mPreparedListener: MediaPlayer.OnPreparedListener = object : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            isPreparing = false
            mMideaPlayer.start()
        }
    }

    fun setVolume(volume:Int){
        // Maps a 0–100 level to MediaPlayer's 0.0–1.0 gain on both channels, e.g. 75 → 0.75.
        val v = volume.toFloat() / 100
        mMideaPlayer.setVolume(v,v)
    }
}

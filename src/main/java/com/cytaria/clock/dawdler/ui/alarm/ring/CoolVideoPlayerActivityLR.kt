/*
 * Decodes the ring, passed as Base64-encoded JSON, into an LRColumnListBean.Data and fills the
 * title and singer from it. A non-empty video list plays in the VideoView and advances on each
 * completion. With no videos, the VideoView is hidden and the ring's audio is streamed through a
 * MediaPlayer. onDestroy stops whichever player is in use.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.google.gson.Gson

/**
 * Shows the ring handed to it (LRGlobalLR.LR_BSAHE64) and plays its video rings
 * (LRGlobalLR.LR_VIDEOTOVIDEO) one after another, round again after the last; a ring without
 * videos plays its audio.
 */
class CoolVideoPlayerActivityLR : LRBaseActivity() {

    private var videos: List<String> = emptyList()
    private var current = 0
    private var audioPlayer: MediaPlayer? = null

    override fun setJkLayoutId(): Int = R.layout.activity_cool_video_player

    override fun initJkView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun initJkData() {
        val base64 = intent.getStringExtra(LRGlobalLR.LR_BSAHE64)
        val item = if (base64.isNullOrEmpty()) null
        else Gson().fromJson(Utils.base64Decode(base64), LRColumnListBean.Data::class.java)
        // A missing or empty extra leaves item null, so both texts end up empty; otherwise title
        // falls back to name and singer to artistsName.
        findViewById<TextView>(R.id.tv_title).text = item?.title ?: item?.name ?: ""
        findViewById<TextView>(R.id.tv_singer).text = item?.singer ?: item?.artistsName ?: ""
        // "a|||b|||" splits into a, b and a trailing empty piece, which the filter drops. A
        // missing extra gives an empty list, which takes the audio branch.
        videos = (intent.getStringExtra(LRGlobalLR.LR_VIDEOTOVIDEO) ?: "").split("|||").filter { it.isNotEmpty() }
        val videoView = findViewById<VideoView>(R.id.video_view)
        if (videos.isNotEmpty()) {
            videoView.setOnCompletionListener {
                // With three videos, current goes 0, 1, 2, 0 and so on; a single video replays
                // itself.
                current = (current + 1) % videos.size
                playVideo(videoView)
            }
            playVideo(videoView)
        } else {
            videoView.visibility = View.GONE
            // audiourl wins whenever it is non-null, so an empty audiourl is not replaced by
            // songMid and nothing plays.
            val audio = item?.audiourl ?: item?.songMid
            if (!audio.isNullOrEmpty()) playAudio(audio)
        }
    }

    private fun playVideo(videoView: VideoView) {
        videoView.setVideoURI(Uri.parse(videos[current]))
        videoView.start()
    }

    private fun playAudio(url: String) {
        try {
            val player = MediaPlayer()
            // The player is stored before setDataSource so that the catch can release a player
            // whose setup threw.
            audioPlayer = player
            player.setDataSource(url)
            // prepareAsync returns at once, and playback starts only from the prepared callback.
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: Exception) {
            audioPlayer?.release()
            audioPlayer = null
        }
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.video_view).stopPlayback()
        audioPlayer?.release()
        audioPlayer = null
        super.onDestroy()
    }
}

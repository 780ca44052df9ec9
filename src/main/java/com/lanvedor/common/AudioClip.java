/*
 * Plays one sound resource through a MediaPlayer, keeping a playing flag and a loop flag that the
 * completion listener reads to restart or finish. play starts only when idle, loop forces a start,
 * stop clears looping and pauses, and release frees the player.
 */
package com.lanvedor.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioClip {
private static final String TAG = "KM";
private MediaPlayer mediaPlayer;
private boolean playing = false;
private boolean loop = false;



public boolean isPlaying()
    {return playing;}

public AudioClip(Context context, int resource) {
        this.mediaPlayer = MediaPlayer.create(context, resource);
        this.mediaPlayer.setVolume(1000.0f, 1000.0f);
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
        public void onCompletion(MediaPlayer mp)
            {
            // A looping clip restarts here, so playing stays true; otherwise clearing it lets the
            // next play start again.
            if(loop)
                mp.start();
            else
                playing = false;
            }
            });
        }

public void loop() {
        synchronized(this){
        loop = true;
        playing = true;
        mediaPlayer.start();
        }
        }

public void play() {
        boolean lp;
        synchronized(this){
            lp=playing;}
            try {
                if (!lp  && mediaPlayer!=null ) {
                playing = true;
                mediaPlayer.start();            }

            }
            catch (Exception e)
            {

            }
}

public void release() {
    if (mediaPlayer!=null)
{
        mediaPlayer.release();
        mediaPlayer =null;
        }
}

public void stop() {

        try{
            loop = false;
            if(playing)
            {
                playing = false;
                // Pausing keeps the player prepared, so a later start resumes from this point.
                mediaPlayer.pause();
            }
        }catch(Exception ex){Log.v(TAG,"Audio Stop failed",ex);}
        }
}

/*
 * Defines the contract for a video player widget: a caller sets the source path, drives playback
 * through play, pause, resume, seek and stop, reads position, duration and volume, and registers
 * callbacks for playback and error events.
 */
package net.caldalor.maksapp.widgets.video.interfaces;

public interface VideoPlayer {

    void setVideoPath(String videoUrl);

    void play();

    void pause();

    void resume();

    void seekTo(int msec);

    void stopPlayback();

    int getCurrentPosition();

    int getDuration();

    int getVolume();

    void enablePlaybackControls();

    void disablePlaybackControls();

    void addPlayerCallback(PlayerCallback playerCallback);

    void removePlayerCallback(PlayerCallback playerCallback);

    interface PlayerCallback {

        void onPlay();

        void onPause();

        void onResume();

        void onCompleted();

        void onError();
    }
}

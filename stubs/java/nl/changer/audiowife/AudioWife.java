// Plain stand-in for the AudioWife library, written for this app.
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shared player for one audio clip, driving play/pause views, a seek bar and a time label.
 */
public class AudioWife {

    private static final long UPDATE_INTERVAL = 100;
    private static AudioWife instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                showProgress(player.getCurrentPosition());
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };
    private MediaPlayer player;
    private View playView;
    private View pauseView;
    private SeekBar seekBar;
    private TextView playtime;

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    /**
     * Releases any earlier clip and prepares the one at uri.
     */
    public AudioWife init(Context context, Uri uri) {
        release();
        // create() prepares synchronously and returns null when the clip can't be opened.
        player = MediaPlayer.create(context, uri);
        if (player != null) {
            // This stub rewinds the clip to the start and shows the play view again on completion.
            // Callers cannot add their own completion listener, unlike the library, which offers
            // addOnCompletionListener for that.
            player.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressUpdater);
                mp.seekTo(0);
                showProgress(0);
                showPlaying(false);
            });
        }
        return this;
    }

    /**
     * Stops the clip, frees its player and lets go of the views.
     */
    public void release() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
        playView = null;
        pauseView = null;
        seekBar = null;
        playtime = null;
    }

    public AudioWife setPlayView(View view) {
        playView = view;
        view.setOnClickListener(v -> play());
        showPlaying(isPlaying());
        return this;
    }

    public AudioWife setPauseView(View view) {
        pauseView = view;
        view.setOnClickListener(v -> pause());
        showPlaying(isPlaying());
        return this;
    }

    public AudioWife setSeekBar(SeekBar view) {
        seekBar = view;
        view.setMax(player != null ? player.getDuration() : 0);
        view.setProgress(player != null ? player.getCurrentPosition() : 0);
        view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    showTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return this;
    }

    public AudioWife setPlaytime(TextView view) {
        playtime = view;
        showTime(player != null ? player.getCurrentPosition() : 0);
        return this;
    }

    private boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void play() {
        if (player == null) {
            return;
        }
        player.start();
        showPlaying(true);
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void pause() {
        if (player == null) {
            return;
        }
        player.pause();
        handler.removeCallbacks(progressUpdater);
        showPlaying(false);
    }

    private void showPlaying(boolean playing) {
        if (playView != null) {
            playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    private void showProgress(int position) {
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        showTime(position);
    }

    private void showTime(int position) {
        if (playtime != null) {
            int seconds = position / 1000;
            playtime.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        }
    }
}

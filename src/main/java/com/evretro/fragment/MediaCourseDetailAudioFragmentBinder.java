/*
 * Binds the audio player controls of MediaCourseDetailAudioFragment: cover, previous, play/pause
 * and next buttons, the played and total time labels, and the progress SeekBar. The three buttons
 * get debounced click listeners that call the fragment's playback methods, and the binder keeps
 * those buttons so unbind can detach their listeners. unbind nulls every bound field and throws if
 * called again after it has cleared the binding.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class MediaCourseDetailAudioFragmentBinder<T extends MediaCourseDetailAudioFragment> implements Unbinder {
  protected T target;

  /**
   * Held only to remove the click listener in unbind, like the play/pause and next fields below.
   */
  private View audioConPrevView;

  private View audioConPlayPauseView;

  private View audioConNextView;

  public MediaCourseDetailAudioFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.audioCover = finder.findRequiredViewAsType(source, R.id.course_detail_audio_cover, "field 'audioCover'", ImageView.class);
    // Previous and next both call playPrevOrNext with the clicked view, which is how the method
    // can tell the direction from one entry point.
    view = finder.findRequiredView(source, R.id.course_detail_audio_con_prev, "field 'audioConPrev' and method 'playPrevOrNext'");
    target.audioConPrev = finder.castView(view, R.id.course_detail_audio_con_prev, "field 'audioConPrev'", ImageView.class);
    audioConPrevView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not skip two tracks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPrevOrNext(v);
      }
    });
    // findRequiredView throws with this description if the id is missing from the layout; castView
    // then checks that it is an ImageView.
    view = finder.findRequiredView(source, R.id.course_detail_audio_con_play_pause, "field 'audioConPlayPause' and method 'playOrPauseAudio'");
    target.audioConPlayPause = finder.castView(view, R.id.course_detail_audio_con_play_pause, "field 'audioConPlayPause'", ImageView.class);
    audioConPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playOrPauseAudio(v);
      }
    });
    view = finder.findRequiredView(source, R.id.course_detail_audio_con_next, "field 'audioConNext' and method 'playPrevOrNext'");
    target.audioConNext = finder.castView(view, R.id.course_detail_audio_con_next, "field 'audioConNext'", ImageView.class);
    audioConNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPrevOrNext(v);
      }
    });
    // The time labels and the SeekBar are bound as fields only; any seek handling has to be
    // attached by the fragment.
    target.audioConPlayedTime = finder.findRequiredViewAsType(source, R.id.course_detail_audio_con_played_time, "field 'audioConPlayedTime'", TextView.class);
    target.audioConProgress = finder.findRequiredViewAsType(source, R.id.course_detail_audio_con_progress, "field 'audioConProgress'", SeekBar.class);
    target.audioConTotalTime = finder.findRequiredViewAsType(source, R.id.course_detail_audio_con_total_time, "field 'audioConTotalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of working on views
    // that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.audioCover = null;
    target.audioConPrev = null;
    target.audioConPlayPause = null;
    target.audioConNext = null;
    target.audioConPlayedTime = null;
    target.audioConProgress = null;
    target.audioConTotalTime = null;

    // Listeners are removed because they capture the target and would keep the fragment reachable
    // from these buttons.
    audioConPrevView.setOnClickListener(null);
    audioConPrevView = null;
    audioConPlayPauseView.setOnClickListener(null);
    audioConPlayPauseView = null;
    audioConNextView.setOnClickListener(null);
    audioConNextView = null;

    this.target = null;
  }
}

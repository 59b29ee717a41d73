/*
 * Static one-line wrappers over platform calls: reading a work spec's id and generation from job
 * extras, finishing a system job, querying app usage, checking network transports and writing
 * audio. Each passes its arguments straight through, adding fixed flag values where the platform
 * call needs them.
 */
package work.system;

import android.app.job.JobParameters;
import android.app.usage.UsageStatsManager;
import android.media.AudioTrack;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class SystemWorkUtils {
  public static boolean hasWorkSpecId(
      final PersistableBundle bundle
  ) {
    return bundle.containsKey("EXTRA_WORK_SPEC_ID");
  }

  public static int getWorkSpecGenerationOrZero(
      final PersistableBundle bundle
  ) {
    return bundle.getInt("EXTRA_WORK_SPEC_GENERATION", 0);
  }

  public static int getWorkSpecGeneration(
      final PersistableBundle bundle
  ) {
    // The one-argument getInt also returns 0 for a missing key, so this gives the same result as
    // getWorkSpecGenerationOrZero.
    return bundle.getInt("EXTRA_WORK_SPEC_GENERATION");
  }

  public static String getWorkSpecId(
      final PersistableBundle bundle
  ) {
    return bundle.getString("EXTRA_WORK_SPEC_ID");
  }

  public static void finishJob(
      final SystemJobService service,
      final JobParameters parameters
  ) {
    // Passing true asks JobScheduler to reschedule the job under its backoff policy.
    service.jobFinished(parameters, true);
  }

  public static List<android.app.usage.UsageStats> queryUsageStats(
      final UsageStatsManager manager,
      final long startTime,
      final long endTime
  ) {
    return manager. queryUsageStats(4, startTime, endTime);
  }

  public static boolean hasCellularTransport(
      final NetworkCapabilities capabilities
  ) {
    return capabilities.hasTransport(0);
  }

  public static boolean hasEthernetTransport(
      final NetworkCapabilities capabilities
  ) {
    return capabilities.hasTransport(3);
  }

  public static int writeAudioBuffer(
      final AudioTrack track,
      final ByteBuffer buffer,
      final int size
  ) {
    // Mode 1 is AudioTrack.WRITE_NON_BLOCKING, so the call may write fewer than size bytes and
    // returns the count written, or a negative error code.
    return track.write(buffer, size, 1);
  }

  public static void setTrackVolume(
      final AudioTrack track,
      final float volume
  ) {
    track.setVolume(volume);
  }
}

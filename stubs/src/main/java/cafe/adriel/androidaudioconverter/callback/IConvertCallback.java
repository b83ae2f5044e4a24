/* Stand-in for AndroidAudioConverter (cafe.adriel, jitpack only; the real one runs an FFmpeg binary): a no-op written from the app's calls only. */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}

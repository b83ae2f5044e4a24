/* Stand-in for AndroidAudioConverter (cafe.adriel, jitpack only; the real one runs an FFmpeg binary): a no-op written from the app's calls only. */
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;

/** Loading succeeds at once; converting reports a failure, since there is no converter here. */
public class AndroidAudioConverter {
    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static void load(Context context, ILoadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) { this.file = file; return this; }
    public AndroidAudioConverter setFormat(AudioFormat format) { this.format = format; return this; }
    public AndroidAudioConverter setCallback(IConvertCallback callback) { this.callback = callback; return this; }

    public void convert() {
        if (callback != null) {
            // The library converts the file with FFmpeg and reports the result through onSuccess.
            callback.onFailure(new UnsupportedOperationException("no audio converter in this build"));
        }
    }
}

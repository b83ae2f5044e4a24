/* Stand-in for AndroidAudioConverter (cafe.adriel, jitpack only; the real one runs an FFmpeg binary): a no-op written from the app's calls only. */
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}

/* Stand-in for AndroidAudioConverter (cafe.adriel, jitpack only; the real one runs an FFmpeg binary): a no-op written from the app's calls only. */
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    AAC, MP3, M4A, WMA, WAV, FLAC
}

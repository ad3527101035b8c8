/*
 * Small static helpers: a by-name string array lookup, SoundPool construction through the API 21
 * builders, and string concatenations, one of which writes straight into a TextView.
 */
package app.shared.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.widget.TextView;

/**
 * String, array and sound helpers of the alphabet screens.
 */
public class StringUtils {

    /** The string array named name, looked up in res and read from resources. */
    public static String[] loadStringArray(Context context, Resources res, String name, String type, Resources resources) {
        // The id comes from res and the array from resources, so both must describe the same
        // package; a name not found gives id 0, and reading id 0 throws
        // Resources.NotFoundException.
        return resources.getStringArray(res.getIdentifier(name, type, context.getPackageName()));
    }

    /** A SoundPool that plays at most maxStreams sounds at once with the given attributes. */
    public static SoundPool buildSoundPool(AudioAttributes attributes, int maxStreams) {
        // SoundPool.Builder needs API 21, so older devices must build the pool another way.
        return new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(maxStreams).build();
    }

    /** Audio attributes for a usage and a content type. */
    public static AudioAttributes soundPoolAttributes(int usage, int contentType) {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both strings to builder and returns its text. */
    public static String join(StringBuilder builder, String first, String second) {
        // The builder is changed in place and stays with the caller; any text it already held
        // comes first in the result.
        return builder.append(first).append(second).toString();
    }

    /** Shows first, between and second as one text in view. */
    public static void setJoinedText(String first, String between, String second, TextView view) {
        view.setText(first + between + second);
    }
}

// Stand-in for an equalizer device under Robolectric: one five-band equalizer with Android's stock presets.
// Robolectric's ShadowEqualizer knows only the band and preset counts; what the blocks set stays in the
// parameter store of ShadowAudioEffect, and this answers every parameter that was never set.
package equalizer;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowEqualizerDevice extends ShadowEqualizer {
    private static final short MIN_LEVEL = -1500;
    private static final short MAX_LEVEL = 1500;
    // Band centers and the edges between bands, in milliHertz: band b covers EDGES[b] to EDGES[b + 1].
    private static final int[] CENTERS = {60000, 230000, 910000, 3600000, 14000000};
    private static final int[] EDGES = {30000, 120000, 460000, 1800000, 7000000, 20000000};
    private static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop",
            "Jazz", "Pop", "Rock"};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        // A key is the parameter id, then for per-band parameters its argument, as native-order ints.
        ByteBuffer k = key.duplicate().order(ByteOrder.nativeOrder());
        int arg = k.limit() >= 8 ? k.getInt(4) : 0;
        ByteBuffer value = ByteBuffer.allocate(Equalizer.PARAM_STRING_SIZE_MAX).order(ByteOrder.nativeOrder());
        switch (k.getInt(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                value.putShort((short) CENTERS.length);
                break;
            case Equalizer.PARAM_LEVEL_RANGE:
                value.putShort(MIN_LEVEL).putShort(MAX_LEVEL);
                break;
            case Equalizer.PARAM_BAND_LEVEL:
                value.putShort((short) 0);
                break;
            case Equalizer.PARAM_CENTER_FREQ:
                value.putInt(CENTERS[arg]);
                break;
            case Equalizer.PARAM_BAND_FREQ_RANGE:
                value.putInt(EDGES[arg]).putInt(EDGES[arg + 1]);
                break;
            case Equalizer.PARAM_GET_BAND:
                short band = -1;
                for (short b = 0; b < CENTERS.length && band < 0; b++) {
                    if (arg >= EDGES[b] && arg <= EDGES[b + 1]) {
                        band = b;
                    }
                }
                value.putShort(band);
                break;
            case Equalizer.PARAM_CURRENT_PRESET:
                value.putShort((short) -1);
                break;
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                value.putShort((short) PRESETS.length);
                break;
            case Equalizer.PARAM_GET_PRESET_NAME:
                // Zero-padded to the full string size: the Equalizer reads a name up to its first zero byte.
                value.put(PRESETS[arg].getBytes(StandardCharsets.ISO_8859_1)).position(value.capacity());
                break;
            default:
                return super.getDefaultParameter(key);
        }
        return Optional.of(ByteBuffer.wrap(Arrays.copyOf(value.array(), value.position())));
    }
}

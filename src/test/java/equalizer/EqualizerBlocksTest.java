/*
 * Runs every equalizer block of ObvoVo and QualeTia against a simulated five-band device and
 * checks each answer. The parameterized runner builds one test instance per component class, and
 * before each test a fresh Form is set up with the component created on it. Blocks are invoked by
 * name through EqualizerExample.call. The component's private equalizer field is read directly to
 * check enabling and release, because blocks do not expose it.
 */
package equalizer;

import static equalizer.EqualizerExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.Equalizer;

import com.ObvoVo.ObvoVo;
import com.QualeTia.QualeTia;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Each block job, run for ObvoVo and for QualeTia, created on a Form as an App Inventor app does. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EqualizerBlocksTest {
    private final Class<? extends Component> type;
    private ActivityController<Form> screen;
    private Component component;

    /**
     * Each run is named after the component class, so a failure shows which of the two classes
     * broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> components() {
        return List.of(new Object[] {ObvoVo.class}, new Object[] {QualeTia.class});
    }

    public EqualizerBlocksTest(Class<? extends Component> type) {
        this.type = type;
    }

    @Before
    public void createOnForm() throws Exception {
        // The controller is kept so that a test can destroy the screen later, which triggers the
        // Form's onDestroy listeners.
        screen = Robolectric.buildActivity(Form.class).setup();
        component = EqualizerExample.create(type, screen.get());
    }

    /** The component's equalizer: on SDK 35 Robolectric keeps no list of the effects that were created. */
    private Equalizer device() throws Exception {
        Field field = type.getDeclaredField("eq");
        field.setAccessible(true);
        return (Equalizer) field.get(component);
    }

    @Test
    public void createEqAttachesAnEnabledEqualizer() throws Exception {
        call(component, "CreateEQ");
        assertEquals(5, call(component, "NumberOfBands"));
        assertTrue(device().getEnabled());
    }

    @Test
    public void createEqAgainOrLeavingTheScreenReleasesTheEqualizer() throws Exception {
        call(component, "CreateEQ");
        Equalizer first = device();
        call(component, "CreateEQ");
        // After the second CreateEQ, the first equalizer throws when read, so it was released
        // rather than leaked. The check reads a reference captured before the field was replaced.
        assertThrows(IllegalStateException.class, first::getEnabled);
        screen.destroy();
        assertThrows(IllegalStateException.class, device()::getEnabled);
    }

    @Test
    public void bandLayoutAgrees() throws Exception {
        call(component, "CreateEQ");
        // The device's stock range is -1500 to 1500.
        assertEquals("[-1500, 1500]", call(component, "GetBandLevelRange"));
        for (int band = 0; band < 5; band++) {
            int center = (int) call(component, "GetCenterFreq", band);
            // Strips brackets and spaces before splitting. For band 0, the device edges 30000 and
            // 120000 enclose the center 60000.
            String[] range = ((String) call(component, "GetBandFreqRange", band)).replaceAll("[\\[\\] ]", "").split(",");
            assertTrue(Integer.parseInt(range[0]) < center && center < Integer.parseInt(range[1]));
            // Looking up a band by its own center must return that same band, so centers and edges
            // stay consistent.
            assertEquals(band, call(component, "getBand", center));
        }
    }

    @Test
    public void setBandLevelMapsZeroToHundredOntoTheLevelRange() throws Exception {
        call(component, "CreateEQ");
        // Band 3 is set first and checked last, which shows that later changes to band 1 leave it
        // alone.
        call(component, "SetBandLevel", 3, 100);
        call(component, "SetBandLevel", 1, 0);
        assertEquals(-1500, call(component, "GetBandLevel", 1));
        call(component, "SetBandLevel", 1, 50);
        // The mapping is linear: 0 gives -1500 and 100 gives 1500, so 50 gives -1500 + 3000 × 50 /
        // 100 = 0.
        assertEquals(0, call(component, "GetBandLevel", 1));
        assertEquals(1500, call(component, "GetBandLevel", 3));
    }

    @Test
    public void presets() throws Exception {
        call(component, "CreateEQ");
        assertEquals(10, call(component, "NumberOfPresets"));
        assertEquals("Heavy Metal", call(component, "GetPresetName", 5));
        call(component, "UsePreset", 7);
        // The device answers -1 for a preset that was never set, so 7 proves the chosen preset was
        // stored.
        assertEquals(7, call(component, "GetCurrentPreset"));
    }

    @Test
    public void setEnabledSwitchesTheEqualizer() throws Exception {
        call(component, "CreateEQ");
        call(component, "setEnabled", false);
        assertFalse(device().getEnabled());
        call(component, "setEnabled", true);
        assertTrue(device().getEnabled());
    }

    @Test
    public void everyBlockBeforeCreateEqAnswersItsFallback() throws Exception {
        for (String block : List.of("NumberOfBands", "NumberOfPresets", "GetCurrentPreset")) {
            // Before CreateEQ, integer blocks answer -2, and string blocks answer "" below.
            assertEquals(block, -2, call(component, block));
        }
        for (String block : List.of("GetBandLevel", "GetCenterFreq", "getBand")) {
            assertEquals(block, -2, call(component, block, 1));
        }
        assertEquals("", call(component, "GetPresetName", 1));
        assertEquals("", call(component, "GetBandFreqRange", 1));
        assertEquals("", call(component, "GetBandLevelRange"));
        // Setters must not throw without an equalizer.
        call(component, "setEnabled", true);
        call(component, "SetBandLevel", 1, 50);
        call(component, "UsePreset", 1);
        // Calling the setters must not create an equalizer as a side effect.
        assertNull(device());
    }
}

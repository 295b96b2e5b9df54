package equalizer;

import com.ObvoVo.ObvoVo;
import com.QualeTia.QualeTia;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The start: plays the App Inventor app's part on the stand-ins in stubs/. Its screen, a Form, creates an ObvoVo
 * and a QualeTia on itself and calls their blocks as a block program does, printing each answer. It asserts
 * nothing and is no test: run it with mvn -q test -Dtest=EqualizerExample
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerExample {

    /** Creates a component with its screen as container, as an App Inventor app does. */
    static Component create(Class<? extends Component> type, ComponentContainer container) throws Exception {
        return type.getConstructor(ComponentContainer.class).newInstance(container);
    }

    /** Calls a block by its name, as a block program does. */
    static Object call(Component component, String block, Object... args) throws Exception {
        for (Method method : component.getClass().getMethods()) {
            if (method.getName().equals(block)) {
                return method.invoke(component, args);
            }
        }
        throw new NoSuchMethodException(block);
    }

    @Test
    public void play() throws Exception {
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        for (Class<? extends Component> type : List.of(ObvoVo.class, QualeTia.class)) {
            Component eq = create(type, form);
            String name = type.getSimpleName();
            show(name, eq, "CreateEQ");
            int bands = (int) show(name, eq, "NumberOfBands");
            show(name, eq, "GetBandLevelRange");
            for (int band = 0; band < bands; band++) {
                int center = (int) show(name, eq, "GetCenterFreq", band);
                show(name, eq, "GetBandFreqRange", band);
                show(name, eq, "getBand", center);
            }
            show(name, eq, "SetBandLevel", 0, 100);
            show(name, eq, "SetBandLevel", 4, 25);
            show(name, eq, "GetBandLevel", 0);
            show(name, eq, "GetBandLevel", 4);
            int presets = (int) show(name, eq, "NumberOfPresets");
            for (int preset = 0; preset < presets; preset++) {
                show(name, eq, "GetPresetName", preset);
            }
            show(name, eq, "UsePreset", 6);
            show(name, eq, "GetCurrentPreset");
            show(name, eq, "setEnabled", false);
        }
    }

    private static Object show(String name, Component component, String block, Object... args) throws Exception {
        Object answer = call(component, block, args);
        System.out.println(name + "." + block + Arrays.toString(args) + ": " + (answer == null ? "done" : answer));
        return answer;
    }
}

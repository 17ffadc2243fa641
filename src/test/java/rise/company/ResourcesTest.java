/*
 * Checks through reflection that every field of every R nested class names a packaged resource of
 * that type and entry, then inflates the three layouts.
 */
package rise.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyIdOfRNamesItsPackagedResourceAndTheLayoutsInflate() throws Exception {
        // Wrapping in the app theme lets theme attributes used by the layouts resolve during
        // inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RiseCompany);
        Resources res = context.getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // R field names use underscores where resource names have dots, e.g. style
                // Theme.RiseCompany becomes Theme_RiseCompany, so dots are replaced before
                // comparing.
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
            }
        }
        for (int layout : new int[] {R.layout.activity_main, R.layout.splash_screen, R.layout.no_internet}) {
            assertNotNull(LayoutInflater.from(context).inflate(layout, null));
        }
    }
}

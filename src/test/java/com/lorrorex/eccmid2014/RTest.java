/*
 * Robolectric test that walks every nested class of R by reflection and checks each public field's
 * id against the loaded resources. Each id must resolve to a resource of the same type name and
 * entry name, and known kinds are then loaded the way app code would load them. All fields are
 * counted so that any change to the resource set shows up. The manifest's label, icon and theme
 * must point at specific R ids.
 */
package com.lorrorex.eccmid2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    /** Every id in R names its resource in the host, and that resource loads as app code uses it. */
    @Test
    public void everyIdNamesALoadableResource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Fields are static, so the receiver is null.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                assertEquals(name, type.getSimpleName(), resources.getResourceTypeName(id));
                // Entry names may contain dots where Java field names use underscores, so an entry
                // named "a.b" is compared as a_b.
                assertEquals(name, field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
                switch (type.getSimpleName()) {
                    case "string":
                        assertNotNull(name, resources.getString(id));
                        break;
                    case "color":
                        // There is no assert here because the call throws if the id does not load
                        // as a color.
                        resources.getColor(id, null);
                        break;
                    case "drawable":
                        assertNotNull(name, BitmapFactory.decodeResource(resources, id));
                        break;
                    case "layout":
                        FrameLayout parent = new FrameLayout(context);
                        // With attachToRoot set to true, the inflated root is added to the parent,
                        // so exactly one child is expected.
                        LayoutInflater.from(context).inflate(id, parent, true);
                        assertEquals(name, 1, parent.getChildCount());
                        break;
                    case "style":
                        Resources.Theme theme = resources.newTheme();
                        theme.applyStyle(id, true);
                        // The applied theme must supply windowBackground.
                        TypedArray window = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
                        assertTrue(name, window.hasValue(0));
                        window.recycle();
                        break;
                    // Other resource types only get the type and name checks above.
                    default:
                        break;
                }
                checked++;
            }
        }
        // This is the total across all types, so adding or removing any resource changes it.
        assertEquals(302, checked);

        ApplicationInfo application = context.getApplicationInfo();
        assertEquals(R.string.ApplicationName, application.labelRes);
        assertEquals(R.drawable.icon, application.icon);
        assertEquals(R.style.CustomTheme, application.theme);
    }
}

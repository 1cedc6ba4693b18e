/*
 * Gives display values for a permission code. The name comes from the ROM permission map, with an
 * empty string for an unknown code, while the colour and the guide layout are the same for every
 * code.
 */
package unnamed;

import android.graphics.Color;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomPermissionManager;

/**
 * The highlight colour, name and guide layout of a permission code.
 */
public final class ColorUtil {

    private static final int HIGHLIGHT = Color.rgb(0x23, 0x9e, 0xff);

    private ColorUtil() {
    }

    public static int getColor(int code) {
        return HIGHLIGHT;
    }

    public static String getPermissionName(int code) {
        AutoPermission permission = RomPermissionManager.permissionsById.get(code);
        return permission == null ? "" : permission.getName();
    }

    public static int getGuideLayout(int code) {
        return R.layout.layout_permission_guide_large;
    }
}

// Stand-in for Minecraft's key binding, held while the stand-in keyboard holds its key; ALL is the
// game's list of key bindings that the controls screen shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    public final String translationKey;
    public final int keyCode;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
    }

    public boolean method_1434() {
        return class_3675.held.contains(keyCode);
    }

    public enum class_11900 { field_62555 }
}

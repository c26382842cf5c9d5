/*
 * Names the platform this build targets; getCurrentTarget always returns the fixed string "fabric"
 * and keeps no state.
 */
package architectury_inject_destiny_common_69b1c8fde36e4fa4adcbb2bcd6ae924a_e9cce67b333113d55203fe7385cb096962fefe768caa344fbd46f8207f4c73b6destinycommon1109devjar;

/**
 * Platform-specific methods implementation for fabric.
 */
public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }

}

// Stand-in for the Kaka scanner library: its settings (user tracking is never sent by the stand-in).
package com.etao.kakalib.util;

public class KaKaLibConfig {
    public static boolean needUserTrack = true;
}
